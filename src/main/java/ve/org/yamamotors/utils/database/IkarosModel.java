/*
 * Implemented by row objects; publish calls onIkarosResult so that each object fills itself from
 * the current row.
 */
package ve.org.yamamotors.utils.database;

public interface IkarosModel {
	void onIkarosResult(IkarosResult result);
}

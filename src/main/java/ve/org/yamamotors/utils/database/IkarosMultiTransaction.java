/*
 * Marks a listener that wants every row; publish asks it for a collection and adds each object.
 */
package ve.org.yamamotors.utils.database;

import java.util.Collection;

interface IkarosMultiTransaction<IkarosObject extends IkarosModel>
		extends IkarosSingleTransaction<IkarosObject> {

	Collection<IkarosObject> onGetCollection(int size);
}

/*
 * Contract for objects that persist themselves and report success as a boolean.
 */
package ve.org.yamamotors.jactracker.utils.database;

public interface IkarosSavable {

    boolean save();

}

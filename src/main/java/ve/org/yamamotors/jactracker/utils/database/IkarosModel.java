package ve.org.yamamotors.jactracker.utils.database;

/**
 * Filled from the current result row by IkarosResult.publish(), after onGetObject has created it.
 */
public interface IkarosModel {


    /**
     * Implement this method to fill this object with the values of the current result row
     */
    void onIkarosResult(IkarosResult result);
}

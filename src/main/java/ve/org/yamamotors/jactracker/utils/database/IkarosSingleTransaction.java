package ve.org.yamamotors.jactracker.utils.database;

public interface IkarosSingleTransaction<IkarosObject extends IkarosModel> {

    /**
     * Override this method to add each {@link IkarosObject} stored in the database
     * @param result a {@link IkarosResult} with the data stored
     */
    IkarosObject onGetObject(IkarosResult result);
}

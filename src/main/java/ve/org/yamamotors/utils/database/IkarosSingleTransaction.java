package ve.org.yamamotors.utils.database;

public interface IkarosSingleTransaction<IkarosObject extends IkarosModel> {
	IkarosObject onGetObject(IkarosResult result);
}

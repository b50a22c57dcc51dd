package ve.org.yamamotors.utils.database;

public interface IkarosSavable {
	boolean save();
}

package ve.org.yamamotors.jactracker;

public final class BuildConfig {
    public static final String BUILD_TYPE = "release";
    public static final boolean DEBUG = Boolean.parseBoolean(null);
  public static final String APPLICATION_ID = "ve.org.yamamotors";
  public static final int VERSION_CODE = 41;
  public static final String VERSION_NAME = "1.2.41";
}

package ysn.com.app.ble_lamp;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "ysn.com.app.ble_lamp2";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 11001;
  public static final String VERSION_NAME = "1.1.1";
}

package app.calnotor.android;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "app.calnotor.android";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "1.26.2";
  public static final int VERSION_CODE = 28;
}

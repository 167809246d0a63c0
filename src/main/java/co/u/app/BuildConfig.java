package co.u.app;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "co.u.app";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "walletcore";
  public static final int VERSION_CODE = 551;
  public static final String VERSION_NAME = "0.9.5";
  public static final boolean IS_HERMES_ENABLED = true;
  public static final boolean IS_NEW_ARCHITECTURE_ENABLED = true;
  public static final boolean IS_EDGE_TO_EDGE_ENABLED = false;
}

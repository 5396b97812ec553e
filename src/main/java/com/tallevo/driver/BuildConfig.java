package com.tallevo.driver;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.tallevo.driver";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "guanwang";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "2.2.0";
  public static final String API_ENV = "PRO_URL";
}

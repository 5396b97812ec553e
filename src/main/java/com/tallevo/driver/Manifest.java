package com.tallevo.driver;

/**
 * The permission string is APPLICATION_ID plus ".permission.JPUSH_MESSAGE", so change both
 * together.
 */
public final class Manifest {
  public static final class permission {
    /**
     * A custom permission Id receiver your application to prevent other applications
     * from registering and receiver your application's broadcasts.
     */
    public static final String JPUSH_MESSAGE = "com.tallevo.driver.permission.JPUSH_MESSAGE";
  }
}

package com.zalvevex.microtrip;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zalvevex.microtrip";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "full";
  public static final int VERSION_CODE = 45;
  public static final String VERSION_NAME = "2.2.15";
}

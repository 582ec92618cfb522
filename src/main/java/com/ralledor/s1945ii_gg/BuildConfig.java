package com.ralledor.s1945ii_gg;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.ralledor.s1945ii_gg";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 24130000;
  public static final String VERSION_NAME = "2.1.30";
}

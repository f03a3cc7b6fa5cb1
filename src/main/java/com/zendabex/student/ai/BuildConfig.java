package com.zendabex.student.ai;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.zendabex.student.ai";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "huawei";
  public static final int VERSION_CODE = 28;
  public static final String VERSION_NAME = "2.2.4";
  public static final String API_HOST = "https://api.edu-app.example:9902";
  public static final boolean LOG_DEBUG = false;
}

package com.belsavex;

public final class BuildConfig {

    public final static boolean DEBUG = false;
    public final static String APPLICATION_ID = "com.belsavex";         //包名
    public final static String BUILD_TYPE = "release";              //debug--开发测试环境   release--正式环境
    public final static String FLAVOR = "anzhi";                    //渠道
    public final static int VERSION_CODE = 200;                    //版本号
    public final static String VERSION_NAME = "2.0.0";              //版本名称
}

package com.mivovex.android;

/**
 * 该类定义打包环境变量
 */
public final class BuildConfig {

    //ApK包application名称
    public static final String APPLICATION_ID = "com.mivovex.android";

    public static final Boolean DEBUG_CATCH = false;

    //是否允许打印
    public static final Boolean DEBUG_LOG = false;
    //测试包
    public static final Boolean DEBUG_TEST = false;

    //编译类型
    public static final String BUILD_TYPE = "release";
    public static final String FLAVOR = "";

    //版本记录
    public static final int VERSION_CODE = 3;
    public static final String VERSION_NAME = "1.3";

    /*    接口配置    */
    public static final boolean DEBUG = false;
    public static final String GLOBAL_HOST = "https://api.edu-platform.example:8443/"; //默认请求地址


}

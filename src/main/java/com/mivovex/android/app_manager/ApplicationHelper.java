/*
 * Application subclass that stores itself in a static field on creation and then sets up image
 * loading, crash reporting and push messaging. getInstance returns null until onCreate has run, so
 * static callers such as PermissionManager depend on that order. The channel name comes from the
 * build flavor.
 */
package com.mivovex.android.app_manager;

import android.app.Application;
import android.content.Context;

import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.core.ImagePipelineConfig;
import com.facebook.imagepipeline.core.MemoryChunkType;
import com.mivovex.android.BuildConfig;
import com.tencent.bugly.crashreport.CrashReport;

import cn.jpush.android.api.JPushInterface;

/**
 * 应用入口: 启动时初始化图片加载和崩溃上报
 */
public class ApplicationHelper extends Application {

    private static final String BUGLY_APP_ID = "YOUR_BUGLY_APP_ID";

    private static ApplicationHelper sInstance;

    public static ApplicationHelper getInstance() {
        return sInstance;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // The instance is stored before any library setup, so getInstance already works for code
        // that runs during the calls below.
        sInstance = this;
        // 图片内存块放在 Java 堆上, 不用 Fresco 的 native 内存
        Fresco.initialize(this, ImagePipelineConfig.newBuilder(this)
                .setMemoryChunkType(MemoryChunkType.BUFFER_MEMORY)
                .build());
        // The third argument is BuildConfig.DEBUG, so the crash reporter runs in debug mode only
        // in debug builds.
        CrashReport.initCrashReport(this, BUGLY_APP_ID, BuildConfig.DEBUG);
        // JPush debug mode is set before init, so it is in effect while init runs.
        JPushInterface.setDebugMode(BuildConfig.DEBUG);
        JPushInterface.init(this);
    }

    public Context getContext() {
        return getApplicationContext();
    }

    /**
     * 渠道名, 登录时作为 source 上报
     */
    public String getChannelInfo() {
        return BuildConfig.FLAVOR;
    }
}

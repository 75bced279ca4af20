/*
 * Application subclass whose onCreate first runs the framework's own onCreate and then four static
 * setup calls in a fixed order, each given this Application as context. It keeps no state of its
 * own.
 */
package com.welbetec.gaeagame.base.android;

import android.app.Application;

import com.welbetec.gaeagame.base.android.utils.GaeaGameADUtil;

/**
 * 应用启动时读取本地配置、开启调试日志、初始化广告统计并跟踪 Activity 生命周期
 */
public class GaeaGameApplication extends Application {

    @Override
    public void onCreate() {
        super.onCreate();
        GaeaConfig.initLocalConfig(this);
        GaeaGame.initDebugLogging(this);
        GaeaGameADUtil.init(this);
        ActivityLifecycleTracker.startTracking(this);
    }
}

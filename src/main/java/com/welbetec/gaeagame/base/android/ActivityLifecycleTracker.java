/*
 * Forwards activity lifecycle events to the matching static GaeaGame hooks in this package, once
 * per process. The first startTracking call registers one callback on the Application, which
 * passes create, start, resume, pause, stop and destroy to GaeaGame; saving instance state is not
 * forwarded. The shared tracking flag makes later calls return without registering again.
 */
package com.welbetec.gaeagame.base.android;

import android.app.Activity;
import android.app.Application;
import android.os.Bundle;

import java.util.concurrent.atomic.AtomicBoolean;

public class ActivityLifecycleTracker {
    private static final String TAG = ActivityLifecycleTracker.class.getCanonicalName();

    private static AtomicBoolean tracking = new AtomicBoolean(false);
    /**
     * True once startTracking has registered the callback; nothing in this class resets it.
     */
    public static boolean isTracking() {
        return tracking.get();
    }

    public static void startTracking(Application application) {
        // compareAndSet checks and sets in one step, so concurrent callers register only one
        // callback; a second registration would forward every event twice.
        if (!tracking.compareAndSet(false, true)){
            return;
        }

        application.registerActivityLifecycleCallbacks(new Application.ActivityLifecycleCallbacks(){

            @Override
            public void onActivityCreated(Activity activity, Bundle bundle) {
                // The saved-state bundle is not passed on, so the hook only sees the activity.
                GaeaGame.gaeaSDKonCreate(activity);
            }

            @Override
            public void onActivityStarted(Activity activity) {
                GaeaGame.gaeaSDKonStart(activity);
            }

            @Override
            public void onActivityResumed(Activity activity) {
                GaeaGame.gaeaSDKonResume(activity);
            }

            @Override
            public void onActivityPaused(Activity activity) {
                GaeaGame.gaeaSDKonPause(activity);
            }

            @Override
            public void onActivityStopped(Activity activity) {
                GaeaGame.gaeaSDKonStop(activity);
            }

            // Left empty, so saving state triggers no SDK hook.
            @Override
            public void onActivitySaveInstanceState(Activity activity, Bundle bundle) {

            }

            @Override
            public void onActivityDestroyed(Activity activity) {
                GaeaGame.gaeaSDKonDestory(activity);
            }

        });
    }
}

/*
 * Callback with two entry points, one taking an activity and one taking a weakly referenced
 * context; both post runnables through the object that h.ˏ returns for that context.
 */
package com.appsflyer;

import android.app.Activity;
import android.content.Context;

import java.lang.ref.WeakReference;

final class AppsFlyerLibClosure5 implements s.e {
    private AppsFlyerLib appsFlyerLib;

    AppsFlyerLibClosure5(AppsFlyerLib lib) {
        this.appsFlyerLib = lib;
    }

    @Override
    public final void ˊ(Activity activity) {
        // The two runnables are posted only when AppsFlyerLib.ॱ yields less than 2. The logging
        // and the two instance calls below run in every case.
        if (2 > AppsFlyerLib.ॱ(AppsFlyerLib.ˏ(activity))) {
            h scheduler = h.ˏ(activity);
            scheduler.ˊ.post(scheduler.ʼ);
            scheduler.ˊ.post(scheduler.ˏ);
        }

        AFLogger.afInfoLog("onBecameForeground");
        AppsFlyerLib.getInstance().ˋ();
        AppsFlyerLib.getInstance().ॱ(activity, null, null);
        AFLogger.resetDeltaTime();
    }

    @Override
    public final void ॱ(WeakReference<Context> reference) {
        a.ˊ(reference.get());
        h scheduler = h.ˏ(reference.get());
        scheduler.ˊ.post(scheduler.ʼ);
    }
}

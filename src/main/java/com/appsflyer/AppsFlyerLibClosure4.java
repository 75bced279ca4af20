/*
 * Adapter that passes install conversion data and install failures from the
 * AppsFlyerConversionListener callbacks on to a ConversionDataListener.
 */
package com.appsflyer;

import java.util.Map;

final class AppsFlyerLibClosure4 implements AppsFlyerConversionListener {
    private ConversionDataListener conversionListener;
    private AppsFlyerLib appsFlyerLib;

    AppsFlyerLibClosure4(AppsFlyerLib lib, ConversionDataListener listener) {
        this.appsFlyerLib = lib;
        this.conversionListener = listener;
    }

    @Override
    public final void onInstallConversionDataLoaded(Map<String, String> data) {
        this.conversionListener.onConversionDataLoaded(data);
    }

    @Override
    public final void onInstallConversionFailure(String error) {
        this.conversionListener.onConversionFailure(error);
    }

    /**
     * App-open attribution and its failures are not forwarded: both methods do nothing.
     */
    @Override
    public final void onAppOpenAttribution(Map<String, String> data) {
    }

    @Override
    public final void onAttributionFailure(String error) {
    }
}

/*
 * Routes the outcome of one address request back to its AddressFetcher: a failure or a response
 * that parses to an empty address moves on to the next URL, and anything else ends the search
 * through the callback.
 */
package com.quadatix.android.gatasdkbase.monitor;

import android.text.TextUtils;

import com.quadatix.android.http.HttpResultListener;

class FetchResultListener extends HttpResultListener {
    final AddressFetcher fetcher;

    FetchResultListener(AddressFetcher fetcher) {
        this.fetcher = fetcher;
    }

    public void onFailed() {
        this.fetcher.requestNext();
    }

    public void onSuccess(int statusCode, String response) {
        String addr = this.fetcher.parseAddress(response);
        // TextUtils.isEmpty treats null and "" alike, so a JSON body without data also falls
        // through to the next URL.
        if (TextUtils.isEmpty(addr)) {
            this.fetcher.requestNext();
        } else
            this.fetcher.callback.onAddressReady(addr);
    }
}

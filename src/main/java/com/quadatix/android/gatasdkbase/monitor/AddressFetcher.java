/*
 * Resolves one address by trying the configured address URLs in order. fetch() hands the first
 * request to TaskExecutor, and each HTTP result comes back through FetchResultListener. A failure
 * or an empty parse calls requestNext() for the next URL. The callback gets the first non-empty
 * address, or null once every URL has been tried; remainingAddrs is used up as requests go out, so
 * one instance makes a single pass.
 */
package com.quadatix.android.gatasdkbase.monitor;

import android.text.TextUtils;

import com.quadatix.android.gatasdkbase.GATAConstant;
import com.quadatix.android.gatasdkbase.utils.HttpClient;
import com.quadatix.android.gatasdkbase.utils.Logger;
import com.quadatix.android.gatasdkbase.utils.TaskExecutor;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import org.json.JSONObject;

public class AddressFetcher {

    /**
     * Package-visible so FetchResultListener can deliver the result directly.
     */
    AddressCallback callback;
    private List<String> remainingAddrs;

    // The response is either a plain address or JSON carrying it in data.addr
    final String parseAddress(String response) {
        // Null and empty responses both give null, which makes the listener move on to the next
        // URL.
        if (TextUtils.isEmpty(response)) {
            return null;
        }
        // A body without a brace is taken as the address itself, e.g. a body "abc" returns "abc".
        if (!response.contains("{"))
            return response;
        try {
            JSONObject jsonObj = (new JSONObject(response)).optJSONObject("data");
            if (jsonObj == null)
                return null;
            // getString throws when addr is missing, and the catch turns that into null so the
            // next URL is tried.
            return jsonObj.getString("addr");
        } catch (Exception e) {
            Logger.logError(e);
            return null;
        }
    }

    // Tries the remaining addresses one by one; reports null once all are used up
    final void requestNext() {
        if (this.remainingAddrs.size() <= 0) {
            this.callback.onAddressReady(null);
            return;
        }
        // remove(0) takes the head, so each URL is requested at most once, in configured order.
        HttpClient.request(
                this.remainingAddrs.remove(0),
                null,
                new FetchResultListener(this));
    }

    public void fetch() {
        TaskExecutor.getInstance().execute(
                new FetchRunnable(this));
    }

    public AddressFetcher(AddressCallback callback) {
        this.callback = callback;
        List<String> rawAddrs = Arrays.asList(GATAConstant.getAddressUrls());
        // Copied into an ArrayList because the list from Arrays.asList is fixed-size and remove(0)
        // would throw on it.
        this.remainingAddrs = new ArrayList<>(rawAddrs);
    }

    public interface AddressCallback {
        void onAddressReady(String addr);
    }
}

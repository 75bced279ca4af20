/*
 * Runs the first requestNext() of an AddressFetcher on the TaskExecutor rather than on the
 * caller's thread.
 */
package com.quadatix.android.gatasdkbase.monitor;

class FetchRunnable implements Runnable {
    final AddressFetcher fetcher;

    FetchRunnable(AddressFetcher fetcher) {
        this.fetcher = fetcher;
    }

    public void run() {
        this.fetcher.requestNext();
    }
}

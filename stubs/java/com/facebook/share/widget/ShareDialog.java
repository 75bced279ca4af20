/*
 * Stand-in for the Facebook SDK's ShareDialog (Facebook is not rebuilt): it keeps what it was asked to share and
 * reports cancelled, unless a test's own call to answerNextWith() gives the next share another result.
 */
package com.facebook.share.widget;

import android.app.Activity;

import com.facebook.CallbackManager;
import com.facebook.FacebookCallback;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareContent;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class ShareDialog {
	/** Everything any dialog was asked to share, in order. */
	public static final List<ShareContent> shown = Collections.synchronizedList(new ArrayList<>());
	private static Sharer.Result nextResult;
	private FacebookCallback<Sharer.Result> callback;

	public enum Mode {
		AUTOMATIC, NATIVE, WEB, FEED
	}

	public ShareDialog(Activity activity) {
	}

	/** A test makes the next share succeed with this result. */
	public static void answerNextWith(Sharer.Result result) {
		nextResult = result;
	}

	public void registerCallback(CallbackManager callbackManager, FacebookCallback<Sharer.Result> callback) {
		this.callback = callback;
	}

	public static boolean canShow(Class<? extends ShareContent> contentType) {
		return true;
	}

	public boolean canShow(ShareContent content, Mode mode) {
		return true;
	}

	public void show(ShareContent content) {
		shown.add(content);
		Sharer.Result result = nextResult;
		nextResult = null;
		if (callback != null && result != null) {
			callback.onSuccess(result);
		} else if (callback != null) {
			callback.onCancel();
		}
	}

	public void show(ShareContent content, Mode mode) {
		show(content);
	}

	public static void show(Activity activity, ShareContent content) {
		new ShareDialog(activity).show(content);
	}
}

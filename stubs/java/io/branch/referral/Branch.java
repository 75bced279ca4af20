/*
 * Stand-in for the Branch SDK's Branch (deep-link attribution is not rebuilt): a session starts at once with no
 * referring data; the identity it is given is kept so a run can see it.
 */
package io.branch.referral;

import android.app.Activity;
import android.content.Context;
import android.net.Uri;

import org.json.JSONObject;

public class Branch {
	private static Branch instance;
	public String branchKey;
	public String identity;

	public interface BranchReferralInitListener {
		void onInitFinished(JSONObject referringParams, BranchError error);
	}

	public static synchronized Branch getAutoInstance(Context context, String branchKey) {
		if (instance == null) {
			instance = new Branch();
		}
		instance.branchKey = branchKey;
		return instance;
	}

	public static synchronized Branch getInstance() {
		return instance;
	}

	public static void enableLogging() {
	}

	public boolean initSession(BranchReferralInitListener listener, Uri data, Activity activity) {
		listener.onInitFinished(new JSONObject(), null);
		return true;
	}

	public void setIdentity(String userId) {
		identity = userId;
	}
}

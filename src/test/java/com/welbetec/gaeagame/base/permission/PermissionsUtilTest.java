/*
 * Checks that PermissionsUtil.requestPermission answers at once with permissionGranted for a
 * permission the app already holds. For a missing permission it must start the system permission
 * request, and the answer given to its fragment tagged "PermissionsUtil" must reach
 * permissionDenied. The listener records "granted <name>" or "denied <name>" in call order, so the
 * test checks both the order and the number of answers.
 */
package com.welbetec.gaeagame.base.permission;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.content.pm.PackageManager;
import android.os.Looper;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PermissionsUtilTest {

	@Test
	public void heldPermissionsAnswerAtOnceAndMissingOnesAreAskedForAndTheAnswerRelayed() {
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		List<String> answers = new ArrayList<>();
		PermissionListener listener = new PermissionListener() {
			@Override
			public void permissionGranted(String[] permission) {
				answers.add("granted " + permission[0]);
			}

			@Override
			public void permissionDenied(String[] permission) {
				answers.add("denied " + permission[0]);
			}
		};
		// CAMERA is granted before the request, so the answer must be recorded synchronously; the
		// check below reads it without idling the looper.
		shadowOf(activity.getApplication()).grantPermissions(Manifest.permission.CAMERA);
		PermissionsUtil.requestPermission(activity, listener, Manifest.permission.CAMERA);
		assertEquals("granted " + Manifest.permission.CAMERA, answers.get(0));

		PermissionsUtil.requestPermission(activity, listener, Manifest.permission.RECORD_AUDIO);
		// Runs pending main-thread work so the permission request has been started before the
		// shadow activity is asked for it.
		shadowOf(Looper.getMainLooper()).idle();
		ShadowActivity.IntentForResult asked = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(PackageManager.ACTION_REQUEST_PERMISSIONS, asked.intent.getAction());
		assertArrayEquals(new String[] {Manifest.permission.RECORD_AUDIO},
				asked.intent.getStringArrayExtra(PackageManager.EXTRA_REQUEST_PERMISSIONS_NAMES));
		// Delivers the denial straight to the fragment found by tag, with the request code it
		// asked with, as the system would after the user refused.
		activity.getFragmentManager().findFragmentByTag("PermissionsUtil").onRequestPermissionsResult(
				asked.requestCode, new String[] {Manifest.permission.RECORD_AUDIO}, new int[] {PackageManager.PERMISSION_DENIED});
		assertEquals("denied " + Manifest.permission.RECORD_AUDIO, answers.get(1));
		// Exactly two entries show that each request was answered once and the granted one was not
		// answered again.
		assertEquals(2, answers.size());
	}
}

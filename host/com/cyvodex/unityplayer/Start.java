/*
 * The program's start: MainActivity under Robolectric (the Android host), with the Unity stand-in and every local
 * stand-in server (Gaea API, GATA collector, log upload, Google Play billing with a small product list), the settings
 * pointed at them. It performs the calls Unity makes, read from the file named by -Dcalls, one a line:
 *   <MainActivity method> <arguments...>   e.g. SetupSDK en_US, Pay s1 r1 5 order1 sku1 ext, QueryProductionId sku1 sku2
 *   click <view id name> [item]            the user taps a view (an item of a list or grid)
 *   type <view id name> <text>             the user types into a field
 *   pick <uri>                             the user picks a file in the picker the game opened
 * After each line it lets the work finish and prints every UnitySendMessage, toast and started activity. Nobody
 * answers Google Play's purchase screen, so it comes back cancelled. Run: mvn -q test -Dtest=Start -Dcalls=FILE
 */
package com.cyvodex.unityplayer;

import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import com.android.vending.billing.PlayBillingService;
import com.quadatix.android.gatasdkbase.GATAConstant;
import com.unity3d.player.UnityPlayer;
import com.welbetec.cufsdk.GaeaCUFConstant;
import com.welbetec.gaeagame.base.android.constant.GameURL;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Method;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

import standin.GaeaApiServer;
import standin.GataCollector;
import standin.UploadServer;

@RunWith(RobolectricTestRunner.class)
public class Start {
	private MainActivity activity;
	/**
	 * Count of toasts already printed; a higher count from ShadowToast means new toasts to print.
	 */
	private int toasts;
	/**
	 * The purchase request already cancelled. Robolectric keeps returning the last request on
	 * every poll, so without this each settle pass would cancel the same purchase again.
	 */
	private ShadowActivity.IntentSenderRequest answeredPurchase;

	@Test
	public void run() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		GaeaApiServer gaea = new GaeaApiServer().product("sku1", "Gem Pack", "0.99", "USD").product("sku2", "Gold Bag", "4.99", "USD");
		GataCollector gata = new GataCollector();
		UploadServer upload = new UploadServer().key(MainActivity.CUFSDK_GAME_ID, MainActivity.CUFSDK_KEY);
		PlayBillingService billing = new PlayBillingService(app).addProduct("sku1", "Gem Pack", "$0.99", 990000, "USD")
				.addProduct("sku2", "Gold Bag", "$4.99", 4990000, "USD");
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(PlayBillingService.ACTION_BIND).setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "BillingService"), billing);
		gaea.billing(billing);
		System.setProperty(GameURL.BASE_URL_PROPERTY, gaea.base());
		System.setProperty(GATAConstant.BASE_URL_PROPERTY, gata.base());
		GaeaCUFConstant.BOSUploadUrl = upload.uploadUrl();
		// Granted before any call, so checks for these permissions pass.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);

		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		settle();
		for (String line : Files.readAllLines(Paths.get(System.getProperty("calls")))) {
			// Blank lines and lines starting with # are skipped.
			if (line.trim().isEmpty() || line.trim().startsWith("#")) {
				continue;
			}
			System.out.println("> " + line.trim());
			// Splits on runs of whitespace, so "type name a   b" types "a b".
			perform(line.trim().split("\\s+"));
			settle();
		}
		System.out.println("events at the GATA collector: " + gata.events().size());
	}

	private void perform(String[] words) throws Exception {
		String[] args = Arrays.copyOfRange(words, 1, words.length);
		switch (words[0]) {
			case "click":
				View view = find(args[0]);
				// The item number counts only for a list or grid; on any other view the extra word
				// is ignored and the view gets a plain click.
				if (args.length > 1 && view instanceof AdapterView) {
					int item = Integer.parseInt(args[1]);
					((AdapterView<?>) view).performItemClick(null, item, item);
				} else {
					view.performClick();
				}
				return;
			case "type":
				((TextView) find(args[0])).setText(String.join(" ", Arrays.copyOfRange(args, 1, args.length)));
				return;
			case "pick":
				// Answers the activity the game started for a result, so a pick needs a picker
				// opened by an earlier line.
				ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
				shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(Uri.parse(args[0])));
				return;
			default:
				call(words[0], args);
		}
	}

	/** Calls a MainActivity method by name, as Unity does; a HashMap parameter takes the rest (key=value or values). */
	private void call(String name, String[] args) throws Exception {
		// The first method whose name and argument count fit is used. Order of overloads with the
		// same fit is not fixed.
		for (Method method : MainActivity.class.getDeclaredMethods()) {
			Class<?>[] types = method.getParameterTypes();
			boolean takesMap = types.length > 0 && types[types.length - 1] == HashMap.class;
			// A method ending in a HashMap needs at least its other parameters; any other method
			// needs exactly as many words as parameters.
			if (!method.getName().equals(name) || (takesMap ? args.length < types.length - 1 : args.length != types.length)) {
				continue;
			}
			Object[] values = new Object[types.length];
			for (int i = 0; i < types.length; i++) {
				if (types[i] == HashMap.class) {
					HashMap<String, String> map = new HashMap<>();
					for (int j = i; j < args.length; j++) {
						String[] pair = args[j].split("=", 2);
						// "k=v" becomes key k; a bare word is keyed by its position among the map
						// words. Example: a lone map parameter with sku1 sku2 gives
						// {"0":"sku1","1":"sku2"}. Only the first '=' splits, so a=b=c gives a ->
						// "b=c".
						map.put(pair.length == 2 ? pair[0] : String.valueOf(j - i), pair[pair.length - 1]);
					}
					values[i] = map;
				} else {
					// Only int is parsed; every other non-map parameter gets the word as a String.
					values[i] = types[i] == int.class ? Integer.parseInt(args[i]) : args[i];
				}
			}
			// Lets private methods be called too.
			method.setAccessible(true);
			Object result = method.invoke(activity, values);
			if (method.getReturnType() != void.class) {
				System.out.println("returned " + result);
			}
			return;
		}
		throw new IllegalArgumentException("MainActivity has no method " + name + " taking " + args.length + " arguments");
	}

	/** The view with this id name: in the newest showing dialog that has it, else in the activity. */
	private View find(String idName) {
		int id = activity.getResources().getIdentifier(idName, "id", activity.getPackageName());
		List<Dialog> dialogs = ShadowDialog.getShownDialogs();
		// Newest dialog first; dialogs no longer showing are passed over.
		for (int i = dialogs.size() - 1; i >= 0; i--) {
			if (dialogs.get(i).isShowing() && dialogs.get(i).findViewById(id) != null) {
				return dialogs.get(i).findViewById(id);
			}
		}
		View view = activity.findViewById(id);
		// An unknown id name resolves to 0, which finds no view and ends up here.
		if (view == null) {
			throw new IllegalArgumentException("no view " + idName + " on the screen");
		}
		return view;
	}

	/** Lets the work finish: runs the main looper until nothing new has happened for a while. */
	private void settle() throws InterruptedException {
		// Returns after 1500 ms with nothing new, or after 30 s in total, whichever comes first.
		long quietSince = System.currentTimeMillis();
		long end = quietSince + 30000;
		int messages = UnityPlayer.messages.size();
		while (System.currentTimeMillis() - quietSince < 1500 && System.currentTimeMillis() < end) {
			shadowOf(Looper.getMainLooper()).idle();
			boolean changed = UnityPlayer.messages.size() != messages;
			messages = UnityPlayer.messages.size();
			if (ShadowToast.shownToastCount() != toasts) {
				toasts = ShadowToast.shownToastCount();
				System.out.println("toast: " + ShadowToast.getTextOfLatestToast());
				changed = true;
			}
			// Drains every started activity; each one counts as a change.
			for (Intent started; (started = shadowOf(activity).getNextStartedActivity()) != null; changed = true) {
				System.out.println("started activity: " + started);
			}
			ShadowActivity.IntentSenderRequest purchase = shadowOf(activity).getLastIntentSenderRequest();
			if (purchase != null && purchase != answeredPurchase) {
				answeredPurchase = purchase;
				System.out.println("purchase screen: nobody pays, it comes back cancelled");
				// Cancelled with no data. This is done once per request because answeredPurchase
				// is remembered.
				shadowOf(activity).callOnActivityResult(purchase.requestCode, Activity.RESULT_CANCELED, null);
				changed = true;
			}
			if (changed) {
				// Any change restarts the quiet window, so a chain of callbacks keeps the loop
				// running.
				quietSince = System.currentTimeMillis();
			}
			// Gives background threads time to post back to the main looper.
			Thread.sleep(25);
		}
	}
}

/*
 * Drives the Unity-facing MainActivity end to end under Robolectric. Each test calls a method
 * Unity would call, then checks the messages recorded in UnityPlayer.messages, the intents the
 * activity started, or the state of local servers and SDK objects. The Gaea API, GATA event and
 * log upload servers start once per class. setUp binds a PlayBillingService to the Play Store bind
 * intent, clears Unity messages and saved accounts, and builds a fresh activity. Tests that need a
 * logged-in user run setupAndGuestLogin first.
 */
package com.cyvodex.unityplayer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.graphics.Bitmap;
import android.net.Uri;
import android.widget.AdapterView;

import com.android.vending.billing.PlayBillingService;
import com.appsflyer.AppsFlyerLib;
import com.facebook.CallbackManager;
import com.facebook.share.Sharer;
import com.facebook.share.model.ShareLinkContent;
import com.facebook.share.widget.ShareDialog;
import com.unity3d.player.UnityPlayer;
import com.welbetec.cufsdk.GaeaCUFConstant;
import com.welbetec.gaeagame.base.android.dao.GaeaGameDBDao;
import com.welbetec.gaeagame.base.android.IGaeaShareCallbackListener;
import com.welbetec.gaeagame.base.android.view.GaeaGameUserCenterActivity;
import com.welbetec.gaeagame.gaeapay.GaeaGamePayConstant;
import com.welbetec.gaeagame.share.ShareParams;
import com.welbetec.gaeagame.share.facebook.GaeaGameFaceBookShareUtil;
import com.welbetec.gaeagame.share.instagram.GaeaGameInstagramShareUtil;

import org.json.JSONArray;
import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.nio.file.Files;
import java.util.HashMap;

import io.branch.referral.util.BranchEvent;
import standin.GataCollector;
import standin.UploadServer;
import testsupport.Servers;
import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
	/**
	 * Shared by all tests and never reset, so checks against it filter by a role name unique to
	 * the test.
	 */
	private static GataCollector collector;
	private static UploadServer upload;
	private MainActivity activity;
	private PlayBillingService billing;

	/**
	 * Runs once, before any activity exists. The Gaea server learns product sku1, and the upload
	 * server accepts the activity's own game id and key.
	 */
	@BeforeClass
	public static void startServers() throws Exception {
		Servers.gaea().product("sku1", "Gem Pack", "0.99", "USD");
		collector = Servers.gata();
		upload = new UploadServer().key(MainActivity.CUFSDK_GAME_ID, MainActivity.CUFSDK_KEY);
		// BOSUploadUrl is static, so setting it here sends every upload in this class to the local
		// server.
		GaeaCUFConstant.BOSUploadUrl = upload.uploadUrl();
	}

	@Before
	public void setUp() throws Exception {
		Application app = RuntimeEnvironment.getApplication();
		// Each test gets a fresh billing service with sku1 priced at 990000 micros, which is $0.99
		// and matches the Gaea product above.
		billing = new PlayBillingService(app).addProduct("sku1", "Gem Pack", "$0.99", 990000, "USD");
		// Robolectric hands this billing instance to any bindService call made with the Play Store
		// bind intent for that package.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(PlayBillingService.ACTION_BIND).setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "BillingService"), billing);
		// The Gaea server is told about the same billing instance, so both sides see one set of
		// purchases.
		Servers.gaea().billing(billing);
		// The storage permissions are granted up front, so the activity's checks for external
		// storage pass without a prompt.
		shadowOf(app).grantPermissions(Manifest.permission.WRITE_EXTERNAL_STORAGE, Manifest.permission.READ_EXTERNAL_STORAGE);
		// Cleared before the activity is built, so the messages sent during its creation belong to
		// this test alone; onCreateSendsTheGataGameInfo depends on that.
		UnityPlayer.messages.clear();
		// setup() drives the new activity through create, start and resume before the test body
		// runs.
		activity = Robolectric.buildActivity(MainActivity.class).setup().get();
		// Accounts saved by an earlier test's login are deleted, so account checks start from
		// empty tables.
		GaeaGameDBDao.getInstance(activity).deleteGaeaAccounts();
		GaeaGameDBDao.getInstance(activity).deleteGaeaAccountTwices();
	}

	/** The newest message Unity received through this method, waiting for it; null if none came. */
	private String unity(String method) {
		// A one-slot array lets the lambda store what it finds, since a lambda can capture only
		// effectively final locals.
		String[] found = new String[1];
		Waits.until(() -> {
			// toArray takes a snapshot, so messages added during the scan do not disturb the loop.
			// Each entry holds the method name at index 1 and the payload at index 2. Scanning to
			// the end keeps the last match, so the newest payload wins when a method was called
			// twice.
			for (String[] message : UnityPlayer.messages.toArray(new String[0][])) {
				if (message[1].equals(method)) {
					found[0] = message[2];
				}
			}
			// Once a match is stored it stays, so the wait ends as soon as any matching message
			// exists.
			return found[0] != null;
		});
		return found[0];
	}

	private int id(String name) {
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}

	/**
	 * Runs SDK setup with the en_US locale, waits for the login grid, clicks cb_agree and then
	 * grid position 2, and returns the parsed login message. The guest test shows that position 2
	 * yields a guest login here.
	 */
	private JSONObject setupAndGuestLogin() throws Exception {
		activity.SetupSDK("en_US");
		assertTrue(Waits.until(() -> activity.findViewById(id("gv_logincenter")) != null));
		activity.findViewById(id("cb_agree")).performClick();
		// The item click passes a null view with position 2 and id 2 to the adapter view's
		// listener.
		activity.<AdapterView<?>>findViewById(id("gv_logincenter")).performItemClick(null, 2, 2);
		return new JSONObject(unity("ReceiveGaeaAndroidOverSeasLoginInfo"));
	}

	/**
	 * The activity sends this message while being created in setUp, so the test only waits for it
	 * and makes no further call.
	 */
	@Test
	public void onCreateSendsTheGataGameInfo() throws Exception {
		JSONObject info = new JSONObject(unity("ReceiveGaeaAndroidOverSeasGATAGameInfo"));
		assertEquals("1.0.0", info.getString("version"));
		assertEquals("gata-10086", info.getString("appId"));
		assertTrue(info.getBoolean("initialized"));
		assertFalse(info.getString("deviceId").isEmpty());
	}

	@Test
	public void getSystemLanguageMapsTheLocale() {
		// Under the test's default locale en_US, the method returns the hyphenated form.
		assertEquals("en-US", activity.GetSystemLanguage());
	}

	/**
	 * A guest login must report success and carry a non-empty guid and login token in its data
	 * object.
	 */
	@Test
	public void setupSdkShowsTheLoginCentreAndAGuestLoginReachesUnity() throws Exception {
		JSONObject login = setupAndGuestLogin();
		assertEquals("guest", login.getString("type"));
		assertTrue(login.getBoolean("success"));
		assertFalse(login.getJSONObject("data").getString("guid").isEmpty());
		assertFalse(login.getJSONObject("data").getString("loginToken").isEmpty());
	}

	/**
	 * Runs two purchases in one test. The first is cancelled at the Play screen and the second
	 * completes through the billing service; each outcome must reach Unity with its status.
	 */
	@Test
	public void payReportsCancelAndSuccessToUnity() throws Exception {
		setupAndGuestLogin();
		activity.Pay("s1", "r1", "5", "order1", "sku1", "ext");
		// Pay reaches Play asynchronously, so the test waits for the buy intent sender to launch
		// before answering it.
		assertTrue(Waits.until(() -> shadowOf(activity).getLastIntentSenderRequest() != null));
		ShadowActivity.IntentSenderRequest screen = shadowOf(activity).getLastIntentSenderRequest();
		// Answering with the request's own code, RESULT_CANCELED and no data acts as the user
		// backing out of the Play screen.
		shadowOf(activity).callOnActivityResult(screen.requestCode, Activity.RESULT_CANCELED, null);
		assertEquals("cancel", new JSONObject(unity("ReceiveGaeaAndroidOverSeasPurchaseInfo")).getString("status"));

		// Without clearing, unity() would return at once with the earlier cancel payload, because
		// it stops as soon as any matching message exists.
		UnityPlayer.messages.clear();
		activity.Pay("s1", "r1", "5", "order2", "sku1", "ext");
		// Compares by identity: a new IntentSenderRequest object means the second purchase has
		// launched its own Play screen.
		assertTrue(Waits.until(() -> shadowOf(activity).getLastIntentSenderRequest() != screen));
		// billing.complete turns the last buy intent into result data, so the activity receives a
		// finished purchase together with RESULT_OK.
		shadowOf(activity).callOnActivityResult(GaeaGamePayConstant.GOOGLEPAY_REQUEST_CODE, Activity.RESULT_OK,
				billing.complete(billing.lastBuyIntent()));
		JSONObject paid = new JSONObject(unity("ReceiveGaeaAndroidOverSeasPurchaseInfo"));
		assertEquals("success", paid.getString("status"));
		assertTrue(paid.getBoolean("success"));
	}

	/**
	 * With the shared user's login token emptied, Pay must start no Play screen and send no
	 * purchase message to Unity.
	 */
	@Test
	public void payBeforeLoginSendsNothing() {
		com.welbetec.gaeagame.base.android.model.GaeaUser.getInstance().loginToken = "";
		activity.Pay("s1", "r1", "5", "order1", "sku1", "ext");
		Waits.until(() -> true);
		assertNull(shadowOf(activity).getLastIntentSenderRequest());
		assertTrue(UnityPlayer.messages.stream().noneMatch(m -> m[1].equals("ReceiveGaeaAndroidOverSeasPurchaseInfo")));
	}

	/**
	 * Asks for two product ids, of which only sku1 is known to both the billing service and the
	 * Gaea server. The unknown id must be dropped, leaving one entry that carries the billing
	 * price of 990000 micros.
	 */
	@Test
	public void queryProductionIdSendsTheKnownProducts() throws Exception {
		setupAndGuestLogin();
		HashMap<String, String> ids = new HashMap<>();
		ids.put("a", "sku1");
		ids.put("b", "unknown-sku");
		activity.QueryProductionId(ids);
		JSONArray products = new JSONArray(unity("ReceiveGaeaAndroidOverSeasProductionInfo"));
		assertEquals(1, products.length());
		assertEquals("sku1", products.getJSONObject(0).getString("productId"));
		assertEquals(990000, products.getJSONObject(0).getLong("price_amount_micros"));
	}

	/**
	 * Covers both branches of ShareFBLink. Without the Facebook app package it only shows the
	 * fb_uninstall toast; once that package is installed, the link goes to ShareDialog.
	 */
	@Test
	public void shareFbLinkNeedsTheFacebookApp() {
		activity.ShareFBLink("http://localhost/share");
		assertEquals(activity.getString(activity.getResources().getIdentifier("fb_uninstall", "string",
				activity.getPackageName())), ShadowToast.getTextOfLatestToast());

		// Installing a bare PackageInfo into the shadow package manager is enough for the activity
		// to treat the Facebook app as present.
		PackageInfo facebook = new PackageInfo();
		facebook.packageName = "com.facebook.katana";
		shadowOf(activity.getPackageManager()).installPackage(facebook);
		activity.ShareFBLink("http://localhost/share2");
		// ShareDialog.shown records each content handed to the dialog, and the newest entry must
		// carry the second link.
		ShareLinkContent shared = (ShareLinkContent) ShareDialog.shown.get(ShareDialog.shown.size() - 1);
		assertEquals(Uri.parse("http://localhost/share2"), shared.getContentUrl());
	}

	/**
	 * SharePhoto first asks for an image through ACTION_GET_CONTENT for a result. The picked URI
	 * then goes out unchanged in an ACTION_SEND wrapped by a chooser.
	 */
	@Test
	public void sharePhotoPicksAFileThenOpensTheShareChooser() {
		activity.SharePhoto();
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		assertEquals(Intent.ACTION_GET_CONTENT, picker.intent.getAction());
		assertEquals("image/*", picker.intent.getType());
		Uri photo = Uri.parse("content://media/external/images/media/7");
		// receiveResult feeds the picked URI back to the activity as if the picker had returned
		// it.
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK, new Intent().setData(photo));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// Other activities may start before the chooser, so the queue is drained until one with
		// ACTION_CHOOSER appears. If none does, chooser ends up null and the next line fails the
		// test with a NullPointerException.
		while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
			chooser = shadowOf(activity).getNextStartedActivity();
		}
		Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals(Intent.ACTION_SEND, send.getAction());
		assertEquals(photo, send.getParcelableExtra(Intent.EXTRA_STREAM));
		// The inner intent names no package, which leaves the choice of target app to the chooser.
		assertNull(send.getPackage());
	}

	/**
	 * With the Instagram package installed, ShareInsPhoto follows the same picker-then-chooser
	 * path, but the inner send intent must be aimed at that package.
	 */
	@Test
	public void shareInsPhotoAimsTheChooserAtInstagram() {
		PackageInfo instagram = new PackageInfo();
		instagram.packageName = "com.instagram.android";
		shadowOf(activity.getPackageManager()).installPackage(instagram);
		activity.ShareInsPhoto();
		ShadowActivity.IntentForResult picker = shadowOf(activity).getNextStartedActivityForResult();
		shadowOf(activity).receiveResult(picker.intent, Activity.RESULT_OK,
				new Intent().setData(Uri.parse("content://media/external/images/media/8")));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		while (chooser != null && !Intent.ACTION_CHOOSER.equals(chooser.getAction())) {
			chooser = shadowOf(activity).getNextStartedActivity();
		}
		assertEquals("com.instagram.android", ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getPackage());
	}

	/**
	 * Sharing a 4 by 4 bitmap with a null listener must yield a send intent whose stream is a
	 * content URI and which grants read permission, so the receiving app can open the image.
	 */
	@Test
	public void instagramBitmapShareHandsOnAReadableContentUri() {
		GaeaGameInstagramShareUtil.sharePhoto(activity, Bitmap.createBitmap(4, 4, Bitmap.Config.ARGB_8888), null);
		// Here the first started activity is expected to be the chooser itself, with no picker
		// before it.
		Intent send = shadowOf(activity).getNextStartedActivity().getParcelableExtra(Intent.EXTRA_INTENT);
		assertEquals("content", send.<Uri>getParcelableExtra(Intent.EXTRA_STREAM).getScheme());
		assertTrue((send.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
	}

	/**
	 * Checks the success path of the Facebook link share. The listener records whatever string
	 * each callback receives, and the result expected is the text onSuccess.
	 */
	@Test
	public void facebookLinkShareReportsItsResultToTheListener() {
		String[] result = new String[1];
		IGaeaShareCallbackListener listener = new IGaeaShareCallbackListener() {
			public void onSuccess(String r) { result[0] = r; }
			public void onError(int code, String msg) { result[0] = msg; }
			public void onCancel(String r) { result[0] = r; }
		};
		// Primes ShareDialog with a Sharer.Result before the share; the assertion below expects it
		// to end in the success callback.
		ShareDialog.answerNextWith(new Sharer.Result());
		// A new ShareParams has every field null, so the share runs with no title, image,
		// description or link.
		new GaeaGameFaceBookShareUtil(activity, CallbackManager.Factory.create(), listener).shareLink(new ShareParams());
		assertEquals("onSuccess", result[0]);
	}

	/**
	 * SetAFPoint must reach both AppsFlyer and Branch. AppsFlyer gets the event name with server,
	 * role and level under af_ keys, and Branch logs an event of the same name with the level
	 * under Level.
	 */
	@Test
	public void setAfPointReachesTheAdStandIns() {
		activity.SetAFPoint("level_up", "s9", "r9", "12");
		// Each tracked AppsFlyer event is kept as a string that starts with its name and contains
		// key=value pairs, so the check matches on text.
		assertTrue(AppsFlyerLib.getInstance().trackedEvents.stream()
				.anyMatch(e -> e.startsWith("level_up") && e.contains("af_ServerID=s9") && e.contains("af_RoleID=r9") && e.contains("af_Level=12")));
		BranchEvent branch = BranchEvent.logged.get(BranchEvent.logged.size() - 1);
		assertEquals("level_up", branch.name);
		assertEquals("12", branch.customData.get("Level"));
	}

	/**
	 * Sends a role creation, a role login and a named event through the activity. It then waits
	 * until the collector holds both the type 1 login event for this role and the type 10 event
	 * with its tag.
	 */
	@Test
	public void setGataCallsReachTheCollector() {
		// nanoTime makes the role name unique, so events left in the shared collector by other
		// tests cannot satisfy the check.
		String role = "main-role-" + System.nanoTime();
		activity.SetGATARoleCreate(role, "s1");
		activity.SetGATARoleLogin(role, "s1");
		activity.SetGATASetEventWithNameAndValue("gold_" + role, "100");
		assertTrue(Waits.until(() -> collector.events(1).stream().anyMatch(e -> role.equals(e.get("accountId").getAsString()))
				&& collector.events(10).stream().anyMatch(e -> ("gold_" + role).equals(e.get("eventTag").getAsString()))));
		// Logging out leaves no logged-in role behind for later tests that share the GATA agent.
		activity.SetGATARoleLogout();
	}

	/**
	 * A missing file must send no result to Unity. An existing file must come back with result
	 * true and a link under the upload server's files path.
	 */
	@Test
	public void uploadGameLogFileSendsTheUrlAndNothingForAMissingFile() throws Exception {
		activity.UploadGameLogFile("/no/such/game.log");
		Waits.until(() -> true);
		assertTrue(UnityPlayer.messages.isEmpty() || UnityPlayer.messages.stream().noneMatch(m -> m[1].equals("ReceiveUploadGameLogResult")));

		// A real temp file with some content is written, so the upload has bytes to send.
		File log = File.createTempFile("game", ".log");
		Files.write(log.toPath(), "stage cleared".getBytes());
		activity.UploadGameLogFile(log.getPath());
		JSONObject result = new JSONObject(unity("ReceiveUploadGameLogResult"));
		assertTrue(result.getBoolean("result"));
		assertTrue(result.getString("fileUrl").startsWith(upload.base() + "/files/"));
	}

	@Test
	public void openUserCenterStartsTheUserCentre() throws Exception {
		setupAndGuestLogin();
		// OpenUserCenter is private, so it is looked up with getDeclaredMethod and made accessible
		// before the reflective call.
		java.lang.reflect.Method open = MainActivity.class.getDeclaredMethod("OpenUserCenter", String.class, String.class, String.class, String.class);
		open.setAccessible(true);
		open.invoke(activity, "s1", "Server One", "r1", "Hero");
		Intent started = shadowOf(activity).getNextStartedActivity();
		// Implicit intents started along the way have no component and are skipped. The first
		// explicit one must be the user center, with the role name in its url extra.
		while (started != null && started.getComponent() == null) {
			started = shadowOf(activity).getNextStartedActivity();
		}
		assertEquals(GaeaGameUserCenterActivity.class.getName(), started.getComponent().getClassName());
		assertTrue(started.getStringExtra("url").contains("roleName=Hero"));
	}

	/**
	 * After a guest login has saved an account, Logout must leave both account tables empty.
	 */
	@Test
	public void logoutEmptiesTheSavedAccounts() throws Exception {
		setupAndGuestLogin();
		assertFalse(GaeaGameDBDao.getInstance(activity).isNoGaeaAccount());
		activity.Logout();
		assertTrue(GaeaGameDBDao.getInstance(activity).isNoGaeaAccount());
		assertTrue(GaeaGameDBDao.getInstance(activity).isNoGaeaAccountTwice());
	}
}

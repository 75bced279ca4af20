/*
 * Tests the Gaea base SDK under Robolectric against a shared local API server. It covers
 * initialisation and its error strings, language switching, account storage, the signed user
 * center link, update prompts, request retries and the multipart body. It also covers the user
 * center web page, notices, toasts, the message handler, request threads and image loading. Many
 * SDK settings are static, so tests that change the init data, the sign key or the base URL
 * property restore them in finally blocks. setUp gives each test a fresh plain activity.
 */
package com.welbetec.gaeagame.base.android;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.webkit.ValueCallback;
import android.webkit.WebChromeClient;
import android.webkit.WebView;
import android.widget.ImageView;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpServer;
import com.welbetec.gaeagame.base.android.constant.GameURL;
import com.welbetec.gaeagame.base.android.constant.NetConstant;
import com.welbetec.gaeagame.base.android.dao.GaeaGameDBDao;
import com.welbetec.gaeagame.base.android.model.BannerItem;
import com.welbetec.gaeagame.base.android.utils.GaeaGameCheckConfigUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameHandlerManageUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameImageUtil;
import com.welbetec.gaeagame.base.android.utils.GaeaGameNetUtils;
import com.welbetec.gaeagame.base.android.utils.GaeaZKToast;
import com.welbetec.gaeagame.base.android.update.GaeaGameUpdateAPK;
import com.welbetec.gaeagame.base.android.view.GaeaGameUserCenterActivity;
import com.welbetec.gaeagame.base.gaeagameaccount.GaeaGameAccountManager;
import com.welbetec.gaeagame.base.gaeagameaccount.notice.GaeaGameNoticeWebview;
import com.welbetec.gaeagame.base.sqlite.GaeaGameSharedPreferencesUtil;
import com.welbetec.gaeagame.lib.http.GaeaHttpUtil;
import com.welbetec.gaeagame.lib.http.GaeaResponse;
import com.welbetec.gaeagame.lib.http.IResultListener;
import com.welbetec.gaeagame.lib.log.GaeaLog;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.shadows.ShadowAlertDialog;

import java.lang.reflect.Field;
import java.lang.reflect.Method;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.atomic.AtomicInteger;
import java.util.concurrent.atomic.AtomicReference;

import standin.GaeaApiServer;
import testsupport.Servers;
import testsupport.Views;
import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class GaeaGameTest {
	private static GaeaApiServer server;
	private Activity activity;

	@BeforeClass
	public static void startServer() throws Exception {
		server = Servers.gaea();
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
	}

	/**
	 * Returns success or a code:message string, the form the assertions below compare against.
	 */
	private String init() {
		return Servers.initSdk(activity);
	}

	@Test
	public void initThroughTheApplicationEndsInSuccess() {
		assertEquals("10086", GaeaConfig.getGameID());
		assertEquals("success", init());
		assertEquals(27, GaeaConfig.getLoginTypeOptions());
		assertEquals(server.signKey(), NetConstant.GAEA_SIGN_KEY);
	}

	@Test
	public void initFailuresReachOnFail() {
		// The server answers init with code 2001 until reset, and the SDK must report it as code,
		// colon, message.
		server.fail("/sdk/init", 2001, "game closed");
		try {
			assertEquals("2001:game closed", init());
		} finally {
			// Code 0 with no message clears the failure in finally, even if the assertion fails,
			// so later tests get a working init.
			server.fail("/sdk/init", 0, null);
		}
		String key = NetConstant.GAEA_SIGN_KEY;
		// A wrong client key makes the server's signature check fail, which comes back as
		// 1001:sign error.
		NetConstant.GAEA_SIGN_KEY = "not-the-key";
		try {
			assertEquals("1001:sign error", init());
		} finally {
			NetConstant.GAEA_SIGN_KEY = key;
		}
		// Nothing listens on port 1, so the connection fails and init reports -1 with the
		// network_error string.
		System.setProperty(GameURL.BASE_URL_PROPERTY, "http://127.0.0.1:1");
		try {
			assertEquals("-1:" + activity.getString(activity.getResources()
					.getIdentifier("network_error", "string", activity.getPackageName())), init());
		} finally {
			// The property is reset to the shared server rather than cleared, because the other
			// tests reach the server through it.
			System.setProperty(GameURL.BASE_URL_PROPERTY, server.base());
		}
	}

	@Test
	public void setLanguageSwitchesTheResourcesLocale() {
		// A known tag maps to its locale, and an unknown tag such as xx falls back to English.
		GaeaGame.setLanguage(activity, "ko-KR");
		assertEquals(Locale.KOREAN, activity.getResources().getConfiguration().locale);
		GaeaGame.setLanguage(activity, "xx");
		assertEquals(Locale.ENGLISH, activity.getResources().getConfiguration().locale);
	}

	@Test
	public void logoutEmptiesBothAccountTables() {
		GaeaGame.CONTEXT = activity;
		GaeaGame.LOGIN_AUTH_USERID = "guid-1";
		// Saving one account fills both tables, as the two checks below show, and logout must
		// empty both.
		GaeaGameAccountManager.saveDataToSql("gaea", "player@example.com", "Player", "secret1", "0", "gaea");
		assertFalse(GaeaGameDBDao.getInstance(activity).isNoGaeaAccount());
		assertFalse(GaeaGameDBDao.getInstance(activity).isNoGaeaAccountTwice());
		GaeaGame.logout(activity);
		assertTrue(GaeaGameDBDao.getInstance(activity).isNoGaeaAccount());
		assertTrue(GaeaGameDBDao.getInstance(activity).isNoGaeaAccountTwice());
	}

	@Test
	public void createUserCenterStartsTheUserCenterWithASignedUrl() {
		GaeaGame.CONTEXT = activity;
		GaeaGame.createUserCenter(activity, "s1", "Server One", "r1", "Hero");
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(GaeaGameUserCenterActivity.class.getName(), started.getComponent().getClassName());
		Uri url = Uri.parse(started.getStringExtra("url"));
		assertTrue(url.toString().startsWith(GameURL.getUserCenterURL() + "?"));
		// A TreeMap keeps the query parameters sorted by name. server.sign recomputes the
		// signature from them, and it must equal the sign parameter the SDK appended.
		Map<String, String> params = new TreeMap<>();
		for (String name : url.getQueryParameterNames()) {
			params.put(name, url.getQueryParameter(name));
		}
		assertEquals("Hero", params.get("roleName"));
		assertEquals(server.sign(params), params.get("sign"));
		// An empty role name must end in a NullPointerException before any activity starts. The
		// AssertionError is thrown only when no exception came, and the catch below does not
		// swallow it.
		try {
			GaeaGame.createUserCenter(activity, "s1", "Server One", "r1", "");
			throw new AssertionError("an empty role name was accepted");
		} catch (NullPointerException expected) {
			assertTrue(shadowOf(activity).getNextStartedActivity() == null);
		}
	}

	@Test
	public void initAnnouncingANewerVersionShowsTheUpdateDialog() {
		// Adding update_gaea with latest_version 99 to the init data announces a newer version.
		// Init must still succeed, then show the update dialog and set isNeedUpdate.
		server.initData().add("update_gaea", JsonParser.parseString(
				"{\"useUnConfig\":1,\"latest_version\":\"99\",\"down_url\":\"" + server.base() + "/app.apk\"}"));
		try {
			assertEquals("success", init());
			// The dialog may appear after init returns, so the test waits for it.
			assertTrue(Waits.until(() -> ShadowAlertDialog.getLatestAlertDialog() != null));
			AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
			assertTrue(dialog.isShowing());
			assertTrue(shadowOf(dialog).getMessage().toString().startsWith("A new version is available."));
			assertTrue(GaeaGameUpdateAPK.isNeedUpdate);
		} finally {
			// The update entry and the static flag are reset, so later inits see no pending
			// update.
			server.initData().remove("update_gaea");
			GaeaGameUpdateAPK.isNeedUpdate = false;
		}
	}

	@Test
	public void cachedConfigRestoresTheUpdateInfoWithoutAFacebookKey() {
		// Gson's remove returns the removed facebook element, so finally can put it back. Without
		// it, restoring the configuration must still bring back the update fields.
		JsonElement facebook = server.initData().remove("facebook");
		server.initData().add("update_gaea", JsonParser.parseString(
				"{\"useUnConfig\":1,\"latest_version\":\"99\",\"forced_update\":\"0\"}"));
		try {
			assertEquals("success", init());
			// Clearing the in-memory latest_version means the value checked next can only come
			// from setConfigurationParameters.
			GaeaConfig.latest_version = null;
			GaeaConfig.setConfigurationParameters();
			assertEquals("99", GaeaConfig.getLatestVersion());
			assertTrue(GaeaConfig.isForcedUpdate());
		} finally {
			server.initData().add("facebook", facebook);
			server.initData().remove("update_gaea");
			GaeaGameUpdateAPK.isNeedUpdate = false;
		}
	}

	/** A local server that answers the requests to path with the given statuses in turn, keeping the bodies sent. */
	private static HttpServer raw(StringBuilder sent, String path, int[] statuses, String body) throws Exception {
		// Port 0 lets the system pick a free port, which callers read back through getAddress.
		HttpServer raw = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
		AtomicInteger next = new AtomicInteger();
		raw.createContext(path, ex -> {
			// Each request body is appended in arrival order, so the caller sees everything that
			// was sent.
			sent.append(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8));
			byte[] answer = body.getBytes(StandardCharsets.UTF_8);
			// The counter picks the status for this request and clamps at the last entry. With
			// {500, 200}, the first request gets 500, the second 200, and any later one 200 as
			// well.
			ex.sendResponseHeaders(statuses[Math.min(next.getAndIncrement(), statuses.length - 1)], answer.length);
			ex.getResponseBody().write(answer);
			ex.close();
		});
		raw.start();
		return raw;
	}

	@Test
	public void initThatFailsOnceThenSucceedsReportsSuccess() throws Exception {
		// The first init request gets HTTP 500 and the next gets 200 with retCode 0, so success
		// shows that init retried after the error.
		HttpServer raw = raw(new StringBuilder(), "/sdk/init", new int[] {500, 200}, "{\"retCode\":0,\"data\":{}}");
		System.setProperty(GameURL.BASE_URL_PROPERTY, "http://127.0.0.1:" + raw.getAddress().getPort());
		try {
			assertEquals("success", init());
		} finally {
			System.setProperty(GameURL.BASE_URL_PROPERTY, server.base());
			raw.stop(0);
		}
	}

	@Test
	public void postBodyIsOneWellFormedMultipartForm() throws Exception {
		StringBuilder sent = new StringBuilder();
		HttpServer raw = raw(sent, "/", new int[] {200}, "{}");
		try {
			// The TreeMap orders a before b, and the body must list the fields in that order.
			GaeaHttpUtil.openUrl("http://127.0.0.1:" + raw.getAddress().getPort() + "/", "POST",
					new TreeMap<>(Map.of("a", "1", "b", "2")), "", "v");
		} finally {
			raw.stop(0);
		}
		// Each part is the boundary line, a form-data header with the field name, a blank line and
		// the value. The body ends with the boundary plus two dashes, with nothing before the
		// first part.
		String b = "--3i2ndDfv2rTHiSisAbouNdArYfORhtTPEefj3q2f";
		assertEquals(b + "\r\nContent-Disposition: form-data; name=\"a\"\r\n\r\n1\r\n"
				+ b + "\r\nContent-Disposition: form-data; name=\"b\"\r\n\r\n2\r\n" + b + "--\r\n", sent.toString());
	}

	/**
	 * Sets CONTEXT first, then builds and sets up the user center activity with a url extra on the
	 * local server.
	 */
	private ActivityController<GaeaGameUserCenterActivity> userCenter() {
		GaeaGame.CONTEXT = activity;
		return Robolectric.buildActivity(GaeaGameUserCenterActivity.class,
				new Intent().putExtra("url", server.base() + "/uc")).setup();
	}

	private WebView userCenterPage(Activity uc) {
		return uc.findViewById(uc.getResources().getIdentifier("wv_uc", "id", uc.getPackageName()));
	}

	@Test
	public void userCenterFileChoosersAnswerEachRequestOnceAndPassOnUrisWithoutAPath() throws Exception {
		GaeaGameUserCenterActivity uc = userCenter().get();
		WebView web = userCenterPage(uc);
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		List<Object> answers = new ArrayList<>();
		// The anonymous params ask for one image in open mode and supply a GET_CONTENT intent for
		// image types.
		WebChromeClient.FileChooserParams params = new WebChromeClient.FileChooserParams() {
			public int getMode() { return MODE_OPEN; }
			public String[] getAcceptTypes() { return new String[] {"image/*"}; }
			public boolean isCaptureEnabled() { return false; }
			public CharSequence getTitle() { return null; }
			public String getFilenameHint() { return null; }
			public Intent createIntent() { return new Intent(Intent.ACTION_GET_CONTENT).setType("image/*"); }
		};
		chrome.onShowFileChooser(web, answers::add, params);
		// A cancelled result for request code 10005 answers the first onShowFileChooser request.
		// The second request gets no answer during the test, so the list must hold exactly one
		// entry.
		uc.onActivityResult(10005, Activity.RESULT_CANCELED, null);
		chrome.onShowFileChooser(web, answers::add, params);
		assertEquals(1, answers.size());

		answers.clear();
		// The one-argument openFileChooser is reached by reflection on the client's runtime class.
		Method legacy = chrome.getClass().getMethod("openFileChooser", ValueCallback.class);
		legacy.setAccessible(true);
		legacy.invoke(chrome, (ValueCallback<Uri>) answers::add);
		// Cancelling with request code 10000 must answer the legacy callback with null.
		uc.onActivityResult(10000, Activity.RESULT_CANCELED, new Intent());
		Uri document = Uri.parse("content://no.such.provider/document/1");
		legacy.invoke(chrome, (ValueCallback<Uri>) answers::add);
		// A content URI from a provider that does not exist has no file path, yet it must be
		// passed on unchanged.
		uc.onActivityResult(10000, Activity.RESULT_OK, new Intent().setData(document));
		assertEquals(Arrays.asList(null, document), answers);
	}

	@Test
	public void userCenterPageCallbacksAfterDestroyAreHarmless() {
		ActivityController<GaeaGameUserCenterActivity> controller = userCenter();
		WebView web = userCenterPage(controller.get());
		WebChromeClient chrome = shadowOf(web).getWebChromeClient();
		// After destroy the page may still report progress; the test passes if onProgressChanged
		// at 100 throws nothing.
		controller.destroy();
		chrome.onProgressChanged(web, 100);
	}

	@Test
	public void userCenterKeepsTheLoginTokenOutOfTheLog() throws Exception {
		GaeaGameUserCenterActivity uc = userCenter().get();
		// Login state and a recognisable token are set, and logging is switched on, so any log
		// line carrying the token would be captured by ShadowLog.
		GaeaGame.ifLogin = true;
		GaeaGame.LOGIN_AUTH_USERID = "guid-9";
		GaeaGame.LOGIN_AUTH_TOKEN = "token-secret-9";
		GaeaLog.setLoggingEnabled(true);
		try {
			// view_order_details is the name this bridge object is exposed under to the page's
			// JavaScript; doOpen is then called on it by reflection.
			Object bridge = shadowOf(userCenterPage(uc)).getJavascriptInterface("view_order_details");
			bridge.getClass().getMethod("doOpen").invoke(bridge);
			Waits.until(() -> true);
			assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains("token-secret-9")));
		} finally {
			// Logging and the static login fields are reset even if the check fails, since other
			// tests share them.
			GaeaLog.setLoggingEnabled(false);
			GaeaGame.ifLogin = false;
			GaeaGame.LOGIN_AUTH_TOKEN = null;
		}
	}

	@Test
	public void noticeWithoutALinkClosesByItsButtonAndByBack() {
		GaeaGame.CONTEXT = activity;
		// A BannerItem with default fields builds a notice that must close both by the back key
		// and by its image button.
		GaeaGameNoticeWebview notice = new GaeaGameNoticeWebview(activity, new BannerItem());
		notice.show();
		notice.onBackPressed();
		assertFalse(notice.isShowing());
		notice.show();
		Views.find(notice.getWindow().getDecorView(), ImageView.class).performClick();
		assertFalse(notice.isShowing());
	}

	@Test
	public void debugModeWritesTheManifestConfigToTheLogFile() throws Exception {
		GaeaGameSharedPreferencesUtil.setDebug(activity, true);
		GaeaGameCheckConfigUtil.setManifestConfigToJson(activity);
		assertEquals("gata-10086", new JSONObject(GaeaGameCheckConfigUtil.readTxtToFile(activity)).getString("gata_appId"));
	}

	@Test
	public void handlerShowsTheTextItIsGivenAsAToast() {
		GaeaGame.GaeaGameHandler = null;
		GaeaGameHandlerManageUtil.GaeaGame_HandlerManage(activity);
		// Message code 12 with a string object must end in a toast showing that text.
		GaeaGame.GaeaGameHandler.obtainMessage(12, "Saved to the album.").sendToTarget();
		// The posted message runs only when the main looper is idled, so the toast exists only
		// after this line.
		shadowOf(Looper.getMainLooper()).idle();
		assertEquals("Saved to the album.", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void zkToastShowsItsIconAfterAnIconlessToastAndNothingAfterDestroy() throws Exception {
		GaeaGame.CONTEXT = activity;
		int icon = activity.getResources().getIdentifier("com_gaeagame_gaea_icon", "drawable", activity.getPackageName());
		// A toast without an icon comes first, then one with an icon, to check that the icon shows
		// even right after an iconless toast.
		GaeaZKToast.makeZKToast(activity, "one", 0, 0, null).show(100);
		shadowOf(Looper.getMainLooper()).idle();
		GaeaZKToast.makeZKToast(activity, "two", icon, 0, null).show(100);
		shadowOf(Looper.getMainLooper()).idle();
		// popToastView is a private static field, so reflection with setAccessible reads the
		// shared toast view.
		Field popup = GaeaZKToast.class.getDeclaredField("popToastView");
		popup.setAccessible(true);
		assertEquals(View.VISIBLE, ((View) popup.get(null)).findViewById(GaeaZKToast.ID_zktoast_iv_start).getVisibility());
		// A delayed toast is queued and onDestroy is called right after. Idling the main looper
		// for one second runs whatever is still pending, and the test passes if nothing throws.
		GaeaZKToast.makeZKToast(activity, "three").showDelayed(100, 50);
		GaeaZKToast.onDestroy();
		shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
	}

	@Test
	public void asyncRequestThreadEndsAfterItsAnswer() throws Exception {
		// The worker records its own thread from either callback, so the test can join it
		// afterwards.
		AtomicReference<Thread> worker = new AtomicReference<>();
		GaeaGameNetUtils.asyncRequest(GameURL.getAppConfigURL(), GaeaGameNetUtils.signParam(new TreeMap<>()), "POST",
				new IResultListener() {
					public void onComplete(GaeaResponse response) { worker.set(Thread.currentThread()); }
					public void onException(Exception e) { worker.set(Thread.currentThread()); }
				});
		assertTrue(Waits.until(() -> worker.get() != null));
		// Joining for up to five seconds and then checking isAlive shows that the request thread
		// ends once it has answered.
		worker.get().join(5000);
		assertFalse(worker.get().isAlive());
	}

	@Test
	public void imageLoadsAnswerTheirOwnListenersAndNameFilesByThePathsExtension() {
		GaeaGame.CONTEXT = activity;
		List<String> first = new CopyOnWriteArrayList<>();
		List<String> second = new CopyOnWriteArrayList<>();
		// nanoTime gives each image a name that is new to this test run.
		String a = server.base() + "/img/a" + System.nanoTime() + ".png";
		String b = server.base() + "/img/b" + System.nanoTime() + ".png";
		GaeaGameImageUtil.getInstance().getLocalImage(a, (url, bitmap) -> first.add(url));
		GaeaGameImageUtil.getInstance().getLocalImage(b, (url, bitmap) -> second.add(url));
		// Both loads run at once. Waiting for two callbacks in total and then checking each list
		// shows that each listener got only its own URL.
		assertTrue(Waits.until(() -> first.size() + second.size() == 2));
		assertEquals(Arrays.asList(a), first);
		assertEquals(Arrays.asList(b), second);
		// The file name keeps the path's .png extension, and a path with no extension still yields
		// a name without a slash.
		assertTrue(GaeaGameImageUtil.getInstance().getImageName(a).endsWith(".png"));
		assertFalse(GaeaGameImageUtil.getInstance().getImageName("http://localhost/banner").contains("/"));
	}
}

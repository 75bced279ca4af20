/*
 * Exercises the login center of GaeaGameLogin through Robolectric against a shared GaeaApiServer.
 * The tests cover the agreement checkbox and its links, guest login and its automatic repeat, Gaea
 * e-mail accounts with register, login, validation and password reset, Facebook web sign-in,
 * Google sign-in, the server-requested agreement dialog and the notice shown after login. Before
 * each test the activity is new, the SDK is initialised, the user is logged out and the static
 * GaeaGameLoginRegist instance is cleared. Each login callback is recorded as a type, message and
 * data triple, and last shows what the server received. Panel positions are 0 Google, 1 Facebook,
 * 2 guest and 3 Gaea.
 */
package com.welbetec.gaeagame.login;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.text.Spanned;
import android.text.style.ClickableSpan;
import android.view.View;
import android.webkit.WebView;
import android.widget.CheckBox;
import android.widget.GridView;
import android.widget.TextView;

import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.welbetec.gaeagame.base.android.GaeaConfig;
import com.welbetec.gaeagame.base.android.GaeaGame;
import com.welbetec.gaeagame.base.android.IGaeaLoginCenterListener;
import com.welbetec.gaeagame.base.android.dao.GaeaGameDBDao;
import com.welbetec.gaeagame.base.android.view.Banner;
import com.welbetec.gaeagame.base.android.constant.GaeaGameHttpConstant;
import com.welbetec.gaeagame.base.android.view.GaeaGameUserCenterActivity;
import com.welbetec.gaeagame.base.gaeagameaccount.dao.GaeaGamePerson;
import com.welbetec.gaeagame.login.authorization.facebook.GaeaGameFaceBookHttpAuthorizationObject;
import com.welbetec.gaeagame.login.authorization.googleplus.GaeaGameGoogleAuthReciveResponseActivity;

import org.json.JSONObject;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.GaeaApiServer;
import testsupport.Servers;
import testsupport.Views;
import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class GaeaGameLoginTest {
	/**
	 * Shared by every test, so tests that change its init data or make it fail put it back in a
	 * finally block.
	 */
	private static GaeaApiServer server;
	private Activity activity;
	private final List<String[]> logins = new CopyOnWriteArrayList<>();
	/**
	 * Stores type, message and data of each callback; awaitLogin reads the newest one, and tests
	 * clear the list before a step that must add exactly one.
	 */
	private final IGaeaLoginCenterListener listener = (type, message, data) -> logins.add(new String[] {type, message, data});

	@BeforeClass
	public static void startServer() throws Exception {
		server = Servers.gaea();
	}

	@Before
	public void setUp() {
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals("success", Servers.initSdk(activity));
		// Logs out so a test does not start with the previous test's user logged in.
		GaeaGame.logout(activity);
		// Clears the static instance so a test does not start with one an earlier test left.
		GaeaGameLoginRegist.gaeaGameLoginRegist = null;
	}

	private int id(String name) {
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}

	private String string(String name) {
		return activity.getString(activity.getResources().getIdentifier(name, "string", activity.getPackageName()));
	}

	private void showLoginCenter() {
		GaeaGameLogin.getInstance().showGaeaLoginCenter(activity, 0.762f, listener);
		Waits.until(() -> true);
	}

	/** Taps a login type on the panel (0 google, 1 facebook, 2 guest, 3 gaea), agreeing first if asked. */
	private void tap(int position, boolean agree) {
		((CheckBox) activity.findViewById(id("cb_agree"))).setChecked(agree);
		GridView grid = activity.findViewById(id("gv_logincenter"));
		// The clicked position is passed as the item id too; no view is given.
		grid.performItemClick(null, position, position);
		Waits.until(() -> true);
	}

	private String[] awaitLogin() {
		assertTrue("no login callback", Waits.until(() -> !logins.isEmpty()));
		return logins.get(logins.size() - 1);
	}

	private Dialog dialog() {
		return ShadowDialog.getLatestDialog();
	}

	private void type(Dialog dialog, String field, String text) {
		((TextView) dialog.findViewById(id(field))).setText(text);
	}

	private void click(Dialog dialog, String view) {
		dialog.findViewById(id(view)).performClick();
		Waits.until(() -> true);
	}

	private String awaitToast(String text) {
		// Polls until the newest toast's text equals the expected text, then returns that text.
		assertTrue("no toast " + text, Waits.until(() -> text.equals(ShadowToast.getTextOfLatestToast())));
		return text;
	}

	@Test
	public void panelListsTheLoginTypesAndAsksForTheAgreementFirst() {
		showLoginCenter();
		GridView grid = activity.findViewById(id("gv_logincenter"));
		// The panel must offer all four login types.
		assertEquals(4, grid.getAdapter().getCount());
		// Tapping guest without the agreement ticked must show the policy tip and log nobody in.
		tap(2, false);
		awaitToast(string("login_policy_unchecked_tips"));
		assertTrue(logins.isEmpty());

		TextView agree = activity.findViewById(id("tv_agree"));
		// The agreement text holds two clickable links; the second opens
		// GaeaGameUserCenterActivity with type "policy" and the privacy page.
		ClickableSpan[] links = ((Spanned) agree.getText()).getSpans(0, agree.getText().length(), ClickableSpan.class);
		assertEquals(2, links.length);
		links[1].onClick(agree);
		Intent policy = shadowOf(activity).getNextStartedActivity();
		assertEquals(GaeaGameUserCenterActivity.class.getName(), policy.getComponent().getClassName());
		assertEquals("policy", policy.getStringExtra("type"));
		assertTrue(policy.getStringExtra("url").contains("/web/agreement/privacy?"));
	}

	@Test
	public void guestLoginSucceedsAndTheSavedGuestLogsInAgainAutomatically() throws Exception {
		showLoginCenter();
		tap(2, true);
		String[] login = awaitLogin();
		assertEquals("guest", login[0]);
		String guid = new JSONObject(login[2]).getString("guid");
		// The login data carries the guest's guid and GaeaGame.LOGIN_AUTH_TOKEN as loginToken, and
		// the guest is now stored in the local database.
		assertEquals(GaeaGame.LOGIN_AUTH_TOKEN, new JSONObject(login[2]).getString("loginToken"));
		assertFalse(GaeaGameDBDao.getInstance(activity).isNoGaeaAccount());
		// A guest logs in through /user/socialLogin with joint "imei".
		assertEquals("imei", last("/user/socialLogin").get("joint"));

		logins.clear();
		// Showing the panel again logs the stored guest in by itself with the same guid, without a
		// tap.
		showLoginCenter();
		assertEquals(guid, new JSONObject(awaitLogin()[2]).getString("guid"));
	}

	@Test
	public void failedAutomaticGuestLoginShowsThePanelAgain() {
		showLoginCenter();
		tap(2, true);
		awaitLogin();
		// Empties the content view so finding gv_logincenter afterwards proves the panel was shown
		// again.
		activity.<android.view.ViewGroup>findViewById(android.R.id.content).removeAllViews();
		// Makes /user/socialLogin fail with 3001 and "Service busy."; the automatic guest login
		// must show that message, show the panel and report no login. Code 0 with no message
		// undoes this.
		server.fail("/user/socialLogin", 3001, "Service busy.");
		try {
			logins.clear();
			showLoginCenter();
			awaitToast("Service busy.");
			assertTrue(Waits.until(() -> activity.findViewById(id("gv_logincenter")) != null));
			assertTrue(logins.isEmpty());
		} finally {
			server.fail("/user/socialLogin", 0, null);
		}
	}

	private java.util.Map<String, String> last(String path) {
		List<GaeaApiServer.Request> requests = server.requests();
		for (int i = requests.size() - 1; i >= 0; i--) {
			if (requests.get(i).path.equals(path)) {
				return requests.get(i).params;
			}
		}
		throw new AssertionError("no request to " + path);
	}

	private Dialog openGaeaForm() {
		showLoginCenter();
		// Position 3 with the agreement ticked opens the Gaea account form as the latest dialog.
		tap(3, true);
		Dialog form = dialog();
		assertTrue(form.isShowing());
		return form;
	}

	@Test
	public void gaeaAccountRegistersLogsInAndLogsInAgainWithTheSavedPassword() {
		// nanoTime keeps the address unique, so registering never meets an account another test
		// made on the shared server.
		String email = "player" + System.nanoTime() + "@example.com";
		Dialog form = openGaeaForm();
		click(form, "tv_zc_justregist");
		type(form, "et_username", email);
		type(form, "et_userpsw", "secret12");
		click(form, "btn_zc_registorlogin");
		// Registering reports type "regist"; logging in later with the same address and password
		// reports "gaea".
		assertEquals("regist", awaitLogin()[0]);

		GaeaGame.logout(activity);
		logins.clear();
		form = openGaeaForm();
		type(form, "et_username", email);
		type(form, "et_userpsw", "secret12");
		click(form, "btn_zc_registorlogin");
		assertEquals("gaea", awaitLogin()[0]);

		// Showing the panel again logs the saved account in by itself, and its /user/login request
		// must carry the saved address and password.
		logins.clear();
		showLoginCenter();
		assertEquals("gaea", awaitLogin()[0]);
		assertEquals("secret12", last("/user/login").get("password"));
		assertEquals(email, last("/user/login").get("username"));
	}

	@Test
	public void gaeaAccountFormRefusesWrongPasswordsAndSendsResetMail() {
		String email = "known" + System.nanoTime() + "@example.com";
		Dialog form = openGaeaForm();
		click(form, "tv_zc_justregist");
		type(form, "et_username", email);
		type(form, "et_userpsw", "secret12");
		click(form, "btn_zc_registorlogin");
		awaitLogin();
		GaeaGame.logout(activity);
		logins.clear();

		form = openGaeaForm();
		type(form, "et_username", email);
		type(form, "et_userpsw", "wrong123");
		click(form, "btn_zc_registorlogin");
		// A wrong password must show the server's message and report no login.
		awaitToast("Wrong account or password.");
		assertTrue(logins.isEmpty());

		TextView name = form.findViewById(id("et_username"));
		name.setText("not-an-email");
		// The focus listener is called directly with focus lost, which runs the field's check: a
		// bad address and the three-character password "abc" each show their hint toast.
		name.getOnFocusChangeListener().onFocusChange(name, false);
		awaitToast(string("email_format_no"));
		TextView password = form.findViewById(id("et_userpsw"));
		password.setText("abc");
		password.getOnFocusChangeListener().onFocusChange(password, false);
		awaitToast(string("login_regist_userpsw_hint"));

		// The forgotten-password view sends a reset mail for a known address and names it in the
		// toast; an unknown address gets "No account with this e-mail.".
		click(form, "tv_zc_forgotpsw");
		type(form, "et_username_foget", email);
		click(form, "btn_fgpsw_commit");
		awaitToast("A reset link was sent to " + email + ".");
		type(form, "et_username_foget", "nobody@example.com");
		click(form, "btn_fgpsw_commit");
		awaitToast("No account with this e-mail.");
	}

	@Test
	public void facebookWebSignInLogsInWithTheFacebookUser() throws Exception {
		showLoginCenter();
		tap(1, true);
		// Picks the Facebook sign-in dialog out of every shown dialog by its type, since other
		// dialogs may be showing.
		Dialog signIn = ShadowDialog.getShownDialogs().stream()
				.filter(d -> d instanceof GaeaGameFaceBookHttpAuthorizationObject).findFirst().get();
		WebView web = Views.find(signIn.getWindow().getDecorView(), WebView.class);
		assertTrue(shadowOf(web).getLastLoadedUrl().startsWith(server.base() + "/fb/oauth?"));
		// Simulates the web page reaching the Facebook callback URL with code c42; the login that
		// follows uses user name fb-c42 and joint "facebook".
		shadowOf(web).getWebViewClient().onPageStarted(web, GaeaConfig.callbackurl_fb + "?code=c42", null);
		String[] login = awaitLogin();
		assertEquals("facebook", login[0]);
		assertEquals("fb-c42", last("/user/socialLogin").get("username"));
		assertEquals("facebook", last("/user/socialLogin").get("joint"));
	}

	@Test
	public void facebookUserLookupFailureTellsTheUser() throws Exception {
		String user = GaeaGameHttpConstant.fb_user;
		// Port 0 picks a free port and closing the socket leaves nothing listening on it, so the
		// Facebook user lookup fails to connect and must show the network error toast; the finally
		// block restores the address.
		try (ServerSocket closed = new ServerSocket(0)) {
			GaeaGameHttpConstant.fb_user = "http://127.0.0.1:" + closed.getLocalPort() + "/fb/me";
		}
		try {
			showLoginCenter();
			tap(1, true);
			Dialog signIn = ShadowDialog.getShownDialogs().stream()
					.filter(d -> d instanceof GaeaGameFaceBookHttpAuthorizationObject).findFirst().get();
			WebView web = Views.find(signIn.getWindow().getDecorView(), WebView.class);
			shadowOf(web).getWebViewClient().onPageStarted(web, GaeaConfig.callbackurl_fb + "?code=c43", null);
			awaitToast(string("network_error"));
			assertTrue(logins.isEmpty());
		} finally {
			GaeaGameHttpConstant.fb_user = user;
		}
	}

	@Test
	public void recycledAccountRowOfTypeOtherSelectsNothing() {
		List<Integer> what = new ArrayList<>();
		// Records each message's what value; the callback always reports the message handled.
		Handler handler = new Handler(Looper.getMainLooper(), m -> what.add(m.what) || true);
		ArrayList<GaeaGamePerson> people = new ArrayList<>();
		for (String type : new String[] {"gaea", "other"}) {
			GaeaGamePerson person = new GaeaGamePerson();
			person.setType(type);
			person.setNick_name(type);
			people.add(person);
		}
		GaeaGameLoginListAdapter adapter = new GaeaGameLoginListAdapter(activity, handler, people);
		// Row 0's view is passed back in as the view to reuse for row 1, whose type is "other";
		// clicking its name and delete controls must send the handler no message.
		View row = adapter.getView(1, adapter.getView(0, null, null), null);
		row.findViewById(id("et_xlitem_username")).performClick();
		row.findViewById(id("im_xlitem_delete")).performClick();
		Waits.until(() -> true);
		assertTrue(what.isEmpty());
	}

	/**
	 * Tapping Google starts GaeaGameGoogleAuthReciveResponseActivity, which must ask GoogleSignIn
	 * for a result; the given answer is fed back and the activity must finish either way.
	 */
	private void googleSignIn(int resultCode, Intent result) {
		showLoginCenter();
		tap(0, true);
		Intent start = shadowOf(activity).getNextStartedActivity();
		assertEquals(GaeaGameGoogleAuthReciveResponseActivity.class.getName(), start.getComponent().getClassName());
		Activity google = Robolectric.buildActivity(GaeaGameGoogleAuthReciveResponseActivity.class, start).setup().get();
		ShadowActivity.IntentForResult signIn = shadowOf(google).getNextStartedActivityForResult();
		assertEquals(GoogleSignIn.ACTION_SIGN_IN, signIn.intent.getAction());
		shadowOf(google).receiveResult(signIn.intent, resultCode, result);
		assertTrue(google.isFinishing());
	}

	@Test
	public void googleSignInLogsInTheSignedInAccount() {
		// The account id g-7 becomes the user name sent to /user/socialLogin.
		googleSignIn(Activity.RESULT_OK, new Intent().putExtra(GoogleSignIn.EXTRA_ID, "g-7")
				.putExtra(GoogleSignIn.EXTRA_DISPLAY_NAME, "Gina"));
		assertEquals("google", awaitLogin()[0]);
		assertEquals("g-7", last("/user/socialLogin").get("username"));
	}

	@Test
	public void cancelledGoogleSignInLogsNobodyIn() {
		// A cancelled sign-in must report no login.
		googleSignIn(Activity.RESULT_CANCELED, null);
		Waits.until(() -> true);
		assertTrue(logins.isEmpty());
	}

	@Test
	public void agreementDialogComesFirstWhenTheServerAsksForIt() {
		JsonObject other = server.initData().getAsJsonObject("other");
		// With open_protocol set to 1 and the SDK initialised again, the panel shows the agreement
		// dialog first; the finally block sets it back to 0.
		other.addProperty("open_protocol", 1);
		try {
			assertEquals("success", Servers.initSdk(activity));
			showLoginCenter();
			Dialog agreement = dialog();
			assertTrue(Waits.until(() -> ((TextView) agreement.findViewById(id("tv_registagreement"))).getText()
					.toString().startsWith("User Agreement of game 10086")));
			// Commit stays disabled until both agreement rows are clicked; committing closes the
			// dialog and leaves the login panel showing.
			assertFalse(agreement.findViewById(id("btn_xieyi_commit")).isEnabled());
			click(agreement, "rl_myagreet1");
			click(agreement, "rl_myagreet2");
			assertTrue(agreement.findViewById(id("btn_xieyi_commit")).isEnabled());
			click(agreement, "btn_xieyi_commit");
			assertFalse(agreement.isShowing());
			assertNotNull(activity.findViewById(id("gv_logincenter")));
		} finally {
			other.addProperty("open_protocol", 0);
		}
	}

	@Test
	public void noticeWithItsBannerFollowsALogin() {
		// Opens the notice and gives it image "1" from the server; after a guest login the latest
		// dialog must show the banner_notice view. The finally block undoes all three changes.
		JsonObject notice = server.initData().getAsJsonObject("gaea_notice");
		notice.addProperty("open", 1);
		notice.addProperty("useUnConfig", 1);
		server.initData().add("notice_images", JsonParser.parseString("{\"1\":\"" + server.base() + "/notice/1.png\"}"));
		try {
			assertEquals("success", Servers.initSdk(activity));
			showLoginCenter();
			tap(2, true);
			awaitLogin();
			assertTrue(Waits.until(() -> dialog().findViewById(id("banner_notice")) != null && dialog().isShowing()));
			Banner banner = dialog().findViewById(id("banner_notice"));
			assertNotNull(banner);
		} finally {
			notice.addProperty("open", 0);
			notice.addProperty("useUnConfig", 0);
			server.initData().remove("notice_images");
		}
	}
}

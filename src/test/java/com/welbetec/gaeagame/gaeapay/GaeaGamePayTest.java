/*
 * Drives GaeaGamePay through Robolectric against a GaeaApiServer from Servers.gaea() that offers
 * product sku1 at 0.99 USD, and a PlayBillingService that binding to the Play billing action
 * resolves to. Before each test the activity is new, the SDK is initialised and a fresh guest is
 * logged in, so every payment has a login token. A Play payment creates an order at
 * /pay/createOrder and opens the purchase screen through an intent sender. The screen's answer
 * goes back through GaeaGamePay.onActivityResult, and a bought item is then reported to
 * /pay/google, consumed and sent to the analytics events. Pay results arrive as strings in
 * results, and last reads what the server received.
 */
package com.welbetec.gaeagame.gaeapay;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.webkit.WebView;
import android.widget.TextView;

import com.android.vending.billing.PlayBillingService;
import com.appsflyer.AppsFlyerLib;
import com.facebook.appevents.AppEventsLogger;
import com.google.gson.JsonParser;
import com.welbetec.gaeagame.base.android.GaeaGame;
import com.welbetec.gaeagame.base.android.IGaeaPayCallbackListener;
import com.welbetec.gaeagame.base.android.constant.GameURL;
import com.welbetec.gaeagame.base.android.model.GaeaUser;
import com.welbetec.gaeagame.base.gaeagameaccount.dao.GaeaUserEntityRq;
import com.welbetec.gaeagame.googlepay.googleinapp.util.IabHelper;
import com.welbetec.gaeagame.googlepay.googleinapp.util.IabResult;
import com.welbetec.gaeagame.googlepay.googleinapp.util.Inventory;
import com.welbetec.gaeagame.login.GaeaGameAccountLoginManager;
import com.welbetec.gaeagame.login.GaeaGameLogin;

import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.util.Arrays;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.CopyOnWriteArrayList;

import standin.GaeaApiServer;
import testsupport.Servers;
import testsupport.Views;
import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class GaeaGamePayTest {
	/**
	 * Started once for the class and shared by all tests, so tests that change its init data undo
	 * the change in a finally block.
	 */
	private static GaeaApiServer server;
	private Activity activity;
	private PlayBillingService billing;
	/**
	 * A thread-safe list, because Waits.until reads it while the pay callback may add to it from
	 * another thread.
	 */
	private final List<String> results = new CopyOnWriteArrayList<>();
	/**
	 * Turns each outcome into one comparable string: "success", "cancel" or "code:message", such
	 * as "4002:Unknown product." for an unknown product.
	 */
	private final IGaeaPayCallbackListener listener = new IGaeaPayCallbackListener() {
		@Override
		public void onSuccess(String message) {
			results.add("success");
		}

		@Override
		public void onCancel(String message) {
			results.add("cancel");
		}

		@Override
		public void onError(int code, String message) {
			results.add(code + ":" + message);
		}
	};

	@BeforeClass
	public static void startServer() throws Exception {
		server = Servers.gaea().product("sku1", "Gem Pack", "0.99", "USD");
	}

	@Before
	public void setUp() {
		Application app = RuntimeEnvironment.getApplication();
		// 990000 is the amount the product query reports for sku1 (checked in
		// productQueryAnswersOnlyKnownProducts), beside the display price $0.99.
		billing = new PlayBillingService(app).addProduct("sku1", "Gem Pack", "$0.99", 990000, "USD");
		// Makes a bind to ACTION_BIND for package com.android.vending connect to billing, so the
		// SDK's billing code talks to this instance.
		shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
				new Intent(PlayBillingService.ACTION_BIND).setPackage("com.android.vending"),
				new ComponentName("com.android.vending", "BillingService"), billing);
		// billing is rebuilt for every test, so the shared server is handed the current instance
		// each time.
		server.billing(billing);
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		assertEquals("success", Servers.initSdk(activity));
		// Clears the static pay listener so a listener set by an earlier test, as in
		// preRegistrationRewardIsClaimed, cannot receive this test's results.
		GaeaGamePay.gaeaPayListener = null;
		// Gives the login singleton a listener that ignores callbacks, since logins started here
		// are not reported through the login panel.
		GaeaGameLogin.getInstance().iGaeaLoginCenterListener = (type, message, data) -> { };
		guestLogin();
	}

	@After
	public void tearDown() {
		// PAY_CHANNEL is static and the chooser test sets it to 3, so it goes back to 1 after each
		// test.
		GaeaGamePayConstant.PAY_CHANNEL = 1;
	}

	/**
	 * Keeps the previous token and waits until a logged-in user has a different one, so a login
	 * left from setUp or an earlier step does not count; a second call is what makes the SDK
	 * deliver an owned purchase again.
	 */
	private void guestLogin() {
		String token = GaeaUser.getInstance().loginToken;
		GaeaUserEntityRq guest = new GaeaUserEntityRq();
		guest.setName("pay-guest");
		guest.setType("guest");
		GaeaGameAccountLoginManager.gaeaFastRegist(activity, guest, null, false);
		assertTrue(Waits.until(() -> GaeaGame.isLogin() && !GaeaUser.getInstance().loginToken.equals(token)));
	}

	private String awaitResult() {
		// Returns only the first result, so tests that pay more than once clear results between
		// steps.
		assertTrue("no pay result", Waits.until(() -> !results.isEmpty()));
		return results.get(0);
	}

	/** Pays for a product and waits for the purchase screen; answers its buy intent. */
	private Intent payUntilThePurchaseScreen(String sku) {
		// The previous buy intent is kept by reference so an intent from an earlier payment is not
		// taken for this one; the wait also needs the activity to have launched an intent sender.
		Intent before = billing.lastBuyIntent();
		GaeaGamePay.gaeaPay(activity, "s1", "r1", "5", "cp-1", sku, "ext", listener);
		assertTrue("no purchase screen", Waits.until(() -> billing.lastBuyIntent() != before
				&& shadowOf(activity).getLastIntentSenderRequest() != null));
		return billing.lastBuyIntent();
	}

	private void screenAnswers(int resultCode, Intent data) {
		// Hands the screen's answer over under GOOGLEPAY_REQUEST_CODE, the code the SDK asks for
		// the purchase screen with.
		GaeaGamePay.onActivityResult(activity, GaeaGamePayConstant.GOOGLEPAY_REQUEST_CODE, resultCode, data);
	}

	@Test
	public void payAsksForThePurchaseScreenWithTheOrderAndEndsCancelledWhenTheUserCancels() {
		Intent buy = payUntilThePurchaseScreen("sku1");
		// The order carries the product as goodId, the role and the game's order number; the
		// developer payload starting with GO is later sent back as orderNo.
		Map<String, String> order = last("/pay/createOrder");
		assertEquals("sku1", order.get("goodId"));
		assertEquals("r1", order.get("roleId"));
		assertEquals("cp-1", order.get("gameOrder"));
		assertTrue(buy.getStringExtra("developerPayload").startsWith("GO"));
		screenAnswers(Activity.RESULT_CANCELED, null);
		assertEquals("cancel", awaitResult());
	}

	@Test
	public void completedPurchaseIsReportedConsumedAndSucceeds() throws Exception {
		Intent buy = payUntilThePurchaseScreen("sku1");
		// billing.complete(buy) finishes the purchase and returns the result data the purchase
		// screen would return.
		screenAnswers(Activity.RESULT_OK, billing.complete(buy));
		assertEquals("success", awaitResult());
		assertEquals(buy.getStringExtra("developerPayload"), last("/pay/google").get("orderNo"));
		// An empty purchase list from the billing service shows the bought item was consumed and
		// is no longer owned.
		assertTrue(billing.getPurchases(3, "", "inapp", null).getStringArrayList("INAPP_PURCHASE_DATA_LIST").isEmpty());
		assertPurchaseEventsCarry(buy.getStringExtra("developerPayload"), "0.99 USD");
	}

	@Test
	public void payFailsWithoutLoginOrOrderOrWithAPurchaseForAnotherOrder() {
		String token = GaeaUser.getInstance().loginToken;
		// With an empty login token the payment must fail with code -1; the token is put back so
		// the later steps run logged in.
		GaeaUser.getInstance().loginToken = "";
		GaeaGamePay.gaeaPay(activity, "s1", "r1", "5", "cp-1", "sku1", "ext", listener);
		assertTrue(awaitResult().startsWith("-1:"));
		GaeaUser.getInstance().loginToken = token;

		results.clear();
		GaeaGamePay.gaeaPay(activity, "s1", "r1", "5", "cp-1", "no-such-product", "ext", listener);
		assertEquals("4002:Unknown product.", awaitResult());

		results.clear();
		payUntilThePurchaseScreen("sku1");
		// The payload names a different order than the one just created, and the server refuses
		// the report with "pay_ext is not true.".
		Intent forged = new Intent().putExtra("sku", "sku1").putExtra("developerPayload", "GO-another-order");
		screenAnswers(Activity.RESULT_OK, billing.complete(forged));
		assertEquals("4002:pay_ext is not true.", awaitResult());
	}

	@Test
	public void productQueryAnswersOnlyKnownProducts() {
		IabHelper helper = new IabHelper(activity, "key");
		IabResult[] setup = new IabResult[1];
		helper.startSetup(result -> setup[0] = result);
		assertTrue(Waits.until(() -> setup[0] != null));
		assertTrue(setup[0].isSuccess());
		Inventory[] inventory = new Inventory[1];
		// Asks for one known and one unknown product; only sku1 may get details, with the amount
		// and currency set up in setUp.
		helper.queryInventoryAsync(true, Arrays.asList("sku1", "no-such-product"), (result, inv) -> inventory[0] = inv);
		assertTrue(Waits.until(() -> inventory[0] != null));
		assertTrue(inventory[0].hasDetails("sku1"));
		assertEquals(990000, inventory[0].getSkuDetails("sku1").getPriceAmount());
		assertEquals("USD", inventory[0].getSkuDetails("sku1").getCurrency());
		assertFalse(inventory[0].hasDetails("no-such-product"));
	}

	@Test
	public void ownedPurchaseIsDeliveredAgainAfterTheNextLogin() {
		Intent buy = payUntilThePurchaseScreen("sku1");
		// The purchase is completed but the screen's answer is never delivered, so the item stays
		// owned until the next login reports it and the listener from gaeaPay gets success.
		billing.complete(buy);
		guestLogin();
		assertEquals("success", awaitResult());
		assertEquals(buy.getStringExtra("developerPayload"), last("/pay/google").get("orderNo"));
		assertPurchaseEventsCarry(buy.getStringExtra("developerPayload"), "0.99 USD");
	}

	/** The product's amount and currency reach Facebook's purchase event and AppsFlyer's validation of this order. */
	private static void assertPurchaseEventsCarry(String orderNo, String amountAndCurrency) {
		// The newest Facebook event must be the purchase with "0.99 USD", and an AppsFlyer
		// validation must name this order's payload and end with the same amount.
		assertTrue(AppEventsLogger.logged.get(AppEventsLogger.logged.size() - 1).startsWith("purchase " + amountAndCurrency + " "));
		assertTrue(AppsFlyerLib.getInstance().trackedEvents.stream().anyMatch(e -> e.startsWith("validateAndTrackInAppPurchase ")
				&& e.contains("\"developerPayload\":\"" + orderNo + "\"") && e.endsWith(" " + amountAndCurrency)));
	}

	@Test
	public void preRegistrationRewardIsClaimed() {
		// The reward entry names product reward1, and the SDK is initialised again so it reads it;
		// the finally block removes it from the shared server.
		server.initData().add("pre_registration_reward", JsonParser.parseString("{\"product_id\":\"reward1\"}"));
		try {
			assertEquals("success", Servers.initSdk(activity));
			// reward1 is owned with an empty payload, as a pre-registration reward would be.
			billing.addProduct("reward1", "Reward", "$0", 0, "USD").giveOwned("reward1", "");
			// googleWelfare takes no listener, so its result is read through the static pay
			// listener.
			GaeaGamePay.gaeaPayListener = listener;
			GaeaGamePay.googleWelfare(activity, "s1", "r1");
			assertEquals("success", awaitResult());
			assertEquals("r1", last("/pay/googleWelfare").get("roleId"));
		} finally {
			server.initData().remove("pre_registration_reward");
		}
	}

	@Test
	public void chooserShowsTheProductAndOneButtonPerChannel() {
		// 1 | 2 gives 3, two channels, so paying opens the chooser instead of the purchase screen:
		// the Google and MyCard buttons show and the DGD button stays hidden.
		GaeaGamePayConstant.PAY_CHANNEL = 1 | 2;
		GaeaGamePay.gaeaPay(activity, "s1", "r1", "5", "cp-1", "sku1", "ext", listener);
		assertTrue(Waits.until(() -> shadowOf(activity).peekNextStartedActivity() != null));
		Intent chooser = shadowOf(activity).getNextStartedActivity();
		// The started chooser intent is replayed into a real GaeaGamePurchaseActivity so its
		// product name, amount and currency symbol can be read.
		Activity purchase = Robolectric.buildActivity(GaeaGamePurchaseActivity.class, chooser).setup().get();
		assertEquals("Gem Pack", text(purchase, "tv_pay_goodname"));
		assertEquals("0.99", text(purchase, "tv_pay_amount"));
		assertEquals("$", text(purchase, "tv_currency_symbo"));
		assertEquals(View.VISIBLE, purchase.findViewById(id(purchase, "btn_pay_google")).getVisibility());
		assertEquals(View.VISIBLE, purchase.findViewById(id(purchase, "btn_pay_mycard")).getVisibility());
		assertEquals(View.GONE, purchase.findViewById(id(purchase, "btn_pay_dgd")).getVisibility());
	}

	@Test
	public void webPayOpensTheSignedPageAndRecordsItsPurchase() throws Exception {
		GaeaGamePay.gaeaWebPay(activity, "r1", "Hero", "5", "s1", "ext");
		WebView web = Views.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), WebView.class);
		Uri url = Uri.parse(shadowOf(web).getLastLoadedUrl());
		assertTrue(url.toString().startsWith(GameURL.getWebPayURL() + "?"));
		// Collects every query parameter into a map sorted by name and checks that the page's sign
		// equals what the server computes from them.
		Map<String, String> params = new TreeMap<>();
		for (String name : url.getQueryParameterNames()) {
			params.put(name, url.getQueryParameter(name));
		}
		assertEquals("Hero", params.get("roleName"));
		assertEquals(server.sign(params), params.get("sign"));
		// The page's JavaScript interface named "android" is called by reflection, as page script
		// calls it by name, with a successful result for order W1.
		Object page = shadowOf(web).getJavascriptInterface("android");
		page.getClass().getMethod("sendResult", String.class).invoke(page, "{\"retCode\":1,\"data\":{\"productId\":\"sku1\","
				+ "\"orderId\":\"W1\",\"price\":\"0.99\",\"currency\":\"USD\"}}");
		assertTrue(AppsFlyerLib.getInstance().trackedEvents.stream().anyMatch(e -> e.startsWith("af_purchase") && e.contains("W1")));
	}

	/**
	 * Resolves a view id from its resource name at run time in the activity's own package.
	 */
	private static int id(Activity activity, String name) {
		return activity.getResources().getIdentifier(name, "id", activity.getPackageName());
	}

	private static String text(Activity activity, String name) {
		return ((TextView) activity.findViewById(id(activity, name))).getText().toString();
	}

	/**
	 * Scans from newest to oldest and returns the parameters of the latest request to the path;
	 * with no such request the test fails.
	 */
	private Map<String, String> last(String path) {
		List<GaeaApiServer.Request> requests = server.requests();
		for (int i = requests.size() - 1; i >= 0; i--) {
			if (requests.get(i).path.equals(path)) {
				return requests.get(i).params;
			}
		}
		throw new AssertionError("no request to " + path);
	}
}

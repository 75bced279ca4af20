/*
 * Exercises GATAAgent against a local event collector. Each test triggers agent calls, then either
 * waits through arrived for an event of a given data type and content to reach the collector, or
 * inspects the agent's local EventStore directly. setUp builds an activity and initialises the
 * agent on it. tearDown lets the collector accept uploads again and logs the role out, since all
 * tests share the agent and the collector.
 */
package com.quadatix.android.gatasdkbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.util.Base64;

import com.google.gson.JsonObject;
import com.quadatix.android.gatasdkbase.bean.ConfigBean;
import com.quadatix.android.gatasdkbase.bean.GATAEventBean;
import com.quadatix.android.gatasdkbase.monitor.PingManager;
import com.quadatix.android.gatasdkbase.monitor.SessionManager;
import com.quadatix.android.gatasdkbase.storage.EventStore;
import com.quadatix.android.gatasdkbase.util.system.GATADevice;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

import java.net.InetAddress;
import java.net.ServerSocket;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.function.Predicate;

import standin.GataCollector;
import testsupport.Servers;
import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class GATAAgentTest {
	private static GataCollector collector;
	private ActivityController<Activity> controller;
	/**
	 * Set anew for each test instance, so one test's events can be told apart from the rest in the
	 * shared collector.
	 */
	private final String role = "role-" + System.nanoTime();

	@BeforeClass
	public static void startCollector() throws Exception {
		collector = Servers.gata();
	}

	@Before
	public void setUp() {
		controller = Robolectric.buildActivity(Activity.class).setup();
		GATAAgent.initGATA(controller.get());
	}

	@After
	public void tearDown() {
		collector.refuse(false);
		GATAAgent.roleLogout();
	}

	/**
	 * Polls the collector's events of one data type for the first that matches, failing the test
	 * with the type in its message if none arrives in time.
	 */
	private JsonObject arrived(int dataType, Predicate<JsonObject> match) {
		JsonObject[] found = new JsonObject[1];
		assertTrue("no type " + dataType + " event arrived", Waits.until(() -> {
			found[0] = collector.events(dataType).stream().filter(match).findFirst().orElse(null);
			return found[0] != null;
		}));
		return found[0];
	}

	private boolean ofRole(JsonObject e) {
		return role.equals(e.get("accountId").getAsString());
	}

	@Test
	public void initGATADeliversTheGameStartEvent() {
		// Any type 0 event counts here; the one produced by initGATA in setUp carries the app id,
		// channel and SDK version.
		JsonObject start = arrived(0, e -> true);
		assertEquals("gata-10086", start.get("appId").getAsString());
		assertEquals("gaea", start.get("channel").getAsString());
		assertEquals(GATAAgent.getVersionCode(), start.get("sdkVersion").getAsString());
		assertTrue(GATAAgent.isInitialized());
	}

	@Test
	public void roleCreateThenLoginDeliversLoginEventsWithAccountAndServer() {
		GATAAgent.roleCreate(role, "s1");
		GATAAgent.roleLogin(role, "s1", 0);
		JsonObject regist = arrived(1, e -> ofRole(e)
				&& e.get("action").getAsInt() == GATAConstant.GATAAction.GATA_REGIST.ordinal());
		JsonObject login = arrived(1, e -> ofRole(e)
				&& e.get("action").getAsInt() == GATAConstant.GATAAction.GATA_LOGIN.ordinal());
		assertEquals("s1", login.get("serverId").getAsString());
		assertEquals(regist.get("session").getAsString(), login.get("session").getAsString());
	}

	@Test
	public void setEventWithMapDeliversItsParameters() throws Exception {
		HashMap<String, String> map = new HashMap<>();
		map.put("stage", "3-1");
		GATAAgent.setEvent("stage_" + role, map);
		JsonObject event = arrived(10, e -> ("stage_" + role).equals(e.get("eventTag").getAsString()));
		// parameters holds the map as a JSON string inside the event, so it is parsed a second
		// time.
		assertEquals("3-1", new JSONObject(event.get("parameters").getAsString()).getString("stage"));
	}

	/**
	 * While the collector refuses, the kept event cannot be delivered. Once it accepts again, both
	 * the later event and the kept one must arrive, showing that refused events stay for the next
	 * upload. Each arrived call waits on its own, so delivery order is not checked.
	 */
	@Test
	public void refusedUploadKeepsTheEventsForTheNextTry() {
		collector.refuse(true);
		GATAAgent.setEvent("kept_" + role);
		// Waiting for a refusal makes sure an upload was attempted and refused before acceptance
		// is restored.
		assertTrue(Waits.until(() -> collector.refusedCount() > 0));
		collector.refuse(false);
		GATAAgent.setEvent("next_" + role);
		arrived(10, e -> ("next_" + role).equals(e.get("eventTag").getAsString()));
		arrived(10, e -> ("kept_" + role).equals(e.get("eventTag").getAsString()));
	}

	@Test
	public void setLevelCountsOnlyForALoggedInRole() {
		GATAAgent.setLevel(7);
		// A level set with no role logged in must not even be stored: the local store holds no
		// type 6 event.
		assertTrue(EventStore.getInstance(controller.get()).queryByTypeAndAction(6, -1).isEmpty());
		GATAAgent.roleLogin(role, "s2", 0);
		GATAAgent.setLevel(8);
		assertEquals(8, arrived(6, this::ofRole).get("levelId").getAsInt());
		// Level 7 must never reach the collector, even after the login.
		assertTrue(collector.events(6).stream().noneMatch(e -> e.get("levelId").getAsInt() == 7));
	}

	@Test
	public void playTimeCachedOnPauseIsReplayedAtTheNextStart() {
		// Pausing with a logged-in role caches an event. A new session and a fresh initGATA then
		// take it out of storage, and a GATA_TIME event for the role must reach the collector.
		GATAAgent.roleLogin(role, "s3", 0);
		controller.pause();
		assertNotNull(EventStore.getCachedEvent(controller.get()));
		SessionManager.getInstance().renewSessionId(); // a new process has a new session
		GATAAgent.initGATA(Robolectric.buildActivity(Activity.class).setup().get());
		assertNull(EventStore.getCachedEvent(controller.get()));
		GATAAgent.roleLogout();
		arrived(1, e -> ofRole(e) && e.get("action").getAsInt() == GATAConstant.GATAAction.GATA_TIME.ordinal());
	}

	@Test
	public void gaeaLoginDeliversTheBindEventAndLogsNoDeviceId() {
		GATAAgent.gaeaLogin("gaea-" + role);
		arrived(21, e -> ("gaea-" + role).equals(e.get("gaeaId").getAsString()));
		// The device id is encoded as Base64 without line breaks, and no log message may contain
		// that text.
		String encoded = Base64.encodeToString(GATADevice.getDeviceId(controller.get()).getBytes(), Base64.NO_WRAP);
		assertTrue(ShadowLog.getLogs().stream().noneMatch(l -> l.msg.contains(encoded)));
	}

	@Test
	public void eventsPastTheirExpiryAreDeletedWhenTheStoreOpens() {
		// Uploads are refused, so the two inserted events are not delivered while the test runs.
		collector.refuse(true);
		EventStore store = EventStore.getInstance(controller.get());
		GATAEventBean old = new GATAEventBean();
		old.setDataType(97);
		// Dated one minute beyond the configured expiry; with an expiry of 3,600,000 ms, its begin
		// time would lie 3,660,000 ms in the past.
		old.setBeginTime(System.currentTimeMillis() - ConfigBean.getInstance().getMsgExpire() - 60000);
		GATAEventBean recent = new GATAEventBean();
		recent.setDataType(97);
		recent.setBeginTime(System.currentTimeMillis());
		store.insert(old);
		store.insert(recent);
		// Opening a second store runs the expiry cleanup, after which a query through the first
		// instance must find only the recent event.
		new EventStore(controller.get());
		List<GATAEventBean> left = store.queryByTypeAndAction(97, -1);
		assertEquals(1, left.size());
		assertEquals(recent.getBeginTime(), left.get(0).getBeginTime());
	}

	@Test
	public void pingOfAHostThatAcceptsButNeverAnswersEndsInFailedProbes() throws Exception {
		// Refusal keeps the probe results in the local store, where the test can read them.
		collector.refuse(true);
		GATAAgent.roleLogin(role, "s4", 0);
		EventStore store = EventStore.getInstance(controller.get());
		try (ServerSocket silent = new ServerSocket(80, 50, InetAddress.getByName("127.0.0.1"))) {
			PingManager.getInstance().pingIps(controller.get(), new ArrayList<>(List.of("127.0.0.1")));
			assertTrue(Waits.until(() -> store.queryByTypeAndAction(20, -1).stream()
					.anyMatch(e -> "127.0.0.1:-1,-1,-1".equals(e.getNetStatus()))));
		}
	}
}

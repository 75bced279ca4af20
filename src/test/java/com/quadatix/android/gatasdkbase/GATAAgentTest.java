package com.quadatix.android.gatasdkbase;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import com.google.gson.JsonObject;
import com.quadatix.android.gatasdkbase.monitor.SessionManager;
import com.quadatix.android.gatasdkbase.storage.EventStore;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;

import java.util.HashMap;
import java.util.function.Predicate;

import standin.GataCollector;
import testsupport.Servers;
import testsupport.Waits;

@RunWith(RobolectricTestRunner.class)
public class GATAAgentTest {
	private static GataCollector collector;
	private ActivityController<Activity> controller;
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
		assertEquals("3-1", new JSONObject(event.get("parameters").getAsString()).getString("stage"));
	}

	@Test
	public void refusedUploadKeepsTheEventsForTheNextTry() {
		collector.refuse(true);
		GATAAgent.setEvent("kept_" + role);
		assertTrue(Waits.until(() -> collector.refusedCount() > 0));
		collector.refuse(false);
		GATAAgent.setEvent("next_" + role);
		arrived(10, e -> ("next_" + role).equals(e.get("eventTag").getAsString()));
		arrived(10, e -> ("kept_" + role).equals(e.get("eventTag").getAsString()));
	}

	@Test
	public void setLevelCountsOnlyForALoggedInRole() {
		GATAAgent.setLevel(7);
		assertTrue(EventStore.getInstance(controller.get()).queryByTypeAndAction(6, -1).isEmpty());
		GATAAgent.roleLogin(role, "s2", 0);
		GATAAgent.setLevel(8);
		assertEquals(8, arrived(6, this::ofRole).get("levelId").getAsInt());
		assertTrue(collector.events(6).stream().noneMatch(e -> e.get("levelId").getAsInt() == 7));
	}

	@Test
	public void playTimeCachedOnPauseIsReplayedAtTheNextStart() {
		GATAAgent.roleLogin(role, "s3", 0);
		controller.pause();
		assertNotNull(EventStore.getCachedEvent(controller.get()));
		SessionManager.getInstance().renewSessionId(); // a new process has a new session
		GATAAgent.initGATA(Robolectric.buildActivity(Activity.class).setup().get());
		assertNull(EventStore.getCachedEvent(controller.get()));
		GATAAgent.roleLogout();
		arrived(1, e -> ofRole(e) && e.get("action").getAsInt() == GATAConstant.GATAAction.GATA_TIME.ordinal());
	}
}

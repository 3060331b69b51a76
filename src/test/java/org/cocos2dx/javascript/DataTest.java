/*
 * Robolectric tests of the data platforms as the game drives them: ThinkingData, Reyun Tracking
 * and AppLog, with JAnalytics absent from this build. Each test starts from a fresh Game process,
 * reads what each SDK logged under its tag and parses ThinkingData's records out of its log. They
 * check the user id shared by all the platforms, script events with their properties, the device
 * ids set as user properties, load-time sums, and calls made before init.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.bytedance.applog.AppLog;
import com.reyun.tracking.sdk.Tracking;
import com.zenviza.game.data.JDataManager;
import com.zenviza.game.data.rangersapplog.JDataAppLogAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class DataTest {
    /**
     * Builds a mutable one-entry property map for the platform calls below.
     */
    private static Map<String, Object> values(String key, Object value) {
        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        return map;
    }

    /**
     * Counts this tag's log lines that contain the text, so a message can be matched by part.
     */
    private static long loggedWith(String tag, String text) {
        return Game.logged(tag).stream().filter(m -> m.contains(text)).count();
    }

    private static long userSetsOf(String key) throws Exception {
        // Counts the user_set records of any event name that carry this key.
        return Game.thinking("user_set", null).stream().filter(p -> p.has(key)).count();
    }

    @Test
    public void thinkingStartsFirstAndItsIdIsTheUserIdOfEveryPlatform() throws Exception {
        Game.launch();

        // 36 characters of lowercase hex digits and dashes, the shape of a UUID string.
        String userId = JsCallJava.getUserId();
        assertTrue(userId.matches("[0-9a-f-]{36}"));
        // The first ThinkingData log line ends with this same id.
        assertTrue(Game.logged("ThinkingAnalyticsSDK").get(0).endsWith("distinctId=" + userId));
        // Reyun gets the id twice, once as param10 of event_12 and once through its register call.
        assertEquals(1, loggedWith("Tracking", "event: event_12 {param10=" + userId + "}"));
        assertEquals(1, loggedWith("Tracking", "register: " + userId));
        assertEquals(1, loggedWith("AppLog", "user unique id " + userId));
        // JAnalytics is not in this build: a logged no-op.
        assertTrue(Game.logged("JDataSDKContext").contains("com.zenviza.game.data.janalytics.JDataJAnalyticsAdapter"));

        // Started with the application's context, AppLog starts all the same.
        Game.newProcess();
        // Started again by hand with the Application context in a new process. Because newProcess
        // cleared the log, AppLog must log the user id exactly once.
        JDataAppLogAdapter.getInstance().init(RuntimeEnvironment.getApplication(), "YOUR_APPLOG_APP_ID", userId);
        assertEquals(1, loggedWith("AppLog", "user unique id " + userId));
    }

    @Test
    public void scriptEventsReachThinkingWithTheirProperties() throws Exception {
        Game.launch();

        JsCallJava.TrackData("开始游戏");
        JsCallJava.TrackBtnClickAndCount("提示", 3);
        // Fourteen comma-separated values become named userConfig properties. For example, the
        // first value gives autoerase 1 and the seventh gives lang en.
        JsCallJava.TrackSetting("1,0,1,1,0,1,en,3,0,1,1,0,1,0");
        // A settings string that is too short is dropped; the events after it still run.
        JsCallJava.TrackSetting("1,0,1");
        JsCallJava.EventTrack("level_win", "{\"level\":12,\"mode\":\"hard\"}");
        // This JSON is invalid, so the event is dropped without any exception reaching the test.
        JsCallJava.EventTrack("broken", "{level");
        Game.drainEvents();

        List<JSONObject> clicks = Game.tracked("btn_click");
        assertEquals("开始游戏", clicks.get(0).getString("click_type"));
        assertTrue(clicks.get(0).has("app_memory"));
        assertEquals(3, clicks.get(1).getInt("count"));
        JSONObject config = Game.tracked("userConfig").get(0);
        assertEquals("1", config.getString("autoerase"));
        assertEquals("en", config.getString("lang"));
        assertEquals("0", config.getString("weakencompnum"));
        // The 14 values from the string plus one more property.
        assertEquals(14 + 1, config.length());
        JSONObject win = Game.tracked("level_win").get(0);
        assertEquals(12, win.getInt("level"));
        assertEquals("hard", win.getString("mode"));
        // Events from EventTrack also carry s_ad_plan, as this one shows.
        assertEquals("s_ad_plan_gromore", win.getString("s_ad_plan"));
        assertTrue(Game.tracked("broken").isEmpty());
    }

    @Test
    public void userPropertiesAndDeviceIdsAreSet() throws Exception {
        Game.launch();

        // EventUserSet reaches ThinkingData's log without draining the queue.
        JsCallJava.EventUserSet("vip", "1");
        assertEquals("1", Game.thinking("user_set", null).stream().filter(p -> p.has("vip")).findFirst().get()
                .getString("vip"));

        // Two events are sent, yet each device id becomes a user property only once. newProcess
        // resets the isSetRyDid and isSetTTDid flags that guard this.
        JsCallJava.TrackData("a");
        JsCallJava.TrackData("b");
        Game.drainEvents();
        assertEquals(1, userSetsOf("s_did_reyun"));
        assertEquals(1, userSetsOf("s_did_tt"));
        JSONObject reyun = Game.thinking("user_set", null).stream().filter(p -> p.has("s_did_reyun")).findFirst().get();
        // The value matches both the SDK's own device id and the one the adapter reports.
        assertEquals(Tracking.getDeviceId(), reyun.getString("s_did_reyun"));
        assertEquals(JDataManager.reyun.deviceID(), reyun.getString("s_did_reyun"));
        JSONObject applog = Game.thinking("user_set", null).stream().filter(p -> p.has("s_did_tt")).findFirst().get();
        assertEquals(AppLog.getDid(), applog.getString("s_did_tt"));
        assertEquals(JDataManager.applog.applogDid(), applog.getString("s_did_tt"));
    }

    @Test
    public void loadTimeIsSentLessBackgroundTimeUnlessBlockedOrInBackground() throws Exception {
        AppActivity app = Game.launch();
        Game.drainEvents();

        // loadRes spans 1300 - 1000 = 300 ms and loadScene spans 2700 - 2000 = 700 ms.
        JsCallJava.setLoadTime("loadRes", "1000", "1300");
        JsCallJava.setLoadTime("loadScene", "2000", "2700");
        JsCallJava.inBackTimeOnLaunching = 200;
        JsCallJava.sendLoadTime();
        JsCallJava.sendLoadAdTimeInGame("5000", "5600");
        Game.drainEvents();
        JSONObject load = Game.tracked("LoadTime").stream().filter(p -> p.has("loadScene")).findFirst().get();
        // The worked sum is initOtherTime + 300 + 700 - 200, the 200 being time spent in the
        // background.
        assertEquals(load.getLong("initOtherTime") + 300 + 700 - 200, load.getLong("totalTime"));
        assertEquals(200, load.getInt("inBackTime"));
        // 5600 - 5000 = 600 ms, sent on a LoadTime record of its own.
        assertEquals(600, Game.tracked("LoadTime").stream().filter(p -> p.has("loadAdTimeInGame")).findFirst().get()
                .getLong("loadAdTimeInGame"));
        int sent = Game.tracked("LoadTime").size();

        // A time that started before the app went to the background blocks the send.
        AppActivity.enterBackTimeTag = 1500;
        // loadRes and the in-game ad time below both start at 1000, before the tag of 1500, so
        // neither is sent.
        JsCallJava.setLoadTime("loadRes", "1000", "1300");
        JsCallJava.setLoadTime("loadScene", "2000", "2700");
        JsCallJava.sendLoadTime();
        JsCallJava.sendLoadAdTimeInGame("1000", "1600");
        // Nothing is sent while the app is in the background.
        app.inBack = true;
        // This start of 2000 comes after the tag, but inBack alone stops the send.
        JsCallJava.sendLoadAdTimeInGame("2000", "2600");
        Game.drainEvents();
        assertEquals(sent, Game.tracked("LoadTime").size());

        // The blocked times are dropped, and the next ones are sent on their own.
        app.inBack = false;
        JsCallJava.setLoadTime("loadRes", "2000", "2300");
        JsCallJava.setLoadTime("loadScene", "2000", "2700");
        JsCallJava.sendLoadTime();
        Game.drainEvents();
        // The total is exactly 300 + 700, with no initOtherTime added and the 200 ms of background
        // time not subtracted.
        assertEquals(300 + 700, Game.tracked("LoadTime").get(sent).getLong("totalTime"));
    }

    @Test
    public void otherPlatformsGetTheirCallsAndMirrorListenerEvents() throws Exception {
        Game.launch();

        // Only event_3 and janalytics' event_1 are mirrored to ThinkingData as
        // s_app_listener_event; the count of two below shows that event_12 is not.
        JDataManager.reyun.eventTracking("event_3", values("level", 4));
        JDataManager.reyun.eventTracking("event_12", values("param10", "x"));
        JDataManager.reyun.adClick("mimo", "reward");
        JDataManager.reyun.adShow("mimo", "reward", "1");
        JDataManager.janalytics.eventTracking("event_1", values("level", 5));
        JDataManager.applog.setUserID("player-7");
        JDataManager.applog.eventTracking("level_up", values("level", 6));
        JDataManager.applog.register();
        JDataManager.applog.adClick("reward");
        JDataManager.applog.adShowStart("reward");
        JDataManager.applog.adShowEnd("reward", "success");
        // Each purchase logs a content_id, and the test expects 003 and 002 once each.
        JDataManager.applog.purchase("reward", "mimo", 30);
        JDataManager.applog.purchase("insert", "mimo", 20);

        assertEquals(1, loggedWith("Tracking", "event: event_3 {level=4}"));
        assertEquals(1, loggedWith("Tracking", "ad click: mimo reward"));
        assertEquals(1, loggedWith("Tracking", "ad show: mimo reward 1"));
        List<JSONObject> mirrored = Game.tracked("s_app_listener_event");
        assertEquals(2, mirrored.size());
        assertEquals("event_3 reyun", mirrored.get(0).getString("s_event_name") + " "
                + mirrored.get(0).getString("s_event_platform"));
        assertEquals("event_1 janalytics", mirrored.get(1).getString("s_event_name") + " "
                + mirrored.get(1).getString("s_event_platform"));
        assertEquals(1, loggedWith("AppLog", "user unique id player-7"));
        assertEquals(1, loggedWith("AppLog", "event level_up {\"level\":6}"));
        // register is logged with realname as its method.
        assertEquals(1, loggedWith("AppLog", "\"register_method\":\"realname\""));
        assertEquals(1, loggedWith("AppLog", "event ad_button_click"));
        assertEquals(1, loggedWith("AppLog", "event ad_show "));
        assertEquals(1, loggedWith("AppLog", "\"result\":\"success\""));
        assertEquals(1, loggedWith("AppLog", "\"content_id\":\"003\""));
        assertEquals(1, loggedWith("AppLog", "\"content_id\":\"002\""));
    }

    @Test
    public void dataCallsBeforeInitDoNothing() throws Exception {
        // A new process with no launch, so no SDK has been initialised.
        Game.newProcess();

        JDataManager.thinking.eventTracking("early", values("a", 1));
        JDataManager.thinking.userSet(values("b", 2));
        JDataManager.applog.eventTracking("early", values("a", 1));

        // Before init, ThinkingData has no distinct id, and none of the calls above reach the
        // ThinkingData or AppLog logs.
        assertNull(JDataManager.thinking.distinctId());
        assertEquals("", JDataManager.reyun.deviceID());
        assertTrue(Game.logged("ThinkingAnalyticsSDK").isEmpty());
        assertTrue(Game.logged("AppLog").isEmpty());
    }
}

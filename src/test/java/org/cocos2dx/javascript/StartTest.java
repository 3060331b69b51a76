/*
 * Drives the launcher activity and the JsCallJava bridge under Robolectric, checking startup
 * order, splash handling, background timing, locale mapping, vibration, toasts, network state,
 * store rating and script callbacks. Each test starts the game through the Game helper and calls
 * static JsCallJava methods. It then checks Android shadows, captured log lines, the scripts list
 * or tracked events. AppActivity and JsCallJava keep their state in statics, so the assertions
 * read those fields directly. Tests that change the default locale rely on restoreLocale running
 * after each one.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Vibrator;
import android.view.View;

import java.util.Arrays;
import java.util.List;
import java.util.Locale;

import org.json.JSONObject;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowNetworkInfo;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Captured when the class loads, before any test changes the default, so restoreLocale can put
     * back the JVM's starting locale.
     */
    private static final Locale DEFAULT_LOCALE = Locale.getDefault();

    /**
     * Runs after every test because languageOf changes the JVM-wide default locale; without it a
     * later test would see the last tag set, such as fr-GQ.
     */
    @After
    public void restoreLocale() {
        Locale.setDefault(DEFAULT_LOCALE);
    }

    /**
     * Sets the default locale from a BCP 47 tag, then asks JsCallJava which language code that
     * locale maps to; the locale stays changed until restoreLocale.
     */
    private static String languageOf(String languageTag) {
        Locale.setDefault(Locale.forLanguageTag(languageTag));
        return JsCallJava.getLanguage();
    }
    /**
     * Index of the first captured log line with the given tag, or -1 when there is none; the
     * startup test compares these indexes to check order.
     */
    private static int firstLog(String tag) {
        List<ShadowLog.LogItem> logs = ShadowLog.getLogs();
        for (int i = 0; i < logs.size(); i++) {
            if (logs.get(i).tag.equals(tag)) {
                return i;
            }
        }
        return -1;
    }

    /**
     * The README's start command runs this test: the launcher activity through its lifecycle.
     */
    @Test
    public void launchStartsDataAdsAndStore() throws Exception {
        ActivityController<AppActivity> controller = Game.start();
        AppActivity app = controller.get();

        assertSame(app, JsCallJava.app);
        assertEquals(View.VISIBLE, AppActivity.sSplashBgImageView.getVisibility());
        assertNotNull(AppActivity.pencil.getAnimation());
        int data = firstLog("ThinkingAnalyticsSDK");
        int ads = firstLog("MimoSdk");
        int store = firstLog("MiCommplatform");
        // The data SDK must have logged, and each later SDK must follow it in order. For example,
        // indexes 2, 5, 9 pass, but a missing store log gives -1 and fails, as does ads logging
        // before data.
        assertTrue(data >= 0 && data < ads && ads < store);
        // The first launch plays no splash ad.
        assertNull(shadowOf(app).getNextStartedActivityForResult());

        Game.idleFor(3000);
        // After the idle period, the interstitial load must have reported success to the scripts.
        // Tracked events are read only after Game.drainEvents.
        assertTrue(Game.scripts().contains("window.ADUtils.onVideoAdLoaded(true)"));
        Game.drainEvents();
        // Exactly one load-success event of the interstitial type may be tracked, so a repeated
        // load report fails here.
        assertEquals(1, Game.tracked("s_ad_load_success_test").stream()
                .filter(p -> p.optString("s_ad_type").equals("s_ad_type_insert")).count());
        assertTrue(Game.tracked("LoadTime").stream().anyMatch(p -> p.has("initAdSdkTime")));

        controller.pause().stop().destroy();
    }

    @Test
    public void hideSplashHidesItAndSendsMemoryAndStartTime() throws Exception {
        AppActivity app = Game.launch();

        JsCallJava.hideSplash();
        Game.idle();

        assertTrue(AppActivity.hideSplash);
        assertEquals(View.GONE, AppActivity.sSplashBgImageView.getVisibility());
        assertEquals(View.GONE, AppActivity.pencil.getVisibility());
        assertNull(AppActivity.pencil.getAnimation());
        // Searches the user_set lines for the one carrying app_start_time, and get() fails the
        // test if none was sent. That object must also hold phone and app memory.
        JSONObject user = Game.thinking("user_set", null).stream()
                .filter(p -> p.has("app_start_time")).findFirst().get();
        assertTrue(user.getLong("app_start_time") >= 0 && user.has("phone_mem") && user.has("app_memory"));
    }

    @Test
    public void backgroundTimeCountsOnlyWhileTheSplashShows() throws Exception {
        ActivityController<AppActivity> controller = Game.start();

        // Pausing while the splash shows marks the activity as in the background and stamps
        // enterBackTimeTag with a positive time.
        controller.pause();
        assertTrue(controller.get().inBack);
        long wentBack = AppActivity.enterBackTimeTag;
        assertTrue(wentBack > 0);
        Thread.sleep(50);
        controller.resume();
        // The 50 ms sleep is the lower bound here: on resume, the time spent away is added to
        // inBackTimeOnLaunching while the splash is still up.
        assertTrue(!controller.get().inBack && JsCallJava.inBackTimeOnLaunching >= 50);

        int beforeHide = JsCallJava.inBackTimeOnLaunching;
        JsCallJava.hideSplash();
        controller.pause();
        Thread.sleep(20);
        controller.resume();
        // Once hideSplash has run, a 20 ms pause leaves the launch counter unchanged, yet the back
        // time stamp still moves forward.
        assertEquals(beforeHide, JsCallJava.inBackTimeOnLaunching);
        assertTrue(AppActivity.enterBackTimeTag > wentBack);
    }

    @Test
    public void languageFollowsScriptThenLanguageThenCountry() {
        // The script decides first, so zh-Hant-MO maps to hk even though its region is Macau. An
        // unsupported language such as bo falls back to zh through its country, CN. Without a
        // script, TW and HK give tw and hk, while SG gives zh.
        assertEquals("zh", languageOf("zh-Hans-CN"));
        assertEquals("tw", languageOf("zh-Hant-TW"));
        assertEquals("hk", languageOf("zh-Hant-MO"));
        assertEquals("zh", languageOf("bo-CN"));
        assertEquals("tw", languageOf("zh-TW"));
        assertEquals("hk", languageOf("zh-HK"));
        assertEquals("zh", languageOf("zh-SG"));
        assertEquals("ptbr", languageOf("pt-BR"));
        assertEquals("pt", languageOf("pt-PT"));
        assertEquals("es", languageOf("es-MX"));
        assertEquals("ja", languageOf("ja-JP"));
        assertEquals("en", languageOf("en-GB"));
        // No supported language: the country's languages decide.
        assertEquals("es", languageOf("fr-GQ"));
        Locale.setDefault(Locale.US);
        assertEquals("en--US--", JsCallJava.getCountry());
    }

    @Test
    public void countryLanguageIsTheFirstSupportedOneElseEnglish() {
        // GQ yields es, its first supported language. JP and the unknown XX both fall back to en,
        // even though a ja-JP locale maps to ja through its language.
        assertEquals("es", JsCallJava.getCountryLanguage("GQ"));
        assertEquals("en", JsCallJava.getCountryLanguage("JP"));
        assertEquals("en", JsCallJava.getCountryLanguage("XX"));
    }

    @Test
    public void vibrationRunsRepeatsAndCancels() throws Exception {
        AppActivity app = Game.launch();
        Vibrator vibrator = (Vibrator) app.getSystemService(Context.VIBRATOR_SERVICE);

        JsCallJava.vibrateTime(300);
        assertTrue(shadowOf(vibrator).isVibrating());
        assertEquals(300, shadowOf(vibrator).getMilliseconds());

        // The pattern waits 0, vibrates 100, pauses 50, vibrates 100, and repeats from index 1, as
        // Android's Vibrator repeat argument reads it; the cancel call below must stop it.
        long[] pattern = {0, 100, 50, 100};
        JsCallJava.vibrateRepeat(pattern, 1);
        assertTrue(Arrays.equals(pattern, shadowOf(vibrator).getPattern()));
        assertEquals(1, shadowOf(vibrator).getRepeat());

        JsCallJava.virateCancle();
        assertTrue(!shadowOf(vibrator).isVibrating());
    }

    @Test
    public void toastShowsTextButNotBlankText() throws Exception {
        Game.launch();

        JsCallJava.showToast("Saved");
        Game.idle();
        assertEquals("Saved", ShadowToast.getTextOfLatestToast());
        assertEquals(1, ShadowToast.shownToastCount());

        // A message of only whitespace shows no toast, so the count stays at 1.
        JsCallJava.showToast("   ");
        Game.idle();
        assertEquals(1, ShadowToast.shownToastCount());
    }

    @Test
    public void netIsUpOnMobileOrWifiOnly() throws Exception {
        AppActivity app = Game.launch();
        ConnectivityManager manager = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo.State[] states = {NetworkInfo.State.DISCONNECTED, NetworkInfo.State.CONNECTED};
        // Covers all four mobile and wifi combinations, where up is expected when either is
        // CONNECTED. For example, mobile DISCONNECTED with wifi CONNECTED gives true, and both
        // DISCONNECTED gives false.
        for (NetworkInfo.State mobile : states) {
            for (NetworkInfo.State wifi : states) {
                shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_MOBILE,
                        ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_MOBILE, 0, true, mobile));
                shadowOf(manager).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
                        ShadowNetworkInfo.newInstance(null, ConnectivityManager.TYPE_WIFI, 0, true, wifi));
                boolean up = mobile == NetworkInfo.State.CONNECTED || wifi == NetworkInfo.State.CONNECTED;
                assertEquals(up, JsCallJava.checkNet());
            }
        }
    }

    @Test
    public void rateOpensTheStorePageAndTracksTheOutcome() throws Exception {
        AppActivity app = Game.launch();

        assertTrue(JsCallJava.launchAppDetail());
        Intent store = shadowOf(app).getNextStartedActivity();
        assertEquals("market://details?id=com.zenrono.sudoku", store.getDataString());
        assertEquals("com.android.vending", store.getPackage());

        // With checkActivities(true), Robolectric requires a matching activity for each start.
        // None is registered for the market intent, so the start fails and launchAppDetail returns
        // false.
        shadowOf(app.getApplication()).checkActivities(true);
        assertTrue(!JsCallJava.launchAppDetail());

        // Each outcome calls the scripts with 'true' or 'false' and tracks one btn_click with its
        // own click type, and each type is counted once below.
        JsCallJava.callJsAppReview(true);
        JsCallJava.callJsAppReview(false);
        assertTrue(Game.scripts().containsAll(Arrays.asList("window.ADUtils.onGradeGameInAppCallBack('true')",
                "window.ADUtils.onGradeGameInAppCallBack('false')")));
        Game.drainEvents();
        assertEquals(1, Game.tracked("btn_click").stream()
                .filter(p -> p.optString("click_type").equals("用户评价-评价弹窗-跳商店成功")).count());
        assertEquals(1, Game.tracked("btn_click").stream()
                .filter(p -> p.optString("click_type").equals("用户评价-评价弹窗-跳商店失败")).count());
    }

    @Test
    public void scriptCallbacksReachTheScripts() throws Exception {
        Game.launch();
        // The snapshot size marks where this test's scripts begin, since launch may already have
        // sent some.
        List<String> before = Game.scripts();

        JsCallJava.sendReward();
        JsCallJava.video_play();
        JsCallJava.video_loadOK(false);
        JsCallJava.callJs();

        // The next four scripts, in call order; video_play reports onVideoAdLoaded(true) and
        // video_loadOK(false) reports false.
        List<String> told = Game.scripts().subList(before.size(), before.size() + 4);
        assertEquals(Arrays.asList("NativeJS.rewardedAdCallback()", "window.ADUtils.onVideoAdLoaded(true)",
                "window.ADUtils.onVideoAdLoaded(false)", "window.JavaCallJs.setInfo('javaCallJs ok')"), told);
    }
}

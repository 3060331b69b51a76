/*
 * Robolectric tests of the reward video, interstitial, banner and splash ads as the scripts drive
 * them through JsCallJava, each test starting from a fresh Game process. They check the strings
 * sent to the scripts through evalString, the ThinkingData events tracked, the shown views found
 * by their text, and the splash activity that AppActivity starts on a later launch. Time moves by
 * idling the main looper, so video lengths, countdowns and the banner's pause pass without real
 * waiting.
 */
package org.cocos2dx.javascript;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.zenviza.game.ad.mi.api.JAdManager;
import com.zenviza.game.ad.mi.type.fullscreen.JInterstitialAdShowListener;
import com.zenviza.game.ad.mi.type.reward.JRewardAdLoadListener;
import com.zenviza.game.ad.mi.type.reward.JRewardAdShowListener;
import com.zenviza.game.ad.mi.type.splash.JMainSplashAcitvity;

import java.util.ArrayList;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBuild;

@RunWith(RobolectricTestRunner.class)
public class AdsTest {
    /**
     * The test treats this as a whole video: idling this long before the close earns the reward,
     * while idling half of it does not.
     */
    private static final long VIDEO_LENGTH_MS = 15000;
    /**
     * Idling this long once the splash ad is up lets its countdown run out, so the splash activity
     * finishes by itself.
     */
    private static final long SPLASH_COUNTDOWN_MS = 5000;

    /**
     * Counts exact matches only. scripts() idles the looper first, so sends still posted to it are
     * counted.
     */
    private static int count(String script) {
        return (int) Game.scripts().stream().filter(script::equals).count();
    }

    /**
     * Events reach ThinkingData through a timer queue, so the queue is drained before the log is
     * read.
     */
    private static long trackedClicks(String clickType) throws Exception {
        Game.drainEvents();
        return Game.tracked("btn_click").stream().filter(p -> p.optString("click_type").equals(clickType)).count();
    }

    /**
     * The splash activity that AppActivity asked for, run through its lifecycle.
     */
    private static ActivityController<JMainSplashAcitvity> splashOf(AppActivity app) {
        // The intent is read once, because getNextStartedActivityForResult removes what it returns
        // and a second call would see the next started activity.
        Intent intent = shadowOf(app).getNextStartedActivityForResult().intent;
        // setup runs the activity through create, start, resume and visible, and the idle that
        // follows runs what it posted.
        ActivityController<JMainSplashAcitvity> splash = Robolectric.buildActivity(JMainSplashAcitvity.class, intent).setup();
        Game.idle();
        return splash;
    }

    @Test
    public void rewardVideoLoadsShowsAndRewardsOnlyAFullWatch() throws Exception {
        AppActivity app = Game.launch();

        // With nothing loaded, the first call only starts a load, and the scripts are told
        // onVideoAdLoaded(true) once.
        JsCallJava.showVideoAd();
        Thread.sleep(5);
        assertEquals(1, count("window.ADUtils.onVideoAdLoaded(true)"));
        // The second call finds the loaded ad and shows its view.
        JsCallJava.showVideoAd();
        Game.idle();
        assertNotNull(Game.find(app, "Reward video"));
        // The close comes after the whole length, so exactly one onVideoSendReward is expected.
        Game.idleFor(VIDEO_LENGTH_MS);
        Game.click(app, "Close");
        assertNull(Game.find(app, "Reward video"));
        assertEquals(1, count("window.ADUtils.onVideoSendReward()"));

        // The closed video's manager has loaded the next one, which, closed early, earns nothing.
        JsCallJava.showVideoAd();
        // Only half the length passes, so the close sends onVideoClose while onVideoSendReward
        // stays at its single earlier count.
        Game.idleFor(VIDEO_LENGTH_MS / 2);
        assertNotNull(Game.find(app, "Reward video"));
        Game.click(app, "Close");
        assertEquals(1, count("window.ADUtils.onVideoClose()"));
        assertEquals(1, count("window.ADUtils.onVideoSendReward()"));
        Game.drainEvents();
        // Of the LoadTime records, only one carries firstLoadAdTime, although two videos were
        // loaded.
        assertEquals(1, Game.tracked("LoadTime").stream().filter(p -> p.has("firstLoadAdTime")).count());
    }

    @Test
    public void interstitialShowsWhenLoadedAndStoresItsCloseTime() throws Exception {
        AppActivity app = Game.launch();

        // As with the video, the first call with nothing loaded shows no ad and tracks no click.
        JsCallJava.showInsert();
        Game.idle();
        assertNull(Game.find(app, "Interstitial ad"));
        assertEquals(0, trackedClicks("游戏-后插屏"));

        // Now an ad is ready, so it shows and tracks exactly one btn_click of this click type.
        JsCallJava.showInsert();
        Game.idle();
        assertEquals(1, trackedClicks("游戏-后插屏"));
        // Taken before the close, so the stored close time must be at least this value.
        long before = System.currentTimeMillis();
        Game.click(app, "Close");
        assertEquals(1, trackedClicks("游戏-后插屏-关闭"));
        // The close time is stored as a string in the Cocos2dxLocalStorage preferences. If the key
        // is missing, the default "0" parses below before and fails the check.
        String closed = app.getSharedPreferences("Cocos2dxLocalStorage", Context.MODE_PRIVATE)
                .getString("showInsterAd1Time", "0");
        assertTrue(Long.parseLong(closed) >= before);

        // The front interstitial follows the same pattern: the first call loads, the second shows,
        // and each of its two click types is tracked once.
        JsCallJava.showFrontInsert();
        Game.idle();
        JsCallJava.showFrontInsert();
        Game.idle();
        Game.click(app, "Close");
        assertEquals(1, trackedClicks("游戏-前插屏"));
        assertEquals(1, trackedClicks("游戏-前插屏-关闭"));
    }

    @Test
    public void bannerShowsAtTheBottomHidesAndStaysAwayAfterAClose() throws Exception {
        AppActivity app = Game.launch();

        ViewGroup content = app.findViewById(android.R.id.content);
        JsCallJava.showBanner();
        Game.idle();
        // The banner's text view sits two levels inside the container whose layout params choose
        // the screen edge.
        View container = (View) Game.find(app, "Banner ad").getParent().getParent();
        FrameLayout.LayoutParams edge = (FrameLayout.LayoutParams) container.getLayoutParams();
        // Bottom and centred horizontally, matching the default location in JAdConfig.Banner.
        assertEquals(Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, edge.gravity);
        int views = content.getChildCount();
        // Showing again while the banner is up must not add another child to the content view.
        JsCallJava.showBanner();
        Game.idle();
        assertEquals(views, content.getChildCount());

        JsCallJava.hideBanner();
        Game.idle();
        assertNull(Game.find(app, "Banner ad"));

        JsCallJava.showBanner();
        Game.idle();
        // After the player closes the banner, a show 30000 ms later is still refused and one 1000
        // ms after that succeeds. The block after a close therefore lasts more than 30 s and at
        // most 31 s of looper time.
        Game.click(app, "Close");
        assertNull(Game.find(app, "Banner ad"));
        Game.idleFor(30000);
        JsCallJava.showBanner();
        Game.idle();
        assertNull(Game.find(app, "Banner ad"));
        Game.idleFor(1000);
        JsCallJava.showBanner();
        Game.idle();
        assertNotNull(Game.find(app, "Banner ad"));
    }

    @Test
    public void splashAdPlaysOnLaterLaunchesAndClosesItself() throws Exception {
        AppActivity first = Game.launch();
        // A first launch starts no splash activity at all.
        assertNull(shadowOf(first).getNextStartedActivityForResult());

        AppActivity later = Game.launch();
        ActivityController<JMainSplashAcitvity> splash = splashOf(later);
        FrameLayout container = splash.get().findViewById(com.zenviza.game.ad.mi.R.id.splash_container);
        assertNotNull(Game.find(splash.get(), "Splash ad"));
        // The splash container holds exactly one child, the ad's view.
        assertEquals(1, container.getChildCount());
        // The ADLog line checked here must appear only once the countdown has finished.
        assertFalse(Game.logged("ADLog").contains("开屏广告结束"));

        Game.idleFor(SPLASH_COUNTDOWN_MS);
        assertTrue(splash.get().isFinishing());
        assertTrue(Game.logged("ADLog").contains("开屏广告结束"));
    }

    @Test
    public void splashIsSkippedOnTheSmG9200() throws Exception {
        // With this model set, a later launch starts no splash activity, yet it logs the same
        // ADLog line that a finished splash logs.
        ShadowBuild.setModel("SM-G9200");
        Game.launch();

        AppActivity later = Game.launch();
        assertNull(shadowOf(later).getNextStartedActivityForResult());
        assertTrue(Game.logged("ADLog").contains("开屏广告结束"));
    }

    @Test
    public void everyAdTypeReportsItsLoadShowClickAndFailure() throws Exception {
        // The first launch starts no splash, so a second one is needed before a splash can start.
        Game.launch();
        AppActivity app = Game.launch();
        ActivityController<JMainSplashAcitvity> splash = splashOf(app);
        // Clicking the splash ad and then Skip yields the splash show and click events.
        Game.click(splash.get(), "Splash ad");
        Game.click(splash.get(), "Skip");
        // A second splash activity, built from an empty Intent. Among the expected events is a
        // splash load failure.
        Robolectric.buildActivity(JMainSplashAcitvity.class, new Intent()).setup();
        Game.idle();

        // loadInsert loads ahead, so the single showInsert below shows at once.
        JsCallJava.loadInsert();
        JsCallJava.showVideoAd();
        Game.idle();
        JsCallJava.showInsert();
        Game.idle();
        Game.click(app, "Interstitial ad");
        Game.click(app, "Close");
        JsCallJava.showVideoAd();
        Game.idle();
        Game.click(app, "Reward video");
        Game.click(app, "Close");
        JsCallJava.showBanner();
        Game.idle();
        Game.click(app, "Banner ad");
        // Once the activity is finishing, the next video show is expected to fail, which gives the
        // reward show-failure event.
        app.finish();
        JsCallJava.showVideoAd();
        Game.idle();

        Set<String> reported = new HashSet<>();
        for (String event : new String[]{"s_ad_load_success_test", "s_ad_load_fail_test", "s_ad_show_success",
                "s_ad_click", "s_ad_show_fail"}) {
            for (JSONObject p : Game.tracked(event)) {
                // Every reported ad unit either begins with YOUR_ or is null.
                assertTrue(p.getString("s_ad_unit").startsWith("YOUR_") || p.isNull("s_ad_unit"));
                reported.add(event + " " + p.getString("s_ad_type"));
            }
        }
        // The exact set expected: load success, show and click for splash, insert and reward, only
        // a click for banner, and the two failures. Any extra or missing event and type pair
        // breaks the equality.
        Set<String> expected = new HashSet<>();
        for (String type : new String[]{"splash", "insert", "reward"}) {
            expected.add("s_ad_load_success_test s_ad_type_" + type);
            expected.add("s_ad_show_success s_ad_type_" + type);
            expected.add("s_ad_click s_ad_type_" + type);
        }
        expected.add("s_ad_click s_ad_type_banner");
        expected.add("s_ad_load_fail_test s_ad_type_splash");
        expected.add("s_ad_show_fail s_ad_type_reward");
        assertEquals(expected, reported);
    }

    @Test
    public void showWithNoReadyAdReportsAnErrorAndLoadWhileReadyAnswersAtOnce() throws Exception {
        AppActivity app = Game.launch();
        List<String> told = new ArrayList<>();

        // Shown before any load, both managers call their show-error callback at once, in call
        // order, with no looper idle needed.
        JAdManager.interstitial.show(app, new JInterstitialAdShowListener() {
            public void onInterstitialAdShowError(String errorMsg) {
                told.add("insert error");
            }

            public void onInterstitialAdClosed() {
            }

            public void onInterstitialAdClicked() {
            }
        });
        JRewardAdShowListener rewardShow = new JRewardAdShowListener() {
            public void onRewardAdShowSuccess() {
                told.add("reward shown");
            }

            public void onRewardAdShowError(String errorMsg) {
                told.add("reward error");
            }

            public void onRewardAdClosed(Boolean isEraned) {
            }

            public void onRewardAdClicked() {
            }
        };
        JAdManager.reward.show(app, rewardShow);
        assertEquals(List.of("insert error", "reward error"), told);

        JRewardAdLoadListener rewardLoad = new JRewardAdLoadListener() {
            public void onRewardAdLoadSuccess() {
                told.add("reward loaded");
            }

            public void onRewardAdLoadFail(String errorMsg) {
            }
        };
        // The first load answers after the looper runs. The second finds an ad ready and answers
        // at once, before any idle.
        JAdManager.reward.load(app, rewardLoad);
        Game.idle();
        JAdManager.reward.load(app, rewardLoad);
        assertEquals(List.of("insert error", "reward error", "reward loaded", "reward loaded"), told);
        Game.idle();
        Game.drainEvents();
        // Only one load success is tracked, so the answer to the second call did not start another
        // load.
        assertEquals(1, Game.tracked("s_ad_load_success_test").size());
        JAdManager.reward.show(app, rewardShow);
        // Index 4 is the fifth callback, after the two errors and the two load answers.
        assertEquals("reward shown", told.get(4));

        // After a failed show, a load answers only once its new ad has loaded.
        Game.click(app, "Close");
        // With the activity finishing, the next show fails, and the two loads after it do not
        // answer before the test reads the list.
        app.finish();
        JAdManager.reward.show(app, rewardShow);
        JAdManager.reward.load(app, rewardLoad);
        JAdManager.reward.load(app, rewardLoad);
        assertEquals("reward error", told.get(told.size() - 1));
    }
}

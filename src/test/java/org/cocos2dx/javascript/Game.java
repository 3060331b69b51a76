package org.cocos2dx.javascript;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import java.lang.reflect.Constructor;
import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

import org.json.JSONException;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

/**
 * Starts the game as a phone does, a new process each time, and reads what it told the scripts
 * and the data platforms.
 */
final class Game {
    private static final String[] SINGLETONS = {
            "com.zenviza.game.ad.mi.mediation.JAdSDKContext",
            "com.zenviza.game.ad.mi.type.banner.JBannerAdManager",
            "com.zenviza.game.ad.mi.type.fullscreen.JInterstitialAdManager",
            "com.zenviza.game.ad.mi.type.reward.JRewardAdManager",
            "com.zenviza.game.data.JDataSDKContext",
            "com.zenviza.game.data.rangersapplog.JDataAppLogAdapter",
            "com.zenviza.game.data.thinking.JDataThinkingAdapter",
    };

    /**
     * The static state a new process starts with: Robolectric keeps one class loader for all
     * tests, so the game's statics would otherwise carry over. Events the last process queued run
     * first, and the log starts empty.
     */
    static void newProcess() throws Exception {
        drainEvents();
        ShadowLog.clear();
        for (String name : SINGLETONS) {
            Constructor<?> constructor = Class.forName(name).getDeclaredConstructor();
            constructor.setAccessible(true);
            set(Class.forName(name + "$SingletonHolder"), "instance", constructor.newInstance());
        }
        set(AdUtil.class, "tempFirstOpenStatus", false);
        set(AdUtil.class, "firstLoadAd", true);
        set(AdUtil.class, "loadRewardStatus", false);
        set(AdUtil.class, "loadInsertStatus", false);
        set(AdUtil.class, "isCanShowBanner", true);
        set(Class.forName("com.zenviza.game.data.JDataManager$thinking"), "isSetRyDid", false);
        set(Class.forName("com.zenviza.game.data.JDataManager$thinking"), "isSetTTDid", false);
        set(JsCallJava.class, "toast", null);
        ((Map<?, ?>) get(JsCallJava.class, "loadTimeMap")).clear();
        JsCallJava.inBackTimeOnLaunching = 0;
        AppActivity.enterBackTimeTag = 0;
        AppActivity.hideSplash = false;
    }

    /**
     * A new process that starts the manifest's launcher activity and runs what it posts at once.
     */
    static ActivityController<AppActivity> start() throws Exception {
        newProcess();
        Context context = RuntimeEnvironment.getApplication();
        Intent launch = context.getPackageManager().getLaunchIntentForPackage(context.getPackageName());
        @SuppressWarnings("unchecked")
        Class<AppActivity> launcher = (Class<AppActivity>) Class.forName(launch.getComponent().getClassName());
        ActivityController<AppActivity> controller = Robolectric.buildActivity(launcher, launch).setup();
        idle();
        return controller;
    }

    static AppActivity launch() throws Exception {
        return start().get();
    }

    static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    static void idleFor(long ms) {
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms));
    }

    /**
     * Waits until JsCallJava's event queue, which a Timer drains one event every 20 ms, has run
     * every event queued so far.
     */
    static void drainEvents() throws InterruptedException {
        if (JsCallJava.eventTimer == null) {
            return;
        }
        CountDownLatch done = new CountDownLatch(1);
        JsCallJava.list.add(new EventObject() {
            @Override
            public void callBack() {
                done.countDown();
            }
        });
        done.await(5, TimeUnit.SECONDS);
    }

    static List<String> logged(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    /**
     * What the scripts were told through Cocos2dxJavascriptJavaBridge.evalString.
     */
    static List<String> scripts() {
        idle();
        return logged("Cocos2dxJavascriptJavaBridge");
    }

    /**
     * The properties of each ThinkingData record of this type ("track" or "user_set") and, for
     * "track", this event name.
     */
    static List<JSONObject> thinking(String type, String eventName) throws JSONException {
        List<JSONObject> records = new ArrayList<>();
        for (String message : logged("ThinkingAnalyticsSDK")) {
            if (message.startsWith("{")) {
                JSONObject record = new JSONObject(message);
                if (record.getString("#type").equals(type)
                        && (eventName == null || eventName.equals(record.optString("#event_name")))) {
                    records.add(record.getJSONObject("properties"));
                }
            }
        }
        return records;
    }

    static List<JSONObject> tracked(String eventName) throws JSONException {
        return thinking("track", eventName);
    }

    /**
     * The shown view whose text is this one, or null.
     */
    static View find(Activity activity, String text) {
        return find(activity.getWindow().getDecorView(), text);
    }

    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    /**
     * Clicks the shown view with this text, or the clickable view that holds it.
     */
    static void click(Activity activity, String text) {
        View view = find(activity, text);
        while (!view.isClickable()) {
            view = (View) view.getParent();
        }
        view.performClick();
        idle();
    }

    static Object get(Class<?> owner, String field) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        return f.get(null);
    }

    static void set(Class<?> owner, String field, Object value) throws Exception {
        Field f = owner.getDeclaredField(field);
        f.setAccessible(true);
        f.set(null, value);
    }
}

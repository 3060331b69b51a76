/*
 * Static bridge between the game's JavaScript layer and Android. Script calls these methods to
 * drive ads, vibration, toasts, network checks, store links and analytics. The Java side reports
 * results back by posting script strings to the GL thread through
 * Cocos2dxJavascriptJavaBridge.evalString. Analytics events are wrapped in EventObject callbacks
 * and pushed onto a shared synchronized list that a single Timer drains, so tracking runs off the
 * caller's thread and in order. Load-time figures build up in a static map through setLoadTime and
 * leave through sendLoadTime, and language detection reads the default Locale, falling back to a
 * country table parsed lazily from embedded JSON.
 */
package org.cocos2dx.javascript;

import android.app.ActivityManager;
import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Debug;
import android.os.Process;
import android.os.Vibrator;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.zenviza.game.apkstore.JApkStoreManager;
import com.zenviza.game.apkstore.JApkStoreSuperAdapter;
import com.zenviza.game.common.utils.JLog;
import com.zenviza.game.data.JDataManager;

import java.io.BufferedReader;
import java.io.FileReader;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.Timer;
import java.util.TimerTask;

import org.cocos2dx.lib.Cocos2dxJavascriptJavaBridge;
import org.json.JSONException;
import org.json.JSONObject;

public class JsCallJava {
    /**
     * Activity used for system services, thread posting and starting intents. It is read without
     * null checks, so it must be set before any method that uses it is called.
     */
    public static AppActivity app;
    static int bannerCount;
    private static Toast toast;
    /**
     * Synchronized because callers add to it on their own threads while the timer thread removes
     * from its head. Insertion order is the order in which callbacks run.
     */
    static List<EventObject> list = Collections.synchronizedList(new ArrayList<EventObject>());
    /**
     * Created lazily by sendEventData under the class lock; the one instance serves all queued
     * events.
     */
    public static Timer eventTimer;

    /**
     * Parses countryLanguageStr into the map only while the map is empty, so the JSON is normally
     * read once. Each value string is split on commas, e.g. "be" maps to ["nl","fr","de"]. If
     * parsing throws, the exception is printed and the map keeps whatever was added before the
     * failure.
     */
    static HashMap getCountryLanguageMap() {
        if (JsCallJava.countryLanguageMap.size() == 0) {
        try {
            JSONObject obj = new JSONObject(JsCallJava.countryLanguageStr);


            Iterator iterator = obj.keys();
            String key = null;
            String value = null;

            while (iterator.hasNext()){
                key = String.valueOf(iterator.next());
                // The cast relies on every value in the embedded JSON being a string.
                value= (String) obj.get(key);
                JsCallJava.countryLanguageMap.put(key,value.split(","));
            }

        } catch (JSONException e) {
            e.printStackTrace();
        }
        }
        return JsCallJava.countryLanguageMap;
    }

    private static String TAG = "adlog";

    public static void setAdStatusListener() {

    }

    /**
     * Events are queued and drained by one shared Timer, created on the first call and never
     * cancelled here. Each 20 ms tick runs at most one queued callback, so a burst of 10 events
     * takes about 200 ms to drain. Callbacks run on the timer thread, not the caller's; one that
     * throws is dropped and the queue goes on.
     */
    private static synchronized void sendEventData(EventObject eventObject) {
        list.add(eventObject);
        if (eventTimer == null) {
            eventTimer = new Timer();
            eventTimer.schedule(new TimerTask() {
                @Override
                public void run() {
                    if(list.size() > 0){
                        EventObject object =  list.remove(0);
                        try {
                            object.callBack();
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }

                }
            }, 0, 20);
        }
    }

    /**
     * Start timestamp in milliseconds, set elsewhere; setInitOtherTime measures from it to the
     * current time.
     */
    public static long initOtherTime;

    public static void setInitOtherTime() {
        // Goes through setLoadTime, so the entry becomes -1 when initOtherTime is below
        // AppActivity.enterBackTimeTag, and that later stops sendLoadTime from sending.
        setLoadTime("initOtherTime", "" + initOtherTime, "" + System.currentTimeMillis());
    }
    /**
     * Codes that getCountryLanguage may return from the country table; a listed language outside
     * this set is skipped, and "en" is used if none match.
     */
    private static String [] supportLanguages= new String[]{
            "zh",
            "tw",
            "hk",
            "en",
            "es",
            "pt",
            "ptbr",
            "ru",
            "tr"
    };
    private static String countryLanguageStr = "{\"ad\":\"ca\",\"ae\":\"ar\",\"af\":\"ps,fa\",\"al\":\"sq,it\",\"am\":\"hy\",\"ao\":\"pt\",\"ar\":\"es\",\"at\":\"de\",\"aw\":\"nl\",\"ax\":\"sv,fi\",\"az\":\"az\",\"ba\":\"bs,hr,sr\",\"bd\":\"bn\",\"be\":\"nl,fr,de\",\"bf\":\"fr\",\"bg\":\"bg\",\"bh\":\"ar\",\"bi\":\"fr\",\"bj\":\"fr\",\"bn\":\"en,ms\",\"bo\":\"es\",\"bq\":\"nl\",\"br\":\"pt\",\"bt\":\"dz,en\",\"by\":\"be,ru\",\"ca\":\"en,fr\",\"cc\":\"en,ms\",\"cd\":\"fr\",\"cf\":\"fr\",\"cg\":\"fr\",\"ch\":\"fr\",\"ci\":\"fr\",\"cl\":\"es\",\"cm\":\"en,fr\",\"cn\":\"zh\",\"co\":\"es\",\"cr\":\"es\",\"cu\":\"es\",\"cv\":\"pt\",\"cw\":\"nl\",\"cy\":\"tr\",\"cz\":\"cs\",\"de\":\"de\",\"dj\":\"ar,fr\",\"dk\":\"da\",\"do\":\"es\",\"dz\":\"ar,fr\",\"ec\":\"es\",\"ee\":\"ru\",\"eg\":\"ar\",\"eh\":\"ar,es\",\"er\":\"ar\",\"es\":\"es\",\"fi\":\"fi,sv\",\"fo\":\"da\",\"fr\":\"fr\",\"ga\":\"fr\",\"ge\":\"ka\",\"gi\":\"en,es\",\"gl\":\"kl\",\"gn\":\"fr\",\"gq\":\"es,fr,pt\",\"gr\":\"el\",\"gt\":\"es\",\"gw\":\"pt\",\"hk\":\"hk\",\"hn\":\"es\",\"hr\":\"hr\",\"ht\":\"fr\",\"hu\":\"hu\",\"id\":\"id\",\"il\":\"he\",\"in\":\"hi,en\",\"iq\":\"ar\",\"ir\":\"fa\",\"is\":\"is\",\"it\":\"it\",\"jm\":\"en,es\",\"jo\":\"ar,en\",\"jp\":\"ja\",\"kg\":\"ru\",\"kh\":\"km\",\"km\":\"ar,fr\",\"kp\":\"ko\",\"kr\":\"ko\",\"kw\":\"ar\",\"kz\":\"ru\",\"la\":\"th,fr\",\"lb\":\"ar,fr,en\",\"li\":\"de\",\"lt\":\"lt\",\"lu\":\"fr,de,nl\",\"lv\":\"ru,en\",\"ly\":\"ar\",\"ma\":\"ar\",\"mc\":\"fr\",\"md\":\"ro\",\"mf\":\"fr\",\"mg\":\"fr\",\"mk\":\"mk\",\"ml\":\"fr\",\"mm\":\"my\",\"mn\":\"mn\",\"mo\":\"hk\",\"mr\":\"ar\",\"mu\":\"en,fr\",\"mx\":\"es\",\"my\":\"ms,en\",\"mz\":\"pt\",\"ne\":\"fr\",\"ni\":\"es\",\"nl\":\"nl\",\"no\":\"no\",\"np\":\"ne\",\"om\":\"ar\",\"pa\":\"es\",\"pe\":\"es\",\"pf\":\"ty,fr\",\"pl\":\"pl\",\"ps\":\"ar\",\"pt\":\"pt\",\"py\":\"es\",\"qa\":\"ar\",\"ro\":\"ro\",\"rs\":\"sr\",\"ru\":\"ru\",\"rw\":\"en,fr\",\"sa\":\"ar\",\"sc\":\"en,fr\",\"sd\":\"ar\",\"se\":\"sv\",\"si\":\"sl\",\"sj\":\"no\",\"sk\":\"sk\",\"sm\":\"it\",\"sn\":\"fr\",\"so\":\"so,ar\",\"sr\":\"nl\",\"st\":\"pt\",\"sv\":\"es\",\"sx\":\"nl,en\",\"sy\":\"ar\",\"td\":\"ar,fr\",\"tf\":\"fr\",\"tg\":\"fr\",\"th\":\"th\",\"tj\":\"tg\",\"tl\":\"pt\",\"tm\":\"tk\",\"tn\":\"ar\",\"tr\":\"tr\",\"tw\":\"tw\",\"ua\":\"uk\",\"uy\":\"es\",\"uz\":\"uz\",\"va\":\"la,it\",\"ve\":\"es\",\"vn\":\"vi\",\"vu\":\"en,fr\",\"ye\":\"ar\",\"za\":\"af,en\"}";
    /**
     * Raw map from lower-case country code to a String[] of languages, filled by
     * getCountryLanguageMap.
     */
    private static HashMap countryLanguageMap = new HashMap();

    public static void inAppReview(){

    }
    public static void vibrateTime(int milliseconds){
        Vibrator myVibrator = (Vibrator)JsCallJava.app.getSystemService(Context.VIBRATOR_SERVICE);
        myVibrator.vibrate(milliseconds);
    }
    public static void vibrateRepeat(long[] pattern,int repeat){
        Vibrator myVibrator = (Vibrator)JsCallJava.app.getSystemService(Context.VIBRATOR_SERVICE);
        // Android reads repeat as the index in pattern to loop from, with -1 meaning play once;
        // pattern alternates wait and vibrate durations, starting with a wait.
        myVibrator.vibrate(pattern,repeat);
    }
    public static void virateCancle(){
        Vibrator myVibrator = (Vibrator)JsCallJava.app.getSystemService(Context.VIBRATOR_SERVICE);
        // Stops any vibration started by the two methods above.
        myVibrator.cancel();
    }
    /**
     * Checks the script first, then country plus language, then language alone, then the country
     * table. For example, zh-Hant-TW gives "tw", pt-BR gives "ptbr", and fr-CA falls through to
     * the table, where "ca" lists "en" first, giving "en".
     */
    public static String getLanguage() {
        String script = Locale.getDefault().getScript();
        String language = Locale.getDefault().getLanguage().toLowerCase();
        String country =  Locale.getDefault().getCountry();

        // indexOf > -1 is a substring test. An empty script matches none of these and falls
        // through to the later checks.
        if(script.indexOf("Tibt")>-1||script.indexOf("Hans")>-1||script.indexOf("Hani")>-1){
            return "zh";
        }else {
            if (script.indexOf("Hant") > -1) {
                if (country.indexOf("TW")>-1) {
                    return "tw";
                }
                // Traditional script outside Taiwan, e.g. zh-Hant-MO, is mapped to "hk".
                return "hk";
            } else {
                // 没获取到script 先获取其他方案 国家cn ，语言bo ii mn ug za
                if (country.equalsIgnoreCase("CN") &&
                        (language.indexOf("bo")>-1||language.indexOf("ii")>-1||language.indexOf("mn")>-1||
                        language.indexOf("ug")>-1||language.indexOf("za")>-1)) {
                    return "zh";
                } else {
                    if(language.indexOf("zh")>-1){
                        // Chinese with no script: the region decides the result through
                        // getZHScript.
                        return  getZHScript();
                    }else if(language.indexOf("es")>-1){//西班牙
                        return "es";
                    }else if(language.indexOf("ru")>-1){//俄语
                        return "ru";
                    }else if(language.indexOf("tr")>-1){//土耳其
                        return "tr";
                    }else if(language.indexOf("pt")>-1){
                        if (country.equalsIgnoreCase("BR")) {
                            return "ptbr";
                        }
                        return "pt";
                    }else if(language.indexOf("ja")>-1){
                        // "ja" is returned here although it is not in supportLanguages, so
                        // Japanese only comes through this language check and never through the
                        // country table.
                        return "ja";
                    }else if(language.indexOf("en")>-1){
                        return "en";
                    }else{
                        //支持的：日语、英语、中国繁体、中国简体、俄语、西班牙语、葡萄牙语、土耳其
                        return getCountryLanguage(country);
                    }
                }
            }
        }
    }

    /**
     * Looks up the lower-cased country and returns the first listed language found in
     * supportLanguages, else "en". For example, "ch" lists only "fr", which is unsupported, so the
     * result is "en", while "ar" lists "es" and returns "es". An unknown or empty country gives an
     * empty array and "en".
     */
    static String getCountryLanguage(String country){
        String langue = "en";
        //判断是否是支持的语言吧，不是就变成英文
        String[] countryLangueArr= (String[]) getCountryLanguageMap().get(country.toLowerCase());
        if(countryLangueArr==null){
            countryLangueArr= new String[0];
        }
        for (String s1 : countryLangueArr) {
            // Membership is an exact, case-sensitive match against the supported codes.
            if(Arrays.asList(supportLanguages).contains(s1)){
                langue = s1;
                break;
            }
        }
        return langue;
    }

    /**
     * Chooses a Chinese variant from the default locale's country. TW gives "tw"; a country
     * containing HK, MO or "GHT" gives "hk"; anything else, including an empty country, gives
     * "zh".
     */
    public static String getZHScript(){
        String scrip = "zh";
        String country = Locale.getDefault().getCountry();
        if (country.indexOf("TW")>-1) {//台湾繁体
            scrip =  "tw";
        }else if(country.indexOf("HK")>-1||country.indexOf("MO")>-1||country.indexOf("GHT")>-1){
            scrip =  "hk";
        }else {
            scrip =  "zh";
        }
        return scrip;
    }


    /**
     * Always returns an empty string.
     */
    public static String getZHVariant(){
        String zhVariant = "";

        return zhVariant;
    }

    /**
     * Diagnostic string joining the raw locale parts, e.g. "zh--TW--Hant". The language is
     * lower-cased, while the country and script keep their case and may be empty.
     */
    public static String getCountry(){
        String script = Locale.getDefault().getScript();
        String language = Locale.getDefault().getLanguage().toLowerCase();
        String country =  Locale.getDefault().getCountry();

        return language+"--"+country+"--"+script;
    }

    /**
     * Queued rather than sent at once, so memory is sampled when the timer runs the callback, not
     * at the moment of the click.
     */
    public static void TrackData(final String btn) {
        sendEventData(new EventObject() {
            @Override
            public void callBack() {
                Map<String, Object> map = new HashMap<>();
                // Concatenation turns a null btn into "null" instead of throwing.
                map.put("click_type", "" + btn);
                int pss = sampleMemory();
                // sampleMemory returns kilobytes, and dividing by 1024 gives whole megabytes, e.g.
                // 153600 becomes 150.
                map.put("app_memory", pss / 1024);
                JDataManager.thinking.eventTracking("btn_click", map);
                JLog.i(TAG, "TrackData: btn_click" + map.toString());
            }
        });
    }

    /**
     * Same event name and fields as TrackData, plus the caller's count.
     */
    public static void TrackBtnClickAndCount(final String btn, final int count) {
        sendEventData(new EventObject() {
            @Override
            public void callBack() {
                Map<String, Object> map = new HashMap<>();
                map.put("click_type", "" + btn);
                int pss = sampleMemory();
                map.put("app_memory", pss / 1024);
                map.put("count", count);
                JDataManager.thinking.eventTracking("btn_click", map);
                JLog.i(TAG, "TrackData: btn_click" + map.toString());
            }
        });
    }

    /**
     * Expects at least 14 comma-separated fields in the fixed order below. A shorter string throws
     * on the timer thread when the event runs, and the event is dropped.
     */
    public static void TrackSetting(final String settings) {
        sendEventData(new EventObject() {
            @Override
            public void callBack() {
                // settings is captured and only split when the timer runs the callback.
                String[] settingParams = settings.split(",");
                Map<String, Object> map = new HashMap<>();
                map.put("autoerase", settingParams[0]);
                map.put("autoinput", settingParams[1]);
                map.put("autoremovenotes", settingParams[2]);
                map.put("highlightareas", settingParams[3]);
                map.put("highlightnotes", settingParams[4]);
                map.put("highlightnum", settingParams[5]);
                map.put("lang", settingParams[6]);
                map.put("mistakelimit", settingParams[7]);
                map.put("numfirstinput", settingParams[8]);
                map.put("quickinputnotes", settingParams[9]);
                map.put("remainingnum", settingParams[10]);
                map.put("sound", settingParams[11]);
                map.put("vibration", settingParams[12]);
                map.put("weakencompnum", settingParams[13]);

                JDataManager.thinking.eventTracking("userConfig", map);
                JLog.i(TAG, "TrackData: userConfig" + map.toString());
            }
        });
    }

    /**
     * The ad methods below forward to AdUtil on the calling thread, with no checks of their own.
     */
    public static void loadInsert() {
        AdUtil.loadInsert();
    }

    public static void showVideoAd() {
        AdUtil.showReward();
    }

    public static void showBanner() {
        AdUtil.showbanner();
    }

    public static void hideBanner() {
        AdUtil.hiddenBanner();
    }

    public static void showInsert() {
        AdUtil.showInsert();
    }

    public static void showFrontInsert() {
        AdUtil.showFrontInsert();
    }

    public static void sendReward() {
        // evalString runs script in the JS engine, so the call is posted to the GL thread instead
        // of running on the caller's thread.
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("NativeJS.rewardedAdCallback()");
                JLog.e(TAG, "rewardVideoAd evalString");
            }
        });
    }

    public static void video_play() {
        // Reports a loaded video exactly as video_loadOK(true) does.
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.ADUtils.onVideoAdLoaded(true)");
            }
        });
    }

    public static void video_getReword() {
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.ADUtils.onVideoSendReward()");
            }
        });
    }

    /**
     * A failure reaches script as onVideoClose; no separate failure callback is called.
     */
    public static void video_fail() {
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.ADUtils.onVideoClose()");
            }
        });
    }

    /**
     * Sends a fixed message, which exercises the Java-to-script path.
     */
    public static void callJs() {
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                Cocos2dxJavascriptJavaBridge.evalString("window.JavaCallJs.setInfo('javaCallJs ok')");
            }
        });
    }

    /**
     * The captured boolean becomes a literal true or false inside the script string.
     */
    public static void video_loadOK(final boolean isOk) {
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (isOk) {
                    Cocos2dxJavascriptJavaBridge.evalString("window.ADUtils.onVideoAdLoaded(true)");
                    JLog.d("有视频广告aaaa");
                } else {
                    Cocos2dxJavascriptJavaBridge.evalString("window.ADUtils.onVideoAdLoaded(false)");
                    JLog.d("没有视频广告aaaa");
                }
            }
        });
    }

    /**
     * The flag is set and memory plus launch time are recorded at once on the caller's thread.
     * Hiding the views is then posted to the UI thread, because Android views may only change
     * there.
     */
    public static void hideSplash() {
        AppActivity.hideSplash = true;
        // Elapsed milliseconds since app.launchTime, e.g. a launchTime of 1000 and a current time
        // of 4500 give 3500.
        TrackMemoryData(System.currentTimeMillis() - JsCallJava.app.launchTime);
        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                // The null checks let this run when the splash views were never created or have
                // already been cleared.
                if (AppActivity.pencil != null) {
                    AppActivity.pencil.clearAnimation();
                    AppActivity.pencil.setVisibility(View.GONE);
                }
                if (AppActivity.sSplashBgImageView != null) {
                    AppActivity.sSplashBgImageView.setVisibility(View.GONE);
                }
            }
        });
    }

    /**
     * value must be JSON object text, and its top-level keys become event properties; e.g.
     * {"level":3} sends level=3 under the event name in key. Nested objects or arrays are passed
     * on as JSONObject or JSONArray values.
     */
    public static void EventTrack(final String key, final String value) {
        sendEventData(new EventObject() {
            @Override
            public void callBack() {
                try {
                    JSONObject obj = new JSONObject(value);

                    Map<String, Object> map = new HashMap<>();

                    Iterator iterator = obj.keys();
                    String name = null;

                    while (iterator.hasNext()) {
                        name = String.valueOf(iterator.next());
                        map.put(name, obj.get(name));
                    }
                    JDataManager.thinking.eventTracking(key, map);
                    JLog.i(TAG, "TrackData: " + key + map.toString());
                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }
        });

    }

    /**
     * Background time during launch; sendLoadTime subtracts it once from the total and then resets
     * it to 0.
     */
    public static int inBackTimeOnLaunching;

    /**
     * Holds the figures from setLoadTime until sendLoadTime sends or clears them; setting the same
     * key again overwrites it.
     */
    private static Map<String, Object> loadTimeMap = new HashMap<>();

    /**
     * t1 and t2 are millisecond timestamps as decimal strings, and a non-numeric string throws
     * NumberFormatException to the caller. The stored value is t2 - t1, e.g. "1000" and "1300"
     * give 300, but only when t1 is at or after AppActivity.enterBackTimeTag; otherwise -1 marks
     * the figure as unusable.
     */
    public static void setLoadTime(String key, String t1, String t2) {
        JLog.i("setLoadTime", key + " " + t1 + " " + t2);
        long tt = -1;
        if (Long.parseLong(t1) >= AppActivity.enterBackTimeTag) {
            tt = Long.parseLong(t2) - Long.parseLong(t1);
        }
        loadTimeMap.put("" + key, tt);
    }

    /**
     * Any -1 entry blocks the send and empties the map, so the next times start afresh. totalTime
     * is the sum of all entries minus the background time, e.g. 300 + 700 - 200 = 800.
     */
    public static void sendLoadTime() {
        long totalTime = 0;
        boolean isOk = true;
        Set<String> keys = loadTimeMap.keySet();
        for (String key : keys) {
            // The cast expects the Long values that setLoadTime stores.
            long a = (long) loadTimeMap.get(key);
            if (a == -1) {
                isOk = false;
            }
            // -1 entries are still added here, but in that case the whole sum is discarded below.
            totalTime += a;
        }
        // Added after the loop, so neither inBackTime nor totalTime counts toward the sum.
        loadTimeMap.put("inBackTime", inBackTimeOnLaunching);
        if (inBackTimeOnLaunching > 0) {
            totalTime -= inBackTimeOnLaunching;
            inBackTimeOnLaunching = 0;
        }
        loadTimeMap.put("totalTime", totalTime);
        if (isOk) {
            // The map object itself is handed over, and the queued callback clears it after
            // tracking, so entries recorded before the timer runs go out with this batch.
            sendLoadTimeMap(loadTimeMap);
        } else {
            loadTimeMap.clear();
        }
    }

    /**
     * Sends one interval at once, e.g. "5000" and "5600" give a loadAdTimeInGame of 600. When t1
     * is before AppActivity.enterBackTimeTag, nothing is sent.
     */
    public static void sendLoadAdTimeInGame(String t1, String t2) {
        if (Long.parseLong(t1) >= AppActivity.enterBackTimeTag) {
            long totalTime = Long.parseLong(t2) - Long.parseLong(t1);
            Map<String, Object> map = new HashMap<>();
            map.put("loadAdTimeInGame", totalTime);
            sendLoadTimeMap(map);
        }

    }

    /**
     * The parameter shadows the static loadTimeMap, and the callback clears whichever map it was
     * given.
     */
    public static void sendLoadTimeMap(final Map<String, Object> loadTimeMap) {
        sendEventData(new EventObject() {
            @Override
            public void callBack() {
                // While app.inBack is set the event is skipped, yet the map is still logged and
                // cleared, so those figures are not sent.
                if (!app.inBack) {
                    JDataManager.thinking.eventTracking("LoadTime", loadTimeMap);
                }
                JLog.i("TrackData: LoadTime", loadTimeMap.toString());
                loadTimeMap.clear();
            }
        });
    }

    /**
     * Runs on the caller's thread, not through the event queue, and sets value as a user property
     * under key.
     */
    public static void EventUserSet(String key, String value) {

        Map<String, Object> map = new HashMap<>();
        map.put(key, value);
        JDataManager.thinking.userSet(map);
    }

    public static int maxMemory;

    /**
     * Also runs at once on the caller's thread. phone_mem and app_memory are in megabytes, and
     * app_start_time is whatever the caller passes.
     */
    public static void TrackMemoryData(long start_time) {
        Map<String, Object> map = new HashMap<>();
        map.put("phone_mem", getTotalMemory(app) / 1024);
        map.put("app_memory", sampleMemory() / 1024);
        map.put("app_start_time", start_time);
        JDataManager.thinking.userSet(map);
    }

    public static int timeIndex = 0;

    /**
     * Returns the process's total PSS in kilobytes from ActivityManager, or 0 when the call
     * throws, returns no entries or gives a negative value.
     */
    public static int sampleMemory() {
        ActivityManager activityManager = (ActivityManager) app.getSystemService(Context.ACTIVITY_SERVICE);
        int pss = 0;

        try {
            int[] myPid = {Process.myPid()};
            Debug.MemoryInfo[] memInfo = activityManager.getProcessMemoryInfo(myPid);
            if (memInfo.length > 0) {
                int totalPss = memInfo[0].getTotalPss();
                if (totalPss >= 0) {
                    pss = totalPss;
                }
            }
        } catch (Exception ex) {
            ex.printStackTrace();
        }
        return pss;
    }

    /**
     * Reads only the first line of /proc/meminfo, the MemTotal line such as "MemTotal:  3878000
     * kB". Splitting on whitespace gives ["MemTotal:", "3878000", "kB"], so fields[1] is the
     * kilobyte count. An IOException yields 0.
     */
    public static int getTotalMemory(Context context) {
        int size = 0;
        try {
            FileReader fileReader = new FileReader("/proc/meminfo");
            BufferedReader bufferedReader = new BufferedReader(
                    fileReader, 8192);
            String memTotalLine = bufferedReader.readLine();// 获得系统总内存，单位是KB
            String[] fields = memTotalLine.split("\\s+");
            for (String field : fields) {
                // Logs each field, with the whole line used as the tag.
                JLog.i(memTotalLine, field + "\t");
            }
            size = Integer.valueOf(fields[1]);// 获得系统总内存，单位是KB
            bufferedReader.close();
        } catch (IOException e) {

        }
        return size;
    }

    /**
     * One Toast is kept and its text replaced, so rapid calls update one message instead of
     * stacking new ones. Blank or whitespace-only text updates the toast but does not show it, and
     * a null content throws on the UI thread.
     */
    public static void showToast(final String content) {

        app.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                if (toast == null)
                    toast = Toast.makeText(app, "", Toast.LENGTH_SHORT);
                toast.setText(content);
                if (!content.trim().equals(""))
                    toast.show();
            }
        });
    }

    /**
     * True when either mobile or Wi-Fi reports connected. Other network types, such as Ethernet,
     * are not checked, so they count as offline.
     */
    public static boolean checkNet() {
        boolean mobileNet = isMobileConnection(app);
        boolean wifiNet = isWIFIConnection(app);
        return mobileNet || wifiNet;
    }

    public static boolean isMobileConnection(Context context) {
        // getNetworkInfo returns null when the device has no such network type, and that is
        // treated as not connected.
        NetworkInfo mobNetInfo = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkInfo(ConnectivityManager.TYPE_MOBILE);
        return mobNetInfo != null && mobNetInfo.isConnected();
    }

    public static boolean isWIFIConnection(Context context) {
        NetworkInfo wifiNetInfo = ((ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE))
                .getNetworkInfo(ConnectivityManager.TYPE_WIFI);
        return wifiNetInfo != null && wifiNetInfo.isConnected();
    }

    /**
     * The result reaches script as a quoted string, 'true' or 'false', not as a boolean.
     */
    public static void callJsAppReview(final boolean isSuccessful) {
        JLog.i("=========>>>>" + isSuccessful);
        Log.i("", "=========>>>>" + isSuccessful);
        app.runOnGLThread(new Runnable() {
            @Override
            public void run() {
                if (isSuccessful) {
                    JLog.i("=========>>>>1");
                    Cocos2dxJavascriptJavaBridge.evalString("window.ADUtils.onGradeGameInAppCallBack('true')");
                } else {
                    JLog.i("=========>>>>2");
                    Cocos2dxJavascriptJavaBridge.evalString("window.ADUtils.onGradeGameInAppCallBack('false')");
                }
            }
        });
    }

    /**
     * Returns true once startActivity returns without throwing. If no app can handle the market
     * URI, the exception is caught and false is returned. Each outcome is also tracked through
     * TrackData on the event queue.
     */
    public static boolean launchAppDetail() {
        try {
            Uri uri = Uri.parse("market://details?id=" + "com.zenrono.sudoku");
            Intent it = new Intent(Intent.ACTION_VIEW, uri);
            // setPackage limits the intent to that one store app, so neither a chooser nor a
            // browser takes it.
            it.setPackage("com.android.vending");
            // NEW_TASK opens the store in its own task.
            it.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            app.startActivity(it);
            TrackData("用户评价-评价弹窗-跳商店成功");
            return true;
        } catch (Exception e) {
            JLog.e("=========>>>>打开Google商店失败 异常");
            TrackData("用户评价-评价弹窗-跳商店失败");
            return false;
        }
    }

    /**
     * Passes on the distinct id from JDataManager.thinking unchanged.
     */
    public static String getUserId(){
        return JDataManager.thinking.distinctId();
    }

    public static void quitGame() {
        // Once the exit is confirmed through onExited, script is told through onBackClick on the
        // GL thread.
        JApkStoreManager.getInstance().exitGame(true, new JApkStoreSuperAdapter.ExitListerer() {
            @Override
            public void onExited() {
                app.runOnGLThread(new Runnable() {
                    @Override
                    public void run() {
                        Cocos2dxJavascriptJavaBridge.evalString("window.ADUtils.onBackClick()");
                    }
                });
            }

            @Override
            public void onCannel() {

            }
        });
    }

}

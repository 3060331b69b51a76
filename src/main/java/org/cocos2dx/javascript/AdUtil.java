/*
 * Static entry point that initializes the ad SDK with one unit ID per ad format, shows a splash ad
 * on every launch except the first, and preloads interstitial and rewarded ads 3 seconds later.
 * Each load/show pair shares a static ready flag: showing clears the flag first, and a show call
 * that finds no ready ad starts a new load and shows nothing. Ad results and load timings go to
 * the script side through JsCallJava. initAdSDK must run before anything else, because it is the
 * only place that assigns the shared activity `app`.
 */
package org.cocos2dx.javascript;

import android.app.Application;
import android.os.Handler;

import com.zenviza.game.ad.mi.api.JAdConfig;
import com.zenviza.game.ad.mi.api.JAdManager;
import com.zenviza.game.ad.mi.type.banner.JBannerAdListener;
import com.zenviza.game.ad.mi.type.fullscreen.JInterstitialAdLoadListener;
import com.zenviza.game.ad.mi.type.fullscreen.JInterstitialAdShowListener;
import com.zenviza.game.ad.mi.type.reward.JRewardAdLoadListener;
import com.zenviza.game.ad.mi.type.reward.JRewardAdShowListener;
import com.zenviza.game.ad.mi.type.splash.JSplashAdListener;
import com.zenviza.game.apkstore.JApkStoreInitConfig;
import com.zenviza.game.apkstore.JApkStoreManager;
import com.zenviza.game.apkstore.JApkStoreSuperAdapter;
import com.zenviza.game.common.JSPUtils;
import com.zenviza.game.common.utils.JLog;

import java.util.HashMap;
import java.util.Map;

import org.cocos2dx.lib.Cocos2dxLocalStorage;

public class AdUtil {
    public static void delayRequestAdStatus(){
    }
    //region
    private static String TAG = "ADLog";
    private static boolean adInitStatusFinish = false;
    public static void initAdSDK(AppActivity pAppActivity) {
        app = pAppActivity;
        // Taken before JAdManager.initAdSDK, so the difference computed below covers only the SDK
        // init call.
        long timeTag=System.currentTimeMillis();
        JAdConfig config = new JAdConfig();
        config.banner.adUnitId = "YOUR_BANNER_AD_UNIT_ID";
        config.interstitial.adUnitId = "YOUR_INTERSTITIAL_AD_UNIT_ID";
        config.reward.adUnitId = "YOUR_REWARD_AD_UNIT_ID";
        config.splash.adUnitId = "YOUR_SPLASH_AD_UNIT_ID";
        JAdManager.initAdSDK(app.getApplication(),config);

        //发送广告初始化时间
        if (timeTag >= app.enterBackTimeTag) {
            long intiTime=System.currentTimeMillis()-timeTag;
            Map<String, Object> tLogMap = new HashMap<String, Object>();
            tLogMap.put("initAdSdkTime",intiTime);
            JsCallJava.sendLoadTimeMap(tLogMap);
        }

        // isFirstOpen is true on the very first launch, so the splash is skipped then; the else
        // branch still marks the splash as ended, so a waiting listener gets onEnd on both paths.
        if (!isFirstOpen()){
            JAdManager.splash.show(app, new JSplashAdListener() {
                @Override
                public void onSplashAdClosed() {
                    JLog.d(TAG,"开屏广告结束");
                    isSplashPlayEnd = true;
                    if (splashPlayStatusListener != null) {
                        splashPlayStatusListener.onEnd();
                    }
                }
            });
        }else {
            isSplashPlayEnd = true;
            if (splashPlayStatusListener != null) {
                splashPlayStatusListener.onEnd();
            }
        }
        //延迟3秒加载插屏和激励广告
        new Handler().postDelayed(new Runnable() {
            public void run() {
                loadInsert();
                loadReward();
            }
        }, 3000);
    }
    static int bannerCount = 0;


    private static int initDelayTime = 2000;
    private static int initTimes = 4;
    //endregion

    private static Boolean tempFirstOpenStatus = false;
    private static final String Key_isFirstOpen = "s_is_first_open";
    /**
     * A missing key reads as "first", which is immediately overwritten with "notfirst". The cached
     * true keeps later calls in the same process returning true. Example: launch 1, call 1 finds
     * no key and returns true; call 2 returns the cached true. Launch 2 reads "notfirst" and
     * returns false.
     */
    private static Boolean isFirstOpen(){
        if (tempFirstOpenStatus) return true;
        // Depends on `app`, so this only works after initAdSDK has assigned it, as happens when
        // initAdSDK calls it.
        JSPUtils.getInstance().init(app);
        if (JSPUtils.getInstance().getString(Key_isFirstOpen, "first").equals("first")) {
            JSPUtils.getInstance().putString(Key_isFirstOpen, "notfirst");
            tempFirstOpenStatus = true;
            return true;
        }
        return false;
    }

    //region  判断开屏广告状态
    private interface SplashPlayStatusListener {
        void onEnd();
    }
    private static SplashPlayStatusListener splashPlayStatusListener;
    private static Boolean isSplashPlayEnd = false;
    //endregion

    //region  脚本接口
    // region reward
    private static boolean loadRewardStatus = false;
    /**
     * Shared by loadReward and the reward close callback, so a load success measures from
     * whichever of the two happened last.
     */
    private static long timeTag = 0;
    /**
     * The first successful rewarded load in this process is reported under "firstLoadAdTime", and
     * every later one under "loadAdTime".
     */
    private static boolean firstLoadAd = true;
    public static void loadReward() {
        JLog.d("开始加载激励视频");
        timeTag = System.currentTimeMillis();

        JAdManager.reward.load(app, new JRewardAdLoadListener() {
            @Override
            public void onRewardAdLoadSuccess() {
                // Stays -1 when the timer started before app.enterBackTimeTag. Together with the
                // time > 0 check, this means neither that case nor a 0 ms result is sent. Example:
                // start 1000, success 1450, so 450 is sent.
                long time = -1L;
                if (timeTag >= app.enterBackTimeTag){
                    time = System.currentTimeMillis() - timeTag;
                }
                Map<String, Object> tLogMap = new HashMap<String, Object>();
                if (firstLoadAd) {
                    firstLoadAd = false;
                    tLogMap.put("firstLoadAdTime", time);
                } else {
                    tLogMap.put("loadAdTime", time);
                }
                if (time > 0){
                    JsCallJava.sendLoadTimeMap(tLogMap);
                }
                JLog.d("激励广告加载成功");
                // This flag is what showReward checks; JsCallJava.video_loadOK then tells the
                // script an ad is ready.
                loadRewardStatus = true;

                JsCallJava.video_loadOK(true);
            }

            @Override
            public void onRewardAdLoadFail(String errorMsg) {
                // A failure only clears the flag; nothing retries here, and the next showReward
                // call triggers a new load.
                loadRewardStatus = false;
                JLog.d("激励广告加载失败：" + errorMsg);
            }
        });
    }

    /**
     * When no ad is ready, this only starts a load and the script learns of readiness through
     * video_loadOK. Otherwise the flag is cleared before showing, so a second call cannot show the
     * same ad, and the following call reloads.
     */
    public static void showReward() {
        if (!loadRewardStatus) {
            loadReward();
        } else {
            loadRewardStatus = false;
            JAdManager.reward.show(app, new JRewardAdShowListener() {
                @Override
                public void onRewardAdShowSuccess() {

                }

                @Override
                public void onRewardAdShowError(String errorMsg) {

                }

                @Override
                public void onRewardAdClosed(Boolean isEraned) {
                    timeTag = System.currentTimeMillis();
                    // A true value grants the reward through video_getReword; closing without
                    // earning reports video_fail.
                    if (isEraned) {
                        JsCallJava.video_getReword();
                        adLog("发奖励");
                    } else {
                        JsCallJava.video_fail();
                        adLog("关闭");
                    }
                }

                @Override
                public void onRewardAdClicked() {

                }
            });
        }
    }


    // region  banner
    private static boolean isCanShowBanner = true;
    /**
     * Does nothing while isCanShowBanner is false, which is the state during the cooldown set when
     * the user closes the banner.
     */
    public static void showbanner() {
        if (!isCanShowBanner) {
            return;
        }
        adLog("=======showBanner");

        JAdManager.banner.show(app, new JBannerAdListener() {
            @Override
            public void onAdLoaded() {

            }

            @Override
            public void onAdLoadFailed(String errorMsg) {

            }

            @Override
            public void onAdClosed() {
                // After a user close, show requests are ignored for 31000 ms (31 s) and then
                // re-enabled on the Handler's thread.
                isCanShowBanner = false;
                new Handler().postDelayed(new Runnable() {
                    public void run() {
                        isCanShowBanner = true;
                    }
                }, 31000);
            }

            @Override
            public void onAdClicked() {

            }
        });
    }

    //隐藏banner
    public static void hiddenBanner() {
        adLog("=======hideBanner");
        // Only hides the banner and leaves isCanShowBanner unchanged, so a later showbanner call
        // still works.
        JAdManager.banner.hidden(app);
    }
    //endregion

    // region  插屏

    private static boolean loadInsertStatus = false;
    /**
     * Called at init after the 3 s delay and whenever a show call finds no ready ad. Success sets
     * the flag that both show methods consume.
     */
    public static void loadInsert() {
        JAdManager.interstitial.load(app, new JInterstitialAdLoadListener() {
            @Override
            public void onInterstitialLoadSuccess() {
                loadInsertStatus = true;
            }

            @Override
            public void onInterstitialLoadFail(String errorMsg) {
                loadInsertStatus = false;
                JLog.d("插屏广告加载失败：" + errorMsg);
            }
        });
    }
    //显示前插屏
    public static void showFrontInsert() {
        // Behaves like showInsert apart from its tracking labels. A successful show does not
        // reload; the next call with no ready ad does.
        adLog("========>showFrontInsert:" + loadInsertStatus);
        if (loadInsertStatus){
            loadInsertStatus = false;
            JsCallJava.TrackData("游戏-前插屏");
            JAdManager.interstitial.show(app, new JInterstitialAdShowListener() {
                @Override
                public void onInterstitialAdShowError(String errorMsg) {
                    JsCallJava.TrackData("游戏-前插屏-失败");
                }

                @Override
                public void onInterstitialAdClosed() {
                    JsCallJava.TrackData("游戏-前插屏-关闭");
                    // Stores the close time as epoch milliseconds in string form under the same
                    // key that showInsert writes, so the script side sees the latest close from
                    // either path.
                    Cocos2dxLocalStorage.setItem("showInsterAd1Time", "" + System.currentTimeMillis());
                }

                @Override
                public void onInterstitialAdClicked() {

                }
            });
        }else {
            loadInsert();
        }
    }
    public static void showInsert() {
        adLog("========>showInsert:" + loadInsertStatus);
        if (loadInsertStatus){
            loadInsertStatus = false;
            JsCallJava.TrackData("游戏-后插屏");
            JAdManager.interstitial.show(app, new JInterstitialAdShowListener() {
                @Override
                public void onInterstitialAdShowError(String errorMsg) {
                    JsCallJava.TrackData("游戏-后插屏-失败");
                }

                @Override
                public void onInterstitialAdClosed() {
                    JsCallJava.TrackData("游戏-后插屏-关闭");
                    Cocos2dxLocalStorage.setItem("showInsterAd1Time", "" + System.currentTimeMillis());
                }

                @Override
                public void onInterstitialAdClicked() {

                }
            });
        }else {
            loadInsert();
        }
    }
    //endregion



    private static AppActivity app;

    /**
     * Builds the app-store channel config and connects. All three result callbacks are empty, so
     * the outcome is not acted on.
     */
    public static void postSDK_applicataion_onCreator(Application application) {
        //渠道
        JApkStoreInitConfig tInitConfig = new JApkStoreInitConfig();
        tInitConfig.xiaomi_appid ="YOUR_XIAOMI_APP_ID";
        tInitConfig.xiaomi_key ="YOUR_XIAOMI_APP_KEY";
        tInitConfig.apkStore = JApkStoreInitConfig.ApkStore.ApkStore_Xiaomi;
        tInitConfig.application = application;
        // `app` is null until initAdSDK has run, so the activity passed here depends on call
        // order.
        tInitConfig.activity = app;
        JApkStoreManager.getInstance().connect(tInitConfig, new JApkStoreSuperAdapter.InitListener() {
            @Override
            public void onSuccess() {

            }

            @Override
            public void onFail(Integer code, String message) {

            }

            @Override
            public void onExit(String msg) {

            }
        });
    }

    public static void adLog(String log) {
        // Logs at info level under "ADLog". The JLog.d calls elsewhere in this class use debug
        // level, and some of them pass no tag.
        JLog.i(TAG, log);
    }

    //endregion
}

/*
 * Full-screen activity that loads and shows a splash ad in its container, then closes itself once
 * the ad is dismissed or fails to load or render. The ad unit id comes from the launching intent.
 * The static listener set through setJSplashAdListener is told when the splash closes. Closing
 * waits on mCanJump so it only happens while the activity is resumed: onPause clears the flag, and
 * onResume carries out any close left pending. Back and Home key presses are consumed rather than
 * passed on, and load, show and click events are reported to JAdDataUpload under the splash ad
 * type.
 */
package com.zenviza.game.ad.mi.type.splash;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;

import com.zenviza.game.ad.mi.R;
import com.zenviza.game.ad.mi.dataupload.JAdDataUpload;
import com.miui.zeus.mimo.sdk.SplashAd;

public class JMainSplashAcitvity extends Activity {
    private static final String TAG = "JMainSplashAcitvity";

    private static final int REQUEST_PERMISSIONS_CODE = 100;

    private static final int FETCH_TIME_OUT = 3000;

    // 包含开屏广告展示控件的容器控件
    private ViewGroup mContainer;

    // 广告开屏类
    private SplashAd mSplashAd;

    /**
     * True while resumed, or after a close was asked for while not resumed; onPause sets it false.
     * Example: the ad fails while paused, next() sets it true, and the following onResume sees
     * true and calls next() again, which now closes the splash.
     */
    private boolean mCanJump = false;

    private String mAdUnitId = null;
    private String mAppTitle = null;
    private String mAppDec = null;

    /**
     * Static so JSplashAdManager can hand over the callback before the activity exists. Only
     * another call to the setter replaces it.
     */
    private static JSplashAdListener mJSplashAdListener;
    public static void setJSplashAdListener(JSplashAdListener listener) {
        mJSplashAdListener = listener;
    }

    // 开屏监听
    private SplashAd.SplashAdListener mSplashAdListener = new SplashAd.SplashAdListener() {
        @Override
        public void onAdLoadFailed(int code, String msg) {

            // 广告加载失败，关闭开屏
            next();

            JAdDataUpload.adLoadFail("s_ad_type_splash", mAdUnitId, msg);
        }

        @Override
        public void onAdDismissed() {
            next();
        }

        @Override
        public void onAdRenderFailed() {
            next();
        }

        @Override
        public void onAdLoaded() {
            JAdDataUpload.adLoadSuccess("s_ad_type_splash", mAdUnitId);
        }

        @Override
        public void onAdShow() {
            JAdDataUpload.adShowSuccess("s_ad_type_splash", mAdUnitId);
        }

        @Override
        public void onAdClick() {
            JAdDataUpload.adClick("s_ad_type_splash", mAdUnitId);
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_splash);

        mContainer = findViewById(R.id.splash_container);
        Intent intent = getIntent();
        if (null == intent) {
            return;
        }
        mAdUnitId = intent.getStringExtra("adUnitID");
        mSplashAd = new SplashAd();
        mSplashAd.loadAndShow(mContainer, mAdUnitId, mSplashAdListener);
    }

    // 在前台时直接关闭开屏；否则只做标记，待 onResume 时再关闭
    private void next() {
        if (mCanJump) {
            dismissContainer();
        } else {
            mCanJump = true;
        }
    }

    private void dismissContainer() {
        // Hiding the container stops dispatchKeyEvent from consuming Back. The listener is
        // notified right after finish() is called.
        runOnUiThread(new Runnable() {
            @Override
            public void run() {
                mContainer.setVisibility(View.GONE);
            }
        });
        finish();
        if (null != mJSplashAdListener) {
            mJSplashAdListener.onSplashAdClosed();
        }
    }

    // 屏蔽返回键
    @Override
    public void onBackPressed() {

    }

    /**
     * While the container is visible, Back is consumed here before it reaches onKeyDown or
     * onBackPressed; once the container is hidden, the event goes to super.
     */
    @Override
    public boolean dispatchKeyEvent(KeyEvent event) {
        if (event.getKeyCode() == KeyEvent.KEYCODE_BACK) {
            if (mContainer.getVisibility() == View.VISIBLE) {
                return true;
            }
        }

        return super.dispatchKeyEvent(event);
    }

    @Override
    protected void onDestroy() {
        // Any exception from the superclass call or from destroying the SDK ad is caught and only
        // logged.
        try {
            super.onDestroy();

            if (null != mSplashAd) {
                mSplashAd.destroy();
            }
        }catch (Exception exception){
            Log.e(TAG,"onDestroy Exception:"+exception.getMessage());
        }
    }

    /**
     * A true flag here means next() was already called while not resumed, so this call closes the
     * splash. The flag is then set so that later ad callbacks close it at once.
     */
    @Override
    protected void onResume() {
        super.onResume();
        if (mCanJump) {
            next();
        }
        mCanJump = true;
    }

    @Override
    protected void onPause() {
        super.onPause();
        mCanJump = false;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if ((keyCode == KeyEvent.KEYCODE_BACK) || (keyCode == KeyEvent.KEYCODE_HOME)) {
            return true;
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

}

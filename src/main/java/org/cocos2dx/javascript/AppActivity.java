/*
 * Records the launch time and lays a stretched background and a rocking pencil over the game view.
 * It then starts the data SDKs with the keys set here, and only their listener's end callback sets
 * up ads and stamps the init time. onPause and onResume keep the static background timing that
 * JsCallJava reads.
 */
package org.cocos2dx.javascript;

import android.os.Bundle;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.RotateAnimation;
import android.widget.FrameLayout;
import android.widget.ImageView;

import com.zenrono.sudoku.mi.R;
import com.zenviza.game.data.JDataConfig;
import com.zenviza.game.data.JDataManager;

import org.cocos2dx.lib.Cocos2dxActivity;

/**
 * The game's activity. It shows the loading splash until the scripts call JsCallJava.hideSplash,
 * and starts the data SDKs, then the ads and the store.
 */
public class AppActivity extends Cocos2dxActivity {
    /**
     * When the app last went to the background. Load times that started before it are not sent.
     */
    public static long enterBackTimeTag;
    public static boolean hideSplash = false;
    public static ImageView sSplashBgImageView;
    public static ImageView pencil;

    public long launchTime;
    public boolean inBack = false;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        launchTime = System.currentTimeMillis();
        // JsCallJava holds the activity in a static field, so each new launch replaces the
        // reference.
        JsCallJava.app = this;
        showSplash();

        // Stamped before the data SDKs start, and setInitOtherTime runs once they end. DataTest
        // expects the resulting initOtherTime to be added into the sent totalTime.
        JsCallJava.initOtherTime = System.currentTimeMillis();
        JDataConfig dataConfig = new JDataConfig();
        dataConfig.thinkingAppID = "YOUR_THINKING_APP_ID";
        dataConfig.trackingIOAppKey = "YOUR_REYUN_APP_KEY";
        dataConfig.applogAppKey = "YOUR_APPLOG_APP_ID";
        // Ad setup, the application hook and the second time stamp all wait for end, so they
        // always follow the data SDK start.
        JDataManager.initDataSDK(this, dataConfig, new JDataManager.JDataListener() {
            @Override
            public void end() {
                AdUtil.initAdSDK(AppActivity.this);
                AdUtil.postSDK_applicataion_onCreator(getApplication());
                JsCallJava.setInitOtherTime();
            }
        });
    }

    private void showSplash() {
        sSplashBgImageView = new ImageView(this);
        sSplashBgImageView.setImageResource(R.drawable.splash_bg);
        sSplashBgImageView.setScaleType(ImageView.ScaleType.FIT_XY);
        // MATCH_PARENT with FIT_XY stretches the image over the whole window, whatever its aspect
        // ratio.
        addContentView(sSplashBgImageView, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));

        pencil = new ImageView(this);
        pencil.setImageResource(R.drawable.pencil);
        addContentView(pencil, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT,
                ViewGroup.LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        // The pivot is at the middle of the pencil's bottom edge, so its top swings from -20 to 20
        // degrees.
        RotateAnimation writing = new RotateAnimation(-20, 20, Animation.RELATIVE_TO_SELF, 0.5f,
                Animation.RELATIVE_TO_SELF, 1f);
        writing.setDuration(400);
        // INFINITE with REVERSE keeps it swinging from -20 to 20 degrees and back, each 400 ms leg
        // reversing the last.
        writing.setRepeatCount(Animation.INFINITE);
        writing.setRepeatMode(Animation.REVERSE);
        pencil.startAnimation(writing);
    }

    @Override
    protected void onPause() {
        super.onPause();
        inBack = true;
        // Read both by onResume and by the load-time checks, which drop times that started before
        // this moment.
        enterBackTimeTag = System.currentTimeMillis();
    }

    /**
     * Time spent in the background while the loading splash shows is taken off the load time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        // Only background stretches while the splash still shows are counted. For example, a pause
        // at 10000 ms and a resume at 10250 ms add 250 ms, and DataTest subtracts such a sum from
        // totalTime.
        if (inBack && !hideSplash) {
            JsCallJava.inBackTimeOnLaunching += (int) (System.currentTimeMillis() - enterBackTimeTag);
        }
        // inBack is still false on the first onResume after onCreate, so the launch itself adds no
        // background time.
        inBack = false;
    }
}

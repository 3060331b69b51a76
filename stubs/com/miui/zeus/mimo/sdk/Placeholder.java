/*
 * Stand-in for the Xiaomi MiMo ad SDK (an ad service, not rebuilt here): only what the ad managers
 * call. Not part of the SDK's surface: what its ad types share. A load is answered on the
 * main looper, success for an ad unit id and failure for an empty or null one; an ad on screen is
 * a solid block of colour with its name and one button, which removes it.
 */
package com.miui.zeus.mimo.sdk;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import java.util.function.BiConsumer;

final class Placeholder {
    static final Handler MAIN = new Handler(Looper.getMainLooper());

    static final int NO_AD_UNIT = 101;

    /**
     * The ad is the token of its posted work, so cancel(ad) stops what it still has pending.
     */
    static void answerLoad(Object ad, String adUnitId, Runnable loaded, BiConsumer<Integer, String> failed) {
        MAIN.postDelayed(adUnitId == null || adUnitId.isEmpty() ? () -> failed.accept(NO_AD_UNIT, "no ad unit id")
                : loaded, ad, 0);
    }

    static void cancel(Object ad) {
        MAIN.removeCallbacksAndMessages(ad);
    }

    static View view(Context context, int colour, String name, String button, Runnable onAd, Runnable onButton) {
        LinearLayout ad = new LinearLayout(context);
        ad.setGravity(Gravity.CENTER);
        ad.setBackgroundColor(colour);
        ad.setOnClickListener(v -> onAd.run());
        TextView text = new TextView(context);
        text.setText(name);
        text.setTextColor(Color.WHITE);
        ad.addView(text);
        Button close = new Button(context);
        close.setText(button);
        close.setOnClickListener(v -> {
            remove(ad);
            onButton.run();
        });
        ad.addView(close);
        return ad;
    }

    static void cover(Activity activity, View ad) {
        activity.addContentView(ad, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
    }

    static void remove(View ad) {
        if (ad != null && ad.getParent() != null) {
            ((ViewGroup) ad.getParent()).removeView(ad);
        }
    }
}

/*
 * Stand-in for the Xiaomi MiMo ad SDK (an ad service, not rebuilt here): only what the ad managers
 * call. Init logs the app and answers success.
 */
package com.miui.zeus.mimo.sdk;

import android.content.Context;
import android.util.Log;

public class MimoSdk {
    public interface InitCallback {
        void success();

        void fail(int code, String msg);
    }

    public static void init(Context context, InitCallback callback) {
        Log.i("MimoSdk", "init " + context.getPackageName());
        callback.success();
    }
}

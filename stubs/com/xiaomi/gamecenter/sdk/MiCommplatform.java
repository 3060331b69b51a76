/*
 * Stand-in for the Xiaomi game centre SDK (a store and sign-in service, not rebuilt here): only
 * what the store manager calls. Init logs the app's id and
 * finishes at once; the exit dialog is a plain dialog with Exit and Cancel.
 */
package com.xiaomi.gamecenter.sdk;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.util.Log;

public class MiCommplatform {
    private static final String TAG = "MiCommplatform";

    private static final MiCommplatform instance = new MiCommplatform();

    public static MiCommplatform getInstance() {
        return instance;
    }

    public static void Init(Context context, MiAppInfo appInfo, OnInitProcessListener listener) {
        Log.i(TAG, "init " + context.getPackageName() + " " + appInfo.describe());
        listener.finishInitProcess();
    }

    public void miAppExit(final Activity activity, final OnExitListner listener) {
        activity.runOnUiThread(new Runnable() {
            @Override
            public void run() {
                new AlertDialog.Builder(activity)
                        .setMessage("Exit the game?")
                        .setCancelable(false)
                        .setPositiveButton("Exit", (dialog, which) -> listener.onExit(MiErrorCode.MI_XIAOMI_EXIT))
                        .setNegativeButton("Cancel", (dialog, which) -> listener.onExit(MiErrorCode.MI_XIAOMI_EXIT_CANCEL))
                        .show();
            }
        });
    }
}

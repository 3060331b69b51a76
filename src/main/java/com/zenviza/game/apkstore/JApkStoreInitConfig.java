package com.zenviza.game.apkstore;

import android.app.Activity;
import android.app.Application;

public class JApkStoreInitConfig {
    public enum ApkStore {
        ApkStore_Xiaomi
    }

    public ApkStore apkStore;

    public String xiaomi_appid;
    public String xiaomi_key;

    public Application application;

    /**
     * The game's activity, on which the store shows its dialogs.
     */
    public Activity activity;
}

package com.zenviza.game.apkstore;

import com.xiaomi.gamecenter.sdk.MiAppInfo;
import com.xiaomi.gamecenter.sdk.MiCommplatform;
import com.xiaomi.gamecenter.sdk.MiErrorCode;
import com.xiaomi.gamecenter.sdk.OnExitListner;
import com.xiaomi.gamecenter.sdk.OnInitProcessListener;
import com.zenviza.game.common.utils.JLog;

/**
 * Connects the game to its app store, the Xiaomi game centre in this build, and keeps the config
 * of the last connect for the store's later calls.
 */
public class JApkStoreManager {
    private static final String TAG = "JApkStoreManager";

    private JApkStoreInitConfig mConfig;

    private JApkStoreManager() {
    }

    private static class SingletonHolder {
        private static JApkStoreManager instance = new JApkStoreManager();
    }

    public static JApkStoreManager getInstance() {
        return SingletonHolder.instance;
    }

    public void connect(JApkStoreInitConfig config, final JApkStoreSuperAdapter.InitListener listener) {
        mConfig = config;
        if (config.apkStore != JApkStoreInitConfig.ApkStore.ApkStore_Xiaomi) {
            listener.onFail(-1, "unsupported apk store: " + config.apkStore);
            return;
        }
        MiAppInfo appInfo = new MiAppInfo();
        appInfo.setAppId(config.xiaomi_appid);
        appInfo.setAppKey(config.xiaomi_key);
        MiCommplatform.Init(config.application, appInfo, new OnInitProcessListener() {
            @Override
            public void finishInitProcess() {
                JLog.d(TAG, "小米游戏中心初始化完成");
                listener.onSuccess();
            }
        });
    }

    /**
     * With showDialog the store's exit dialog asks the player on the game's activity; without it
     * the game leaves at once.
     */
    public void exitGame(boolean showDialog, final JApkStoreSuperAdapter.ExitListerer listener) {
        if (!showDialog) {
            listener.onExited();
            return;
        }
        MiCommplatform.getInstance().miAppExit(mConfig.activity, new OnExitListner() {
            @Override
            public void onExit(int code) {
                if (code == MiErrorCode.MI_XIAOMI_EXIT) {
                    listener.onExited();
                } else {
                    listener.onCannel();
                }
            }
        });
    }
}

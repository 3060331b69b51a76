/*
 * Holds the listener interfaces through which JApkStoreManager's connect and exitGame report their
 * outcome.
 */
package com.zenviza.game.apkstore;

public class JApkStoreSuperAdapter {
    public interface InitListener {
        void onSuccess();

        void onFail(Integer code, String message);

        void onExit(String msg);
    }

    public interface ExitListerer {
        void onExited();

        void onCannel();
    }
}

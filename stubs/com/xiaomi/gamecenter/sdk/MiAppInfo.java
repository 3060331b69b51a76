/*
 * Stand-in for the Xiaomi game centre SDK (a store and sign-in service, not rebuilt here): only
 * what the store manager calls. The game's id and key on the Xiaomi store.
 */
package com.xiaomi.gamecenter.sdk;

public class MiAppInfo {
    private String appId;
    private String appKey;

    public void setAppId(String appId) {
        this.appId = appId;
    }

    public void setAppKey(String appKey) {
        this.appKey = appKey;
    }

    String describe() {
        return "appId=" + appId + " appKey=" + appKey;
    }
}

/*
 * Stand-in for the Xiaomi game centre SDK (a store and sign-in service, not rebuilt here): only
 * what the store manager calls. Told when the SDK has started.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnInitProcessListener {
    void finishInitProcess();
}

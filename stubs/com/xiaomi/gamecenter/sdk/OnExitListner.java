/*
 * Stand-in for the Xiaomi game centre SDK (a store and sign-in service, not rebuilt here): only
 * what the store manager calls. Told what the player chose in the exit dialog, as a MiErrorCode.
 */
package com.xiaomi.gamecenter.sdk;

public interface OnExitListner {
    void onExit(int code);
}

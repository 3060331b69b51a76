/*
 * Stand-in for the Xiaomi game centre SDK (a store and sign-in service, not rebuilt here): only
 * what the store manager calls. The exit dialog's answers.
 */
package com.xiaomi.gamecenter.sdk;

public class MiErrorCode {
    public static final int MI_XIAOMI_EXIT = 10001;
    public static final int MI_XIAOMI_EXIT_CANCEL = -1;
}

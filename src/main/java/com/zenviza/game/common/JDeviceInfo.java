/*
 * Reports the device's model name as Android's Build.MODEL gives it.
 */
package com.zenviza.game.common;

import android.os.Build;

public class JDeviceInfo {
    public static String getModelName() {
        return Build.MODEL;
    }
}

/*
 * Stand-in for the Cocos2d-x engine's local storage (the engine is not rebuilt here): the items
 * that Java sets for the scripts' localStorage are kept in the SharedPreferences file
 * "Cocos2dxLocalStorage" of the running game.
 */
package org.cocos2dx.lib;

import android.content.Context;

public class Cocos2dxLocalStorage {
    public static void setItem(String key, String value) {
        Cocos2dxActivity.sContext.getSharedPreferences("Cocos2dxLocalStorage", Context.MODE_PRIVATE)
                .edit().putString(key, value).apply();
    }
}

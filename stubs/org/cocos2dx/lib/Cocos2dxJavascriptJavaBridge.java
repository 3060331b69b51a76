/*
 * Stand-in for the Cocos2d-x engine's JavaScript bridge (the engine is not rebuilt here). There is
 * no script engine, so each script handed to the JS side is written to the log under the tag
 * "Cocos2dxJavascriptJavaBridge": that line is what the game's scripts would be told.
 */
package org.cocos2dx.lib;

import android.util.Log;

public class Cocos2dxJavascriptJavaBridge {
    public static int evalString(String value) {
        Log.i("Cocos2dxJavascriptJavaBridge", value);
        return 1;
    }
}

/*
 * Stand-in for the Cocos2d-x engine's activity (the engine is not rebuilt here). The game's
 * content view is an empty frame, where the engine would put its GL surface, and the GL thread is
 * stood in for by the main looper: runOnGLThread queues its work there.
 */
package org.cocos2dx.lib;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.widget.FrameLayout;

public class Cocos2dxActivity extends Activity {
    static Context sContext;

    private final Handler mGLThread = new Handler(Looper.getMainLooper());

    protected FrameLayout mFrameLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        sContext = this;
        mFrameLayout = new FrameLayout(this);
        setContentView(mFrameLayout);
    }

    public void runOnGLThread(Runnable runnable) {
        mGLThread.post(runnable);
    }
}

/*
 * Replacement for the ThinkingData analytics SDK (not served by the registries here): a small
 * working version of what the data adapter calls. The project's settings for one ThinkingData app.
 */
package cn.thinkingdata.android;

import android.content.Context;

public class TDConfig {
    public enum ModeEnum {
        DEBUG,
        NORMAL
    }

    final Context context;
    final String appId;
    final String serverUrl;
    ModeEnum mode = ModeEnum.NORMAL;

    private TDConfig(Context context, String appId, String serverUrl) {
        this.context = context;
        this.appId = appId;
        this.serverUrl = serverUrl;
    }

    public static TDConfig getInstance(Context context, String appId, String serverUrl) {
        return new TDConfig(context, appId, serverUrl);
    }

    public void setMode(ModeEnum mode) {
        this.mode = mode;
    }
}

/*
 * Replacement for the Rangers AppLog SDK (not served by the registries here): a small working
 * version of what the data adapter calls. The app's id, channel and options for init.
 */
package com.bytedance.applog;

public class InitConfig {
    final String appId;
    final String channel;
    ILogger logger;
    private int uriConfig;
    private boolean enablePlay;
    private boolean abEnable;
    private boolean autoStart;

    public InitConfig(String appId, String channel) {
        this.appId = appId;
        this.channel = channel;
    }

    public void setUriConfig(int uriConfig) {
        this.uriConfig = uriConfig;
    }

    public void setLogger(ILogger logger) {
        this.logger = logger;
    }

    public void setEnablePlay(boolean enablePlay) {
        this.enablePlay = enablePlay;
    }

    public void setAbEnable(boolean abEnable) {
        this.abEnable = abEnable;
    }

    public void setAutoStart(boolean autoStart) {
        this.autoStart = autoStart;
    }

    @Override
    public String toString() {
        return "appId=" + appId + " channel=" + channel + " uriConfig=" + uriConfig + " enablePlay=" + enablePlay
                + " abEnable=" + abEnable + " autoStart=" + autoStart;
    }
}

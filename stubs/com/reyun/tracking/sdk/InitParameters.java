/*
 * Replacement for the Reyun tracking SDK (not served by the registries here): a small working
 * version of what the data adapter calls. The app's key, channel and OAID for init.
 */
package com.reyun.tracking.sdk;

public class InitParameters {
    public String appKey;
    public String channelId;
    public String oaid;
}

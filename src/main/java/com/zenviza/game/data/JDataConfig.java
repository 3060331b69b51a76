package com.zenviza.game.data;

/**
 * The keys of each data platform, read by JDataSDKContext.initDataSDK. A platform whose adapter
 * is not packaged ignores its keys.
 */
public class JDataConfig {
    // 数数
    public String thinkingAppID;
    // 热云
    public String trackingIOAppKey;
    public String trackingOaid;
    // 巨量
    public String applogAppKey;
    // 迦游
    public String jAppKey;
    public String jGid;
    public String jChannel;
}

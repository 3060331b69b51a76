package com.zenviza.game.ad.mi.api;

/**
 * The ad units of each ad type, read by every manager. All parts exist after new JAdConfig(), so
 * the caller only sets the values.
 */
public class JAdConfig {
    public Banner banner = new Banner();
    public AdUnit interstitial = new AdUnit();
    public AdUnit reward = new AdUnit();
    public AdUnit splash = new AdUnit();

    public static class AdUnit {
        public String adUnitId;
    }

    public static class Banner extends AdUnit {
        public enum Location {
            Top,
            Bottom
        }

        public Location location = Location.Bottom;

        /**
         * Distance in pixels from the screen edge given by location.
         */
        public int space = 0;
    }
}

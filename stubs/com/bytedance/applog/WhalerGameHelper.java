/*
 * Replacement for the Rangers AppLog SDK (not served by the registries here): a small working
 * version of what the data adapter calls. Ad events, reported through AppLog.onEventV3.
 */
package com.bytedance.applog;

import java.util.Map;

public class WhalerGameHelper {
    public static void adButtonClick(String adType, String adPositionType, String adPosition, Map<String, Object> extra) {
        AppLog.onEventV3("ad_button_click", AppLog.params(extra, "ad_type", adType,
                "ad_position_type", adPositionType, "ad_position", adPosition));
    }

    public static void adShow(String adType, String adPositionType, String adPosition, Map<String, Object> extra) {
        AppLog.onEventV3("ad_show", AppLog.params(extra, "ad_type", adType,
                "ad_position_type", adPositionType, "ad_position", adPosition));
    }

    public static void adShowEnd(String adType, String adPositionType, String adPosition, String result,
                                 Map<String, Object> extra) {
        AppLog.onEventV3("ad_show_end", AppLog.params(extra, "ad_type", adType,
                "ad_position_type", adPositionType, "ad_position", adPosition, "result", result));
    }
}

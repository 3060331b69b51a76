package com.zenviza.game.ad.mi.dataupload;

import com.zenviza.game.data.JDataManager;

import java.util.HashMap;
import java.util.Map;

/**
 * <pre>
 *     desc   : AD data upload
 *     广告数据上传
 * </pre>
 */
public class JAdDataUpload {

    /**
     * AD click record upload
     * 广告点击记录上传
     *
     * @param adType             广告类型
     * @param unitID      广告位ID
     */
    public static void adClick(String adType, String unitID) {
        // Failures are swallowed so analytics can never throw into the ad callbacks that call
        // these methods.
        try {
            Map prop = publicMap();
            prop.put("s_ad_type", adType);
            prop.put("s_ad_unit", unitID);
            JDataManager.thinking.eventTracking("s_ad_click", prop);
        } catch (Exception e) {
        }
    }

    /**
     * AD loading record uploaded successfully
     * 广告加载成功记录上传
     *
     * @param adType             广告类型
     * @param unitID      广告位ID
     */
    public static void adLoadSuccess(String adType, String unitID) {
        try {
            Map prop = publicMap();
            prop.put("s_ad_type", adType);
            prop.put("s_ad_unit", unitID);
            // Load events use names ending in "_test", unlike click and show. Queries must use
            // these exact strings.
            JDataManager.thinking.eventTracking("s_ad_load_success_test", prop);
        } catch (Exception e) {
        }
    }

    /**
     * AD loading failure record upload
     * 广告加载失败记录上传
     *
     * @param adType             广告类型
     * @param unitID      广告位ID
     * @param errorMessage     错误消息
     */
    public static void adLoadFail(String adType, String unitID, String errorMessage) {
        try {
            Map prop = publicMap();
            prop.put("s_ad_type", adType);
            prop.put("s_ad_unit", unitID);
            // The message may be null. HashMap accepts null values, so this put does not throw.
            prop.put("s_ad_msg", errorMessage);
            JDataManager.thinking.eventTracking("s_ad_load_fail_test", prop);
        } catch (Exception e) {
        }
    }

    /**
     * AD view failed to record upload
     * 广告展示失败记录上传
     *
     * @param adType             广告类型
     * @param unitID      广告位ID
     * @param errorMessage     错误消息
     */
    public static void adShowFail(String adType, String unitID, String errorMessage) {
        try {
            Map prop = publicMap();
            prop.put("s_ad_type", adType);
            prop.put("s_ad_unit", unitID);
            prop.put("s_ad_msg", errorMessage);
            JDataManager.thinking.eventTracking("s_ad_show_fail", prop);
        } catch (Exception e) {
        }
    }

    /**
     * AD view success record upload
     * 广告展示成功记录上传
     *
     * @param adType             广告类型
     * @param unitID      广告位ID
     */
    public static void adShowSuccess(String adType, String unitID) {
        try {
            Map prop = publicMap();
            prop.put("s_ad_type", adType);
            prop.put("s_ad_unit", unitID);
            JDataManager.thinking.eventTracking("s_ad_show_success", prop);
        } catch (Exception e) {
        }
    }

    /**
     * public parameter
     * 公共参数
     */
    private static Map publicMap() {
        // A new map per event keeps keys such as s_ad_msg from one event out of the next.
        Map map = new HashMap();
        // module version number
        // 模块版本号
        map.put("s_moudle_version", "JGNBXSDK_MI_V1.7.8.0");
        // advertising plan
        // 广告方案
        map.put("s_ad_plan", "s_ad_plan_mi");
        return map;
    }
}

/*
 * Replacement for the Rangers AppLog SDK (not served by the registries here): a small working
 * version of what the data adapter calls. Game events, reported through AppLog.onEventV3.
 */
package com.bytedance.applog;

public class GameReportHelper {
    public static void onEventRegister(String method, boolean isSuccess) {
        AppLog.onEventV3("register", AppLog.params(null, "register_method", method, "is_success", isSuccess));
    }

    public static void onEventPurchase(String contentType, String contentName, String contentId, int contentNumber,
                                       String paymentChannel, String currency, boolean isSuccess, int currencyAmount) {
        AppLog.onEventV3("purchase", AppLog.params(null, "content_type", contentType, "content_name", contentName,
                "content_id", contentId, "content_num", contentNumber, "payment_channel", paymentChannel,
                "currency", currency, "is_success", isSuccess, "currency_amount", currencyAmount));
    }
}

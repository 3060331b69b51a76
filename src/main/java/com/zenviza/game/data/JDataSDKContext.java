/*
 * Keeps one shared registry of up to four analytics adapters and forwards game calls to them by
 * reflection, so the game can build and run whether or not each adapter is packaged. initDataSDK
 * must run first: it looks up each adapter class, calls its static getInstance and then its init,
 * and records the class name only when the class and those methods exist. Each wrapper method then
 * checks the matching class-name field, returns quietly (or with null or an empty string) when it
 * is null, and otherwise resolves the class, its singleton and the target method again on every
 * call before invoking it. All lookup and invocation failures are logged and swallowed, so no
 * wrapper throws a checked exception to the caller.
 */
package com.zenviza.game.data;

import android.content.Context;
import android.util.Log;

import com.zenviza.game.common.utils.JLog;

import java.lang.reflect.Method;
import java.util.Map;

/**
 * 数据分析SDK管理类
 */
public class JDataSDKContext {
    private static final String TAG = JDataSDKContext.class.getSimpleName();

    /**
     * One field per adapter, each holding its fully qualified adapter class name once initDataSDK
     * has found that class with its getInstance and init methods; null means the platform is
     * absent and every wrapper for it becomes a logged no-op.
     */
    String thinkingClassName;
    String reyunClassName;
    String applogClassName;
    String janalyticsClassName;
    /**
     * Private so that the holder below creates the only instance; all four platforms start as
     * absent until initDataSDK runs.
     */
    private JDataSDKContext() {
        thinkingClassName = null;
        reyunClassName = null;
        applogClassName = null;
        janalyticsClassName = null;
    }

    /**
     * Returns the single shared context; wrappers called on it before initDataSDK only log and
     * return, because every class-name field is still null.
     */
    public static JDataSDKContext getInstance() {
        return SingletonHolder.instance;
    }

    /**
     * Holder idiom: the instance is built when this nested class is first loaded, which happens on
     * the first getInstance call, and the JVM's class initialisation makes that creation happen
     * once even across threads.
     */
    private static class SingletonHolder {
        private static JDataSDKContext instance = new JDataSDKContext();
    }

    /**
     * Initialises the platforms in a fixed order: the first (数数) goes first because its distinct
     * id is read right after it and passed to the second and third platforms. Each block is
     * independent, so a missing adapter only skips its own block. A null config is not guarded
     * here.
     */
    public void initDataSDK(Context context, JDataConfig config) {
        // 数数平台初始化
        try {
            // Throws ClassNotFoundException when this adapter is not on the classpath, which jumps
            // to the outer catch and leaves thinkingClassName unset.
            Class<?> cls = Class.forName("com.zenviza.game.data.thinking.JDataThinkingAdapter");
            Method getInstanceMethod = cls.getDeclaredMethod("getInstance");
            Object instance = null;
            try {
                // A null receiver is passed because getInstance is static; a failure here only
                // leaves instance null, which skips init below.
                instance = getInstanceMethod.invoke(null);
            } catch (Throwable e) {
                Log.i(TAG, e.getLocalizedMessage());
            }

            // The class name is still recorded further down even when getInstance failed or
            // returned null, so later wrappers will try again rather than treat the platform as
            // absent.
            if (null != instance) {
                // getMethod matches only a public init with exactly (Context, String); a different
                // signature throws NoSuchMethodException and the platform stays unregistered.
                Method initMethod = cls.getMethod("init", Context.class, String.class);
                String appId = config.thinkingAppID;
                try {
                    initMethod.invoke(instance, context, appId);
                } catch (Throwable e) {
                    JLog.i(TAG, "未能执行数数平台初始化方法：" + e.getLocalizedMessage());
                }
            }
            // Set only after the lookups above succeeded, and also reached when init itself threw,
            // because that exception is caught inside. Once this field is set, thDistinctId can
            // run; the distinct id read just below depends on it.
            thinkingClassName = "com.zenviza.game.data.thinking.JDataThinkingAdapter";
        } catch (ClassNotFoundException|NoSuchMethodException e) {
            JLog.e(TAG, e.getLocalizedMessage());
        }

        // distinct id
        String distinctId = thDistinctId();

        // 热云平台初始化
        try {
            // The distinct id read above is null when the first platform is absent, and can be the
            // text "null" when getIdentify returned null, since String.valueOf turns a null Object
            // into "null".
            Class<?> cls = Class.forName("com.zenviza.game.data.tracking.JDataReyunAdapter");
            Method getInstanceMethod = cls.getDeclaredMethod("getInstance");
            Object instance = null;
            try {
                instance = getInstanceMethod.invoke(null);
            } catch (Throwable e) {
                Log.i(TAG, e.getLocalizedMessage());
            }

            if (null != instance) {
                // This init takes four parameters, (Context, String, String, String), filled in
                // order with app key, oaid and the distinct id.
                Method initMethod = cls.getMethod("init", Context.class, String.class, String.class, String.class);
                String appKey = config.trackingIOAppKey;
                String oaid = config.trackingOaid;
                // A missing oaid is replaced by the four-letter text "null" rather than a null
                // reference, so the adapter always receives a non-null oaid string; the distinct
                // id gets no such replacement and may still be null.
                if (oaid == null) {
                    oaid = "null";
                }
                try {
                    // Invoke wraps any exception from the adapter's init in
                    // InvocationTargetException; it is caught and logged so the remaining
                    // platforms still initialise.
                    initMethod.invoke(instance, context, appKey, oaid, distinctId);
                } catch (Throwable e) {
                    JLog.i(TAG, "未能执行热云平台初始化方法：" + e.getLocalizedMessage());
                }
            }
            // Recorded under the same rule as the first platform: class and both methods found,
            // whatever the outcome of getInstance or init.
            reyunClassName = "com.zenviza.game.data.tracking.JDataReyunAdapter";
        } catch (ClassNotFoundException|NoSuchMethodException e) {
            JLog.e(TAG, e.getLocalizedMessage());
        }

        // 巨量平台初始化
        try {
            Class<?> cls = Class.forName("com.zenviza.game.data.rangersapplog.JDataAppLogAdapter");
            Method getInstanceMethod = cls.getDeclaredMethod("getInstance");
            Object instance = null;
            try {
                instance = getInstanceMethod.invoke(null);
            } catch (Throwable e) {
                Log.i(TAG, e.getLocalizedMessage());
            }

            if (null != instance) {
                // This init takes (Context, String, String): the app key from config plus the
                // distinct id obtained from the first platform.
                Method initMethod = cls.getMethod("init", Context.class, String.class, String.class);
                String aID = config.applogAppKey;
                try {
                    initMethod.invoke(instance, context, aID, distinctId);
                } catch (Throwable e) {
                    JLog.i(TAG, "未能执行巨量平台初始化方法：" + e.getLocalizedMessage());
                }
            }
            // After this, the applog wrappers below become active.
            applogClassName = "com.zenviza.game.data.rangersapplog.JDataAppLogAdapter";
        } catch (ClassNotFoundException|NoSuchMethodException e) {
            JLog.e(TAG, e.getLocalizedMessage());
        }

        // 迦游平台初始化
        try {
            // The fourth platform does not use the distinct id; its init is fed entirely from
            // config values.
            Class<?> cls = Class.forName("com.zenviza.game.data.janalytics.JDataJAnalyticsAdapter");
            Method getInstanceMethod = cls.getDeclaredMethod("getInstance");
            Object instance = null;
            try {
                instance = getInstanceMethod.invoke(null);
            } catch (Throwable e) {
                Log.i(TAG, e.getLocalizedMessage());
            }

            if (null != instance) {
                // The three String parameters receive app key, gid and channel in that order;
                // nulls in config are passed through unchanged.
                Method initMethod = cls.getMethod("init", Context.class, String.class, String.class, String.class);
                String appKey = config.jAppKey;
                String gid = config.jGid;
                String channel = config.jChannel;
                try {
                    initMethod.invoke(instance, context, appKey, gid, channel);
                } catch (Throwable e) {
                    JLog.i(TAG, "未能执行迦游平台初始化方法：" + e.getLocalizedMessage());
                }
            }
            // Last registration; a failure in this block does not affect the three platforms
            // already set up.
            janalyticsClassName = "com.zenviza.game.data.janalytics.JDataJAnalyticsAdapter";
        } catch (ClassNotFoundException|NoSuchMethodException e) {
            JLog.e(TAG, e.getLocalizedMessage());
        }
    }

    // data: { "key1" : value1, "key2" : value2, ...}
    public void theventTracking(String event, Map<String, Object> data) {
        // Guard shared by all wrappers: a null class name means initDataSDK never found this
        // adapter, so the event is dropped after logging its name.
        if (thinkingClassName == null) {
            JLog.i(TAG, "theventTracking 未包含数数统计平台，此方法无效!!! event = " + event);
            return;
        }

        try {
            // Class, singleton and method are resolved again on every call instead of cached, so
            // each event pays for a reflective lookup.
            Class<?> cls = Class.forName(thinkingClassName);
            Method getInstanceMethod = cls.getDeclaredMethod("getInstance");
            Object instance = null;
            try {
                instance = getInstanceMethod.invoke(null);
            } catch (Throwable e) {
                JLog.i(TAG, e.getLocalizedMessage());
            }

            if (null != instance) {
                // Looks for eventTracking(String, Map); if the adapter lacks it, the
                // NoSuchMethodException goes to the outer catch, which logs and returns without
                // sending.
                Method eventTrackingMethod = cls.getMethod("eventTracking", String.class, Map.class);
                try {
                    eventTrackingMethod.invoke(instance, event, data);
                } catch (Throwable e) {
                    JLog.i(TAG, "未能执行数数平台eventTracking方法：" + e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JLog.i(TAG, e.getMessage());
        }
    }

    /**
     * Returns the first platform's identity as text, or null when that platform is absent, its
     * singleton is unavailable or the call fails. Unlike ryDeviceID and applogDid, the failure
     * value here is null rather than an empty string.
     */
    public String thDistinctId() {
        if (thinkingClassName == null) {
            JLog.i(TAG, "thDistinctId 未包含数数统计平台，此方法无效!!!");
            return null;
        }
        try {
            Class<?> cls = Class.forName(thinkingClassName);
            Method getInstanceMethod = cls.getDeclaredMethod("getInstance");
            Object instance = null;
            try {
                instance = getInstanceMethod.invoke(null);
            } catch (Throwable e) {
                JLog.i(TAG, e.getLocalizedMessage());
            }

            if (null != instance) {
                Method getIdentifyMethod = cls.getMethod("getIdentify");
                try {
                    // String.valueOf on the invoke result converts a null return into the text
                    // "null", so callers can receive "null" as an id that is not itself null.
                    return String.valueOf(getIdentifyMethod.invoke(instance));
                } catch (Throwable e) {
                    JLog.i(TAG, "未能执行数数平台getIdentify方法：" + e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JLog.i(TAG, e.getMessage());
        }

        // Reached when instance was null, the call threw, or the lookup failed.
        return null;
    }

    /**
     * Forwards a map of user properties to the first platform's userSet; dropped with a log line
     * when that platform is absent.
     */
    public void thUserSet(Map<String, Object> data) {
        if (thinkingClassName == null) {
            JLog.i(TAG, "thUserSet 未包含数数统计平台，此方法无效!!!");
            return;
        }

        try {
            Class<?> cls = Class.forName(thinkingClassName);
            Method getInstanceMethod = cls.getDeclaredMethod("getInstance");
            Object instance = null;
            try {
                instance = getInstanceMethod.invoke(null);
            } catch (Throwable e) {
                JLog.i(TAG, e.getLocalizedMessage());
            }

            if (null != instance) {
                // Must match a public userSet(Map) exactly; the declared parameter type has to be
                // java.util.Map, not a concrete map class.
                Method userSetMethod = cls.getMethod("userSet", Map.class);
                try {
                    userSetMethod.invoke(instance, data);
                } catch (Throwable e) {
                    JLog.i(TAG, "未能执行数数平台userSet方法：" + e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JLog.i(TAG, e.getMessage());
        }
    }

    /**
     * Sends a named event with a value map to the second platform through its event(String, Map)
     * method; the map is passed as given, including null.
     */
    public void ryTracking(String eventName, Map<String, Object> eventValue) {
        if (reyunClassName == null) {
            JLog.i(TAG, "ryTracking 未包含热云统计平台，此方法无效!!! eventName = " + eventName);
            return;
        }

        try {
            Class<?> cls = Class.forName(reyunClassName);
            Method getInstanceMethod = cls.getDeclaredMethod("getInstance");
            Object instance = null;
            try {
                instance = getInstanceMethod.invoke(null);
            } catch (Throwable e) {
                JLog.i(TAG, e.getLocalizedMessage());
            }

            if (null != instance) {
                // The adapter method is called event here, not eventTracking as on the first
                // platform.
                Method eventMethod = cls.getMethod("event", String.class, Map.class);
                try {
                    eventMethod.invoke(instance, eventName, eventValue);
                } catch (Throwable e) {
                    JLog.i(TAG, "未能执行数数平台event方法：" + e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JLog.i(TAG, e.getMessage());
        }
    }

    // 点击广告
    public void ryAdClick(String adPlatform, String adId) {
        // Both ad arguments are passed through to the adapter's adClick(String, String) as given;
        // only adPlatform appears in the skip log.
        if (reyunClassName == null) {
            JLog.i(TAG, "ryAdClick 未包含热云统计平台，此方法无效!!! adPlatform = " + adPlatform);
            return;
        }

        try {
            Class<?> cls = Class.forName(reyunClassName);
            Method getInstanceMethod = cls.getDeclaredMethod("getInstance");
            Object instance = null;
            try {
                instance = getInstanceMethod.invoke(null);
            } catch (Throwable e) {
                JLog.i(TAG, e.getLocalizedMessage());
            }

            if (null != instance) {
                Method adClickMethod = cls.getMethod("adClick", String.class, String.class);
                try {
                    adClickMethod.invoke(instance, adPlatform, adId);
                } catch (Throwable e) {
                    JLog.i(TAG, "未能执行热云adClick：" + e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JLog.i(TAG, e.getMessage());
        }
    }

    // 展示广告
    public void ryAdShow(String adPlatform, String adId, String label) {
        // Same pattern as ryAdClick, forwarding three strings to adShow(String, String, String);
        // label may be null and is not checked.
        if (reyunClassName == null) {
            JLog.i(TAG, "ryAdShow 未包含热云统计平台，此方法无效!!! adPlatform = " + adPlatform);
            return;
        }

        try {
            Class<?> cls = Class.forName(reyunClassName);
            Method getInstanceMethod = cls.getDeclaredMethod("getInstance");
            Object instance = null;
            try {
                instance = getInstanceMethod.invoke(null);
            } catch (Throwable e) {
                JLog.i(TAG, e.getLocalizedMessage());
            }

            if (null != instance) {
                // The parameter count and types must line up with the adapter exactly, or the
                // outer catch swallows the NoSuchMethodException and nothing is sent.
                Method adShowMethod = cls.getMethod("adShow", String.class, String.class, String.class);
                try {
                    adShowMethod.invoke(instance, adPlatform, adId, label);
                } catch (Throwable e) {
                    JLog.i(TAG, "未能执行热云adShow：" + e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JLog.i(TAG, e.getMessage());
        }
    }

    /**
     * Returns the second platform's device id as text, and an empty string in every failure path
     * instead of null.
     */
    public String ryDeviceID() {
        if (reyunClassName == null) {
            JLog.i(TAG, "ryDeviceID 未包含热云统计平台，此方法无效!!!");
            return "";
        }

        try {
            Class<?> cls = Class.forName(reyunClassName);
            Method getInstanceMethod = cls.getDeclaredMethod("getInstance");
            Object instance = null;
            try {
                instance = getInstanceMethod.invoke(null);
            } catch (Throwable e) {
                JLog.i(TAG, e.getLocalizedMessage());
            }

            if (null != instance) {
                // The adapter method name is rydeviceID, with a lower-case d, which differs from
                // this wrapper's name.
                Method deviceIDMethod = cls.getMethod("rydeviceID");
                try {
                    // A null device id from the adapter comes back as the text "null", not as an
                    // empty string.
                    return String.valueOf(deviceIDMethod.invoke(instance));
                } catch (Throwable e) {
                    JLog.i(TAG, "未能执行热云rydeviceID：" + e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JLog.i(TAG, e.getMessage());
        }
        return "";
    }

    /*------迦游统计平台------*/
    public void jaTracking(String eventName, Map<String, Object> eventValue) {
        // Forwards events to the fourth platform's event(String, Map); a missing platform makes
        // this a logged no-op.
        if (janalyticsClassName == null) {
            JLog.i(TAG, "jaTracking 未包含ja统计平台，此方法无效!!! eventName = " + eventName);
            return;
        }

        try {
            Class<?> cls = Class.forName(janalyticsClassName);
            Method getInstanceMethod = cls.getDeclaredMethod("getInstance");
            Object instance = null;
            try {
                instance = getInstanceMethod.invoke(null);
            } catch (Throwable e) {
                JLog.i(TAG, e.getLocalizedMessage());
            }

            if (null != instance) {
                Method eventMethod = cls.getMethod("event", String.class, Map.class);
                try {
                    eventMethod.invoke(instance, eventName, eventValue);
                } catch (Throwable e) {
                    JLog.i(TAG, "未能执行ja平台event方法：" + e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            // This catch only logs the message, without printing the stack trace as the other
            // wrappers do.
            JLog.i(TAG, e.getMessage());
        }
    }

    /*------巨量统计平台------*/
    // 设置USER_ID
    public void applogUserID(String user_id) {
        // Sets the user id on the third platform via setUserID(String); the value is passed
        // through, including null.
        if (applogClassName == null) {
            JLog.i(TAG, "applogUserID 未包含巨量统计平台，此方法无效!!!");
            return;
        }

        try {
            Class<?> cls = Class.forName(applogClassName);
            Method getInstanceMethod = cls.getDeclaredMethod("getInstance");
            Object instance = null;
            try {
                instance = getInstanceMethod.invoke(null);
            } catch (Throwable e) {
                JLog.i(TAG, e.getLocalizedMessage());
            }

            if (null != instance) {
                // A null user_id is still passed through to the adapter.
                Method setUserIDMethod = cls.getMethod("setUserID", String.class);
                try {
                    setUserIDMethod.invoke(instance, user_id);
                } catch (Throwable e) {
                    JLog.i(TAG, "未能执行巨量setUserID：" + e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JLog.i(TAG, e.getMessage());
        }
    }

    // 点击广告
    public void applogAdClick(String adId) {
        // Forwards a single ad id to the third platform's adClick(String), which takes one
        // parameter while the second platform's adClick takes two.
        if (applogClassName == null) {
            JLog.i(TAG, "applogAdClick 未包含巨量统计平台，此方法无效!!!");
            return;
        }

        try {
            Class<?> cls = Class.forName(applogClassName);
            Method getInstanceMethod = cls.getDeclaredMethod("getInstance");
            Object instance = null;
            try {
                instance = getInstanceMethod.invoke(null);
            } catch (Throwable e) {
                JLog.i(TAG, e.getLocalizedMessage());
            }

            if (null != instance) {
                // Signature lookup uses one String parameter; mixing up the two adapters' adClick
                // shapes would end in the outer catch.
                Method adClickMethod = cls.getMethod("adClick", String.class);
                try {
                    adClickMethod.invoke(instance, adId);
                } catch (Throwable e) {
                    JLog.i(TAG, "未能执行巨量adClick：" + e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JLog.i(TAG, e.getMessage());
        }
    }

    // 打开广告
    public void applogAdShowStart(String adId) {
        // Forwards the ad id to the adapter's adShow_start(String); it is called separately from
        // applogAdShowEnd below, and this code does not check their order.
        if (applogClassName == null) {
            JLog.i(TAG, "applogAdShowStart 未包含巨量统计平台，此方法无效!!!");
            return;
        }

        try {
            Class<?> cls = Class.forName(applogClassName);
            Method getInstanceMethod = cls.getDeclaredMethod("getInstance");
            Object instance = null;
            try {
                instance = getInstanceMethod.invoke(null);
            } catch (Throwable e) {
                JLog.i(TAG, e.getLocalizedMessage());
            }

            if (null != instance) {
                // The adapter method name contains an underscore and must match it exactly.
                Method adShow_startMethod = cls.getMethod("adShow_start", String.class);
                try {
                    adShow_startMethod.invoke(instance, adId);
                } catch (Throwable e) {
                    JLog.i(TAG, "未能执行巨量adShow_start：" + e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JLog.i(TAG, e.getMessage());
        }
    }

    /**
     * Generic event forwarder for the third platform, using the same event(String, Map) shape as
     * ryTracking and jaTracking.
     */
    public void applogEvent(String eventName, Map<String, Object> eventValue) {
        if (applogClassName == null) {
            JLog.i(TAG, "applogEvent 未包含巨量统计平台，此方法无效!!! event = " + eventName);
            return;
        }

        try {
            Class<?> cls = Class.forName(applogClassName);
            Method getInstanceMethod = cls.getDeclaredMethod("getInstance");
            Object instance = null;
            try {
                instance = getInstanceMethod.invoke(null);
            } catch (Throwable e) {
                JLog.i(TAG, e.getLocalizedMessage());
            }

            if (null != instance) {
                // Resolved on the applog class, so an event method on the other adapters does not
                // satisfy this lookup.
                Method eventMethod = cls.getMethod("event", String.class, Map.class);
                try {
                    eventMethod.invoke(instance, eventName, eventValue);
                } catch (Throwable e) {
                    JLog.i(TAG, "未能执行巨量event：" + e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JLog.i(TAG, e.getMessage());
        }
    }

    // 注册
    public void applogRegister() {
        // Calls the adapter's no-argument register; the wrapper itself keeps no state, so repeated
        // calls each reach the adapter.
        if (applogClassName == null) {
            JLog.i(TAG, "applogRegister 未包含巨量统计平台，此方法无效!!!");
            return;
        }

        try {
            Class<?> cls = Class.forName(applogClassName);
            Method getInstanceMethod = cls.getDeclaredMethod("getInstance");
            Object instance = null;
            try {
                instance = getInstanceMethod.invoke(null);
            } catch (Throwable e) {
                JLog.i(TAG, e.getLocalizedMessage());
            }

            if (null != instance) {
                // getMethod with no parameter types matches only a public register with an empty
                // parameter list.
                Method registerMethod = cls.getMethod("register");
                try {
                    registerMethod.invoke(instance);
                } catch (Throwable e) {
                    JLog.i(TAG, "未能执行巨量register：" + e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JLog.i(TAG, e.getMessage());
        }
    }

    // 关闭广告
    public void applogAdShowEnd(String adId, String isValid) {
        // Forwards ad id and an isValid flag, both as strings, to adShow_end(String, String); the
        // flag text is passed as given.
        if (applogClassName == null) {
            JLog.i(TAG, "applogAdShowEnd 未包含巨量统计平台，此方法无效!!!");
            return;
        }

        try {
            Class<?> cls = Class.forName(applogClassName);
            Method getInstanceMethod = cls.getDeclaredMethod("getInstance");
            Object instance = null;
            try {
                instance = getInstanceMethod.invoke(null);
            } catch (Throwable e) {
                JLog.i(TAG, e.getLocalizedMessage());
            }

            if (null != instance) {
                // isValid is declared as String here, so the adapter's second parameter must also
                // be String for the lookup to succeed.
                Method adShow_endMethod = cls.getMethod("adShow_end", String.class, String.class);
                try {
                    adShow_endMethod.invoke(instance, adId, isValid);
                } catch (Throwable e) {
                    JLog.i(TAG, "未能执行巨量adShow_end：" + e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JLog.i(TAG, e.getMessage());
        }
    }

    // 支付
    public void applogPurchase(String productID, String orderID, int payCent) {
        // Forwards a purchase with product id, order id and a primitive int amount to the
        // adapter's purchase method.
        if (applogClassName == null) {
            JLog.i(TAG, "applogPurchase 未包含巨量统计平台，此方法无效!!!");
            return;
        }

        try {
            Class<?> cls = Class.forName(applogClassName);
            Method getInstanceMethod = cls.getDeclaredMethod("getInstance");
            Object instance = null;
            try {
                instance = getInstanceMethod.invoke(null);
            } catch (Throwable e) {
                JLog.i(TAG, e.getLocalizedMessage());
            }

            if (null != instance) {
                // int.class is required because the adapter parameter is primitive; Integer.class
                // would not match it. invoke boxes payCent and unboxes it again for the call.
                Method purchaseMethod = cls.getMethod("purchase", String.class, String.class, int.class);
                try {
                    purchaseMethod.invoke(instance, productID, orderID, payCent);
                } catch (Throwable e) {
                    JLog.i(TAG, "未能执行巨量purchase：" + e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JLog.i(TAG, e.getMessage());
        }
    }

    // 调用applogDid
    public String applogDid() {
        // Returns the third platform's device id as text, or an empty string when the platform is
        // absent or any step fails.
        if (applogClassName == null) {
            JLog.i(TAG, "applogDid 未包含巨量统计平台，此方法无效!!!");
            return "";
        }

        try {
            Class<?> cls = Class.forName(applogClassName);
            Method getInstanceMethod = cls.getDeclaredMethod("getInstance");
            Object instance = null;
            try {
                instance = getInstanceMethod.invoke(null);
            } catch (Throwable e) {
                JLog.i(TAG, e.getLocalizedMessage());
            }

            if (null != instance) {
                Method applogDidMethod = cls.getMethod("applogDid");
                try {
                    // As in the other getters, a null result from the adapter becomes the text
                    // "null" here.
                    return String.valueOf(applogDidMethod.invoke(instance));
                } catch (Throwable e) {
                    JLog.i(TAG, "未能执行巨量applogDid：" + e.getLocalizedMessage());
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            JLog.i(TAG, e.getMessage());
        }
        // Shared failure value for a null instance, a failed invoke or a failed lookup.
        return "";
    }
}

/*
 * Replacement for the Rangers AppLog SDK (not served by the registries here): a small working
 * version of what the data adapter calls. Gets AppLog's log lines too, once set on the InitConfig.
 */
package com.bytedance.applog;

public interface ILogger {
    void log(String msg, Throwable t);
}

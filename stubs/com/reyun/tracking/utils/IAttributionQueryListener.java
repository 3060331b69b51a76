/*
 * Replacement for the Reyun tracking SDK (not served by the registries here): a small working
 * version of what the data adapter calls. Told the result of the attribution query.
 */
package com.reyun.tracking.utils;

public interface IAttributionQueryListener {
    void onComplete(int code, String msg);
}

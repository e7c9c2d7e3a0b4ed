/*
 * Receives one request's outcome: a Response, or a failure code, message and possibly null
 * Throwable.
 */
package com.galravex.lib.network.urlhttp;

public interface CallBack {
    void onResponse(Response response);

    void onFailure(int code, String message, Throwable throwable);
}

/*
 * Immutable description of one HTTP call that also carries the client sending it.
 */
package com.galravex.lib.network.urlhttp;

/**
 * 请求：地址、方法和请求体（表单文本，GET时为null）
 */
public class Request {
    public final URLHttpClient httpClient;
    public final String url;
    public final String method;
    /**
     * As built by BaseHttpRequest, this is already URL-encoded form text.
     */
    public final String body;

    public Request(URLHttpClient httpClient, String url, String method, String body) {
        this.httpClient = httpClient;
        this.url = url;
        this.method = method;
        this.body = body;
    }
}

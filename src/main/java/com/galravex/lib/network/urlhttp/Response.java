/*
 * Mutable result holder; CallServerInterceptor fills code, message and body.
 */
package com.galravex.lib.network.urlhttp;

/**
 * 请求结果；IOException时code为0，throwable为异常
 */
public class Response {
    public int code;
    public String responseMessage;
    public Throwable throwable;
    public String body;
}

/*
 * Answer envelope that Gson fills from the JSON fields code, msg and data, or that is built
 * locally for failures.
 */
package com.galravex.lib.network.net.bean;

/**
 * 服务器答复：code、msg和data
 */
public class ResponseBean<T> {
    private int code;
    private String msg;
    private T data;

    /**
     * Local failure beans pass the HTTP or failure code and null data.
     */
    public ResponseBean(int code, String msg, T data) {
        this.code = code;
        this.msg = msg;
        this.data = data;
    }

    public int getCode() {
        return code;
    }

    public String getMsg() {
        return msg;
    }

    public T getData() {
        return data;
    }
}

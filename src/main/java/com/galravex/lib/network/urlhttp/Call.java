/*
 * Contract for one request: it exposes its Request and EventListener and runs either synchronously
 * or with a CallBack.
 */
package com.galravex.lib.network.urlhttp;

/**
 * 一次请求；由URLHttpClient创建并执行
 */
public abstract class Call {
    public abstract Request getRequest();

    public abstract EventListener getEventListener();

    protected abstract void enqueue(CallBack callBack);

    protected abstract Response execute();
}

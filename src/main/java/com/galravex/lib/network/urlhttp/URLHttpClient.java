/*
 * Client entry point: each execute or enqueue wraps the Request in a new RealCall.
 */
package com.galravex.lib.network.urlhttp;

import android.os.Handler;
import android.os.Looper;

import java.util.List;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 基于HttpURLConnection的客户端：异步请求在connectionPool里执行，结果回到主线程
 */
public class URLHttpClient {
    /**
     * Left null in this class until assigned.
     */
    public EventListener.Factory eventListenerFactory;
    public List<Interceptor> interceptors;
    /**
     * Cached pool: threads are created on demand and reused, with no upper bound.
     */
    public final ExecutorService connectionPool = Executors.newCachedThreadPool();
    /**
     * Posts work to the main thread's looper.
     */
    public final Handler handler = new Handler(Looper.getMainLooper());

    public Response execute(Request request) {
        return new RealCall(request).execute();
    }

    public void enqueue(Request request, CallBack callBack) {
        new RealCall(request).enqueue(callBack);
    }
}

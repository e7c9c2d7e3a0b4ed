/*
 * Runs one HTTP request through a chain of interceptors, either on the calling thread via execute
 * or through the client's connection pool via enqueue. Both paths report callStart first and then
 * one of callEnd or callFailed to the optional event listener, judged by whether the response code
 * equals 200. Interceptors come from the shared client, with a CallServerInterceptor always
 * appended last. The asynchronous path then posts the outcome to the client's handler, so the
 * CallBack runs there rather than on the pool thread.
 */
package com.galravex.lib.network.urlhttp;

import java.io.IOException;
import java.net.HttpURLConnection;
import java.util.ArrayList;
import java.util.List;

/**
 * 真实的Call操作
 */
class RealCall extends Call {
    private final Request request;
    /**
     * Null when the client has no listener factory; every event method checks for that.
     */
    private EventListener eventListener;

    protected RealCall(Request request) {
        this.request = request;
        EventListener.Factory factory = request.httpClient.eventListenerFactory;
        if (factory != null) {
            eventListener = factory.create(this);
        }
    }

    @Override
    public Request getRequest() {
        return request;
    }

    @Override
    public EventListener getEventListener() {
        return eventListener;
    }

    @Override
    protected void enqueue(CallBack callBack) {
        // 回调Call开启事件
        callStart();
        // 加入异步队列
        request.httpClient.connectionPool.execute(() -> {
            // Built up front so that an IOException still yields a Response carrying the exception
            // to the listener and the CallBack.
            Response response = new Response();
            try {
                response = getResponseWithInterceptorChain();
            } catch (IOException e) {
                e.printStackTrace();
                response.throwable = e;
            }
            // 回调Call结束或失败
            callEndOrFailed(response);
            // 返回主线程进行回调
            mainThreadCallBack(request.httpClient, response, callBack);
        });
    }

    @Override
    protected Response execute() {
        // 回调Call开启事件
        callStart();

        Response response = new Response();
        try {
            response = getResponseWithInterceptorChain();
        } catch (IOException e) {
            e.printStackTrace();
            response.throwable = e;
        }
        // 回调Call结束或失败
        callEndOrFailed(response);

        return response;
    }

    /**
     * 添加拦截器
     *
     * @return 返回结果
     */
    private Response getResponseWithInterceptorChain() throws IOException {
        // 拦截器列表
        List<Interceptor> interceptors = new ArrayList<>();
        // Client interceptors run first in their list order, and the chain starts at index 0; the
        // server interceptor appended after them ends the chain.
        List<Interceptor> clientInterceptors = request.httpClient.interceptors;
        if (clientInterceptors != null) {
            interceptors.addAll(clientInterceptors);
        }
        // 添加最终执行内容的拦截器
        interceptors.add(new CallServerInterceptor());

        // 核心的责任链
        RealInterceptorChain realInterceptorChain = new RealInterceptorChain(this, request, interceptors, 0);
        return realInterceptorChain.proceed(request);
    }

    // 返回主线程进行回调
    private void mainThreadCallBack(URLHttpClient httpClient, Response response, CallBack callBack) {
        httpClient.handler.post(() -> {
            if (callBack != null) {
                // Only code 200 counts as success, so a 204 or a redirect code goes to onFailure
                // along with any stored throwable.
                if (response.code == HttpURLConnection.HTTP_OK) {
                    callBack.onResponse(response);
                } else {
                    callBack.onFailure(response.code, response.responseMessage, response.throwable);
                }
            }
        });
    }

    /**
     * Call开始执行事件
     */
    private void callStart() {
        if (eventListener != null) {
            eventListener.callStart(this);
        }
    }

    /**
     * Call失败或结束事件
     *
     * @param response 请求结果
     */
    private void callEndOrFailed(Response response) {
        if (eventListener == null) return;
        // Uses the same 200-only test as the CallBack, so the listener and the callback agree on
        // the outcome.
        if (response.code == HttpURLConnection.HTTP_OK) {
            eventListener.callEnd(this);
        } else {
            eventListener.callFailed(this, response.throwable);
        }
    }
}

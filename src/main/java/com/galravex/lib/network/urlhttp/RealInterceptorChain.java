/*
 * Each link records the index of the interceptor it will run, and every proceed builds the next
 * link.
 */
package com.galravex.lib.network.urlhttp;

import java.io.IOException;
import java.util.List;

/**
 * 责任链：每个拦截器通过proceed交给下一个，最后一个是CallServerInterceptor
 */
public class RealInterceptorChain {
    public final Call call;
    public final Request request;
    private final List<Interceptor> interceptors;
    private final int index;

    public RealInterceptorChain(Call call, Request request, List<Interceptor> interceptors, int index) {
        this.call = call;
        this.request = request;
        this.interceptors = interceptors;
        this.index = index;
    }

    /**
     * Runs the interceptor at index with a chain at index+1; with [A, Server], proceed at 0 calls
     * A, and A's proceed calls Server. Going past the end throws IndexOutOfBoundsException.
     */
    public Response proceed(Request request) throws IOException {
        RealInterceptorChain next = new RealInterceptorChain(call, request, interceptors, index + 1);
        return interceptors.get(index).intercept(next);
    }
}

/*
 * One chain step; it receives the chain and returns a Response.
 */
package com.galravex.lib.network.urlhttp;

import java.io.IOException;

public interface Interceptor {
    Response intercept(RealInterceptorChain chain) throws IOException;
}

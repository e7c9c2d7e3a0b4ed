/*
 * Performs the network exchange at the end of the interceptor chain. It opens a connection to the
 * request URL, writes the form body when there is one, and reads the status, message and body into
 * a new Response. It never calls proceed, so no interceptor after it runs.
 */
package com.galravex.lib.network.urlhttp;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;

/**
 * 最后一个拦截器：用HttpURLConnection和服务器交换数据
 */
public class CallServerInterceptor implements Interceptor {
    @Override
    public Response intercept(RealInterceptorChain chain) throws IOException {
        Request request = chain.request;
        HttpURLConnection connection = (HttpURLConnection) new URL(request.url).openConnection();
        try {
            // Ten-second limits for connecting and for each read; a timeout surfaces as an
            // IOException from this method.
            connection.setConnectTimeout(10000);
            connection.setReadTimeout(10000);
            connection.setRequestMethod(request.method);
            // GET requests carry a null body and write nothing.
            if (request.body != null) {
                connection.setDoOutput(true);
                connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded; charset=UTF-8");
                try (OutputStream out = connection.getOutputStream()) {
                    out.write(request.body.getBytes(StandardCharsets.UTF_8));
                }
            }
            Response response = new Response();
            // getResponseCode sends the request if it has not been sent yet.
            response.code = connection.getResponseCode();
            response.responseMessage = connection.getResponseMessage();
            // Statuses of 400 and above are read from the error stream, so an error page still
            // becomes the body; e.g. a 404 uses getErrorStream, which may be null.
            InputStream in = response.code < 400 ? connection.getInputStream() : connection.getErrorStream();
            // With no stream, body stays null.
            if (in != null) {
                try (in) {
                    ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                    in.transferTo(bytes);
                    response.body = bytes.toString(StandardCharsets.UTF_8);
                }
            }
            return response;
        } finally {
            // Runs after reading and on exceptions, releasing the connection.
            connection.disconnect();
        }
    }
}

/*
 * Turns a parameter map into a form-encoded request on the shared client and parses the server's
 * JSON answer into the subclass's ResponseBean type. A subclass fixes the path in its constructor,
 * and its generic argument decides the parse type. The caller sets a Callback, then calls a send
 * method. Only a parsed answer with code 200 reaches onRequestSuccess; parse failures, other codes
 * and transport failures all go to onRequestDefeat.
 */
package com.galravex.lib.network.net;

import com.galravex.lib.network.net.bean.ResponseBean;
import com.galravex.lib.network.urlhttp.CallBack;
import com.galravex.lib.network.urlhttp.Request;
import com.galravex.lib.network.urlhttp.Response;
import com.galravex.lib.network.urlhttp.URLHttpClient;
import com.google.gson.Gson;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

/**
 * 登录服务器的请求：子类给出路径，T是解析后的ResponseBean类型；回调在主线程
 */
public abstract class BaseHttpRequest<T> {
    /** 服务器答复成功时的code */
    private static final int SUCCESS = 200;
    /**
     * One client shared by every request subclass.
     */
    private static final URLHttpClient CLIENT = new URLHttpClient();

    private final String path;
    /**
     * Read only when the answer arrives; if it is null, the result is dropped.
     */
    private Callback<T> callback;

    protected BaseHttpRequest(String path) {
        this.path = path;
    }

    public void setCallback(Callback<T> callback) {
        this.callback = callback;
    }

    public void sendPostRequest() {
        sendPostRequest(new HashMap<>());
    }

    public void sendPostRequest(Map<String, ?> params) {
        send("POST", params);
    }

    public void sendGetRequest() {
        send("GET", new HashMap<>());
    }

    /**
     * Example: the map {a=1, b=x y} becomes a=1&b=x+y, in the map's iteration order; a null value
     * is sent as the text null.
     */
    private void send(String method, Map<String, ?> params) {
        StringBuilder form = new StringBuilder();
        for (Map.Entry<String, ?> entry : params.entrySet()) {
            if (form.length() > 0) form.append('&');
            form.append(URLEncoder.encode(entry.getKey(), StandardCharsets.UTF_8)).append('=')
                    .append(URLEncoder.encode(String.valueOf(entry.getValue()), StandardCharsets.UTF_8));
        }
        boolean get = "GET".equals(method);
        // GET appends the form as a query, e.g. path login/code with a=1 gives BASE_URL +
        // login/code?a=1; POST sends the form as the body, which may be empty.
        String url = HttpConstant.BASE_URL + path + (get && form.length() > 0 ? "?" + form : "");
        // GET passes a null body, which makes CallServerInterceptor skip writing output.
        CLIENT.enqueue(new Request(CLIENT, url, method, get ? null : form.toString()), new CallBack() {
            @Override
            @SuppressWarnings("unchecked")
            public void onResponse(Response response) {
                // Reads T from the concrete class's extends clause, e.g. ResponseBean<LoginBean>
                // for CodeLoginRequest; the class must directly extend BaseHttpRequest with a
                // concrete type argument.
                Type type = ((ParameterizedType) BaseHttpRequest.this.getClass().getGenericSuperclass())
                        .getActualTypeArguments()[0];
                ResponseBean<?> bean = null;
                try {
                    // Gson returns null for a null or empty body, which also ends as a defeat
                    // below.
                    bean = new Gson().fromJson(response.body, type);
                } catch (RuntimeException ignored) {
                    // not the server's JSON: a defeat below
                }
                if (callback == null) return;
                // Success depends on the JSON code field, not the HTTP status; e.g. code 1001 is a
                // defeat carrying the server's msg.
                if (bean != null && bean.getCode() == SUCCESS) {
                    callback.onRequestSuccess((T) bean);
                } else {
                    // When nothing was parsed, the defeat carries the HTTP status as code and a
                    // fixed parse-failure message.
                    callback.onRequestDefeat(bean != null ? bean : new ResponseBean<>(response.code, "数据解析失败", null));
                }
            }

            @Override
            public void onFailure(int code, String message, Throwable throwable) {
                if (callback != null) {
                    // A thrown exception replaces the message with a fixed network-error text;
                    // otherwise the given message is kept.
                    callback.onRequestDefeat(new ResponseBean<>(code, throwable != null ? "网络错误" : message, null));
                }
            }
        });
    }

    /**
     * Gets one request's outcome; a defeat carries either the server's answer or a locally built
     * bean with null data.
     */
    public interface Callback<T> {
        void onRequestSuccess(T data);

        void onRequestDefeat(ResponseBean<?> data);
    }
}

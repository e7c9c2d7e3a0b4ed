/*
 * Request for the box/token path; its answer data is parsed as a string.
 */
package com.galravex.login.request;

import com.galravex.lib.network.net.BaseHttpRequest;
import com.galravex.lib.network.net.bean.ResponseBean;

public class BoxTokenRequest extends BaseHttpRequest<ResponseBean<String>> {
    public BoxTokenRequest() {
        super("box/token");
    }
}

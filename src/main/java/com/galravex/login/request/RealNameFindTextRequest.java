/*
 * Request for "realname/text"; the reply's RealNameDescBean holds a text in its str field, which
 * the tests fetch with a GET.
 */
package com.galravex.login.request;

import com.galravex.lib.network.net.BaseHttpRequest;
import com.galravex.lib.network.net.bean.ResponseBean;
import com.galravex.login.bean.RealNameDescBean;

public class RealNameFindTextRequest extends BaseHttpRequest<ResponseBean<RealNameDescBean>> {
    public RealNameFindTextRequest() {
        super("realname/text");
    }
}

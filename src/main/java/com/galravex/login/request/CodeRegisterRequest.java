/*
 * Request for the "register/code" path; a successful reply is read as a ResponseBean holding a
 * LoginBean.
 */
package com.galravex.login.request;

import com.galravex.lib.network.net.BaseHttpRequest;
import com.galravex.lib.network.net.bean.ResponseBean;
import com.galravex.login.bean.LoginBean;

public class CodeRegisterRequest extends BaseHttpRequest<ResponseBean<LoginBean>> {
    public CodeRegisterRequest() {
        super("register/code");
    }
}

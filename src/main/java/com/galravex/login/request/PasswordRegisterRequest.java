/*
 * Request for "register/password"; a successful reply carries a LoginBean, the same shape as the
 * code registration reply.
 */
package com.galravex.login.request;

import com.galravex.lib.network.net.BaseHttpRequest;
import com.galravex.lib.network.net.bean.ResponseBean;
import com.galravex.login.bean.LoginBean;

public class PasswordRegisterRequest extends BaseHttpRequest<ResponseBean<LoginBean>> {
    public PasswordRegisterRequest() {
        super("register/password");
    }
}

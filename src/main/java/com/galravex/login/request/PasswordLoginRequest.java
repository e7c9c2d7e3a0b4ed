/*
 * Request for "login/password"; a successful reply is read as a ResponseBean holding a LoginBean,
 * like the other login requests.
 */
package com.galravex.login.request;

import com.galravex.lib.network.net.BaseHttpRequest;
import com.galravex.lib.network.net.bean.ResponseBean;
import com.galravex.login.bean.LoginBean;

public class PasswordLoginRequest extends BaseHttpRequest<ResponseBean<LoginBean>> {
    public PasswordLoginRequest() {
        super("login/password");
    }
}

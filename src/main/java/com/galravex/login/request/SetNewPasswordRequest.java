/*
 * Request for "password/reset"; SetNewTwoPasswordActivity posts tmpToken and password to it and
 * reads only msg.
 */
package com.galravex.login.request;

import com.galravex.lib.network.net.BaseHttpRequest;
import com.galravex.lib.network.net.bean.ResponseBean;

public class SetNewPasswordRequest extends BaseHttpRequest<ResponseBean<?>> {
    public SetNewPasswordRequest() {
        super("password/reset");
    }
}

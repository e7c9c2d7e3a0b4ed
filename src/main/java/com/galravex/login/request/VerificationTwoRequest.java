/*
 * Request for "sms/verify" whose reply carries untyped data, unlike the LoginBean replies of the
 * login requests.
 */
package com.galravex.login.request;

import com.galravex.lib.network.net.BaseHttpRequest;
import com.galravex.lib.network.net.bean.ResponseBean;

public class VerificationTwoRequest extends BaseHttpRequest<ResponseBean<?>> {
    public VerificationTwoRequest() {
        super("sms/verify");
    }
}

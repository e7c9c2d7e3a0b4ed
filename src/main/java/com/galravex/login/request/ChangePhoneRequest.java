/*
 * Request for the phone/change path; a wildcard data type leaves data as a generic JSON value.
 */
package com.galravex.login.request;

import com.galravex.lib.network.net.BaseHttpRequest;
import com.galravex.lib.network.net.bean.ResponseBean;

public class ChangePhoneRequest extends BaseHttpRequest<ResponseBean<?>> {
    public ChangePhoneRequest() {
        super("phone/change");
    }
}

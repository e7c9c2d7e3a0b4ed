/*
 * Request for "sms/send"; the reply's data is untyped, so sendSms reads only its msg.
 */
package com.galravex.login.request;

import com.galravex.lib.network.net.BaseHttpRequest;
import com.galravex.lib.network.net.bean.ResponseBean;

public class SendCodeRequest extends BaseHttpRequest<ResponseBean<?>> {
    public SendCodeRequest() {
        super("sms/send");
    }
}

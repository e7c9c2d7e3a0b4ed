/*
 * Request for the "yidun/init" path; its reply is read as a ResponseBean of InitYiDunBean, the
 * type InitYiDunCallback handles.
 */
package com.galravex.login.request;

import com.galravex.lib.network.net.BaseHttpRequest;
import com.galravex.lib.network.net.bean.ResponseBean;
import com.galravex.login.bean.InitYiDunBean;

public class InitYiDunRequest extends BaseHttpRequest<ResponseBean<InitYiDunBean>> {
    public InitYiDunRequest() {
        super("yidun/init");
    }
}

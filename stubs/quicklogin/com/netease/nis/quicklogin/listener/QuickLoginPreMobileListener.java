/* Stand-in for the carrier one-click login SDK (not the real SDK): the answer to prefetching the number. */
package com.netease.nis.quicklogin.listener;

public interface QuickLoginPreMobileListener {
    void onGetMobileNumberSuccess(String productId, String mobileNumber);

    void onGetMobileNumberError(String productId, String msg);
}

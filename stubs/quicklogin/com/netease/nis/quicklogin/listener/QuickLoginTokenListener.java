/* Stand-in for the carrier one-click login SDK (not the real SDK): the answer to the one-click login. */
package com.netease.nis.quicklogin.listener;

public interface QuickLoginTokenListener {
    void onGetTokenSuccess(String token, String accessCode);

    void onGetTokenError(String token, String msg);
}

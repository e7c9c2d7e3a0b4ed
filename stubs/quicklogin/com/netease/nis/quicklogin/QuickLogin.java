/*
 * Stand-in for the carrier one-click login SDK (not the real SDK, which is not served): the number
 * that the carrier would report for this device is the setting mobileNumber; without one, every call
 * reports an error. The token handed out is a random id and the access code is the number itself,
 * which the stand-in login server takes as the carrier-verified phone.
 */
package com.netease.nis.quicklogin;

import android.content.Context;

import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

import java.util.UUID;

public class QuickLogin {
    /** The device's number as the carrier reports it; null when the carrier gives none. */
    public static String mobileNumber;

    private final String businessId;

    private QuickLogin(String businessId) {
        this.businessId = businessId;
    }

    public static QuickLogin getInstance(Context context, String businessId) {
        return new QuickLogin(businessId);
    }

    /** The stand-in logs nothing and draws no screens: debug mode and UI settings change nothing. */
    public void setDebugMode(boolean debugMode) {
    }

    public void setUnifyUiConfig(UnifyUiConfig uiConfig) {
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        if (mobileNumber == null) {
            listener.onGetMobileNumberError(businessId, "no number from the carrier");
        } else {
            listener.onGetMobileNumberSuccess(businessId, mobileNumber.substring(0, 3) + "****" + mobileNumber.substring(mobileNumber.length() - 4));
        }
    }

    public void onePass(QuickLoginTokenListener listener) {
        if (mobileNumber == null) {
            listener.onGetTokenError(businessId, "no number from the carrier");
        } else {
            listener.onGetTokenSuccess(UUID.randomUUID().toString(), mobileNumber);
        }
    }
}

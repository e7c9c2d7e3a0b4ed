/*
 * Activity base that publishes a Context into GMSDKUtil.context each time an instance is created.
 */
package com.galravex.lib.base.view;

import android.app.Activity;
import android.os.Bundle;

import com.galravex.lib.GMSDKUtil;

public class BaseActivity extends Activity {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The application context is stored, not this Activity, so the static field does not pin a
        // screen.
        GMSDKUtil.context = getApplicationContext();
    }
}

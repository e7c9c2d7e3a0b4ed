/*
 * A single shared Runnable whose run calls GMSDCardUtils.createSdkFolder, so that call can be
 * posted as one reusable instance.
 */
package com.galravex.lib.util.deviceutils;

public final class SDCardUtilsRunnable implements Runnable{

    public static final SDCardUtilsRunnable INSTANCE = new SDCardUtilsRunnable();

    private SDCardUtilsRunnable() {
        // No perform action
    }

    @Override
    public final void run() {
        GMSDCardUtils.createSdkFolder();
    }
}

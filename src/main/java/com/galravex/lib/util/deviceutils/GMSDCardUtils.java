/*
 * Creates a GMSDK folder under the external storage root if it is absent.
 */
package com.galravex.lib.util.deviceutils;

import android.os.Environment;

import java.io.File;

public class GMSDCardUtils {
    /** 确保外部存储上的SDK目录存在 */
    public static void createSdkFolder() {
        File dir = new File(Environment.getExternalStorageDirectory(), "GMSDK");
        if (!dir.exists()) {
            // mkdirs also creates any missing parent folders.
            dir.mkdirs();
        }
    }
}

/*
 * Global holder for the device OAID string, null until it is assigned.
 */
package com.galravex.lib.util.oaid;

public class OAIDConstants {
    /** 设备的OAID，取到后设置；没有时为null */
    public static String OAID;
}

/*
 * Resolves resources by name at runtime instead of through compiled ids.
 */
package com.galravex.lib.util;

import android.content.Context;

/**
 * 按名字查找资源id
 */
public class ProxyUtils {
    /**
     * Searches the app's own package; it returns 0 when no resource of that type and name exists,
     * e.g. getLayout(ctx, "item_customer_service") gives that layout's id or 0.
     */
    private static int get(Context context, String name, String type) {
        return context.getResources().getIdentifier(name, type, context.getPackageName());
    }

    public static int getLayout(Context context, String name) {
        return get(context, name, "layout");
    }

    public static int getControl(Context context, String name) {
        return get(context, name, "id");
    }

    public static int getString(Context context, String name) {
        return get(context, name, "string");
    }

    public static int getAnim(Context context, String name) {
        return get(context, name, "anim");
    }

    public static int getDimen(Context context, String name) {
        return get(context, name, "dimen");
    }

    public static int getDrawable(Context context, String name) {
        return get(context, name, "drawable");
    }
}

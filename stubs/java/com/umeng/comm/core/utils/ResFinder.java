/*
 * Looks resources up by type and name in the app package; when initContext was never called, it
 * falls back to the current application, found by reflection.
 */
package com.umeng.comm.core.utils;

import android.content.Context;

/**
 * Stand-in for the Umeng community SDK's resource lookup by name in the app's own resources.
 */
public class ResFinder {

    public enum ResType {
        LAYOUT("layout"), ID("id"), DRAWABLE("drawable"), STRING("string"), COLOR("color"),
        DIMEN("dimen"), STYLE("style"), ANIM("anim"), RAW("raw");

        final String name;

        ResType(String name) {
            this.name = name;
        }
    }

    private static Context context;

    public static void initContext(Context ctx) {
        context = ctx.getApplicationContext();
    }

    /** The resource id of that type and name, 0 when there is none. */
    public static int getResourceId(ResType type, String name) {
        Context c = context();
        return c == null ? 0 : c.getResources().getIdentifier(name, type.name, c.getPackageName());
    }

    public static int getLayout(String name) {
        return getResourceId(ResType.LAYOUT, name);
    }

    public static int getId(String name) {
        return getResourceId(ResType.ID, name);
    }

    public static String getString(String name) {
        int id = getResourceId(ResType.STRING, name);
        return id == 0 ? name : context().getString(id);
    }

    static Context context() {
        if (context == null) {
            try {
                context = (Context) Class.forName("android.app.ActivityThread").getMethod("currentApplication").invoke(null);
            } catch (Exception e) {
                return null;
            }
        }
        return context;
    }
}

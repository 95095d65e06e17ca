/*
 * Wraps one private SharedPreferences file in static getters and setters for strings, longs, ints
 * and booleans. The static initializer opens the file through App.context on first use of the
 * class, so that context must already be set. Writes use apply, so readers see them at once while
 * the disk save runs in the background.
 */
package app.prefs;

import android.content.Context;
import android.content.SharedPreferences;

import app.vpn.client.base.App;

public final class PrefHelper {

    public static final PrefHelper INSTANCE;
    public static SharedPreferences prefs;

    public static String getString(String key, String defaultValue) {
        // Falls back to defaultValue whenever the stored lookup yields null.
        String v = prefs.getString(key, defaultValue);
        return v == null ? defaultValue : v;
    }

    public static void putString(String key, String value) {
        prefs.edit()
                .putString(key, value)
                .apply();
    }

    public static long getLong(String key, long defaultValue) {
        return prefs.getLong(key, defaultValue);
    }

    /**
     * For example, mask 2 with defaultValue 7 reads key with default 0.
     */
    public static int getInt$default(
            PrefHelper prefHelper,
            String key,
            int defaultValue,
            int mask
    ) {

        // Bit 2 of the mask marks an omitted default, which then is 0.
        if ((mask & 2) != 0) {
            defaultValue = 0;
        }

        return prefs.getInt(key, defaultValue);
    }

    public static int getInt(String key) {
        // Passing mask 2 forces the default to 0, so a missing key reads as 0.
        return getInt$default(INSTANCE, key, 0, 2);
    }

    public static boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }



    public static void putInt(String key, int value) {
        prefs.edit()
                .putInt(key, value)
                .apply();
    }


    public static void putBoolean(String key, boolean value) {
        prefs.edit()
                .putBoolean(key, value)
                .apply();
    }

    static {
        INSTANCE = new PrefHelper();
        prefs = App.context.getSharedPreferences("MinuteVPN.sp", Context.MODE_PRIVATE);
    }
}

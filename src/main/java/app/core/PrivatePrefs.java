/*
 * Lazily opens the "private-prefs" preferences from the application context and offers boolean and
 * string reads (defaulting to false and "") and writes. The unsuffixed methods forward to the
 * numbered variants.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltario.heartrate.HeartMApp;

/**
 * Static access to the app's "private-prefs" shared preferences.
 */
public abstract class PrivatePrefs {

    private static SharedPreferences prefs;

    private static SharedPreferences.Editor getEditor() {
        return getPrefs().edit();
    }

    /**
     * Until HeartMApp.instance exists, this returns null and caches nothing, so the next call
     * tries again.
     */
    private static SharedPreferences getPrefs() {
        if (prefs == null && HeartMApp.instance != null) {
            prefs = HeartMApp.instance
                    .getApplicationContext()
                    .getSharedPreferences("private-prefs", Context.MODE_PRIVATE);
        }
        return prefs;
    }

    public static boolean getBoolean2(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public static String getString2(String key) {
        return getPrefs().getString(key, "");
    }

    /**
     * Boolean writes use apply, which returns before the disk write. putString3 below uses commit,
     * which blocks until the value is written.
     */
    public static void putBoolean3(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }

    public static void putString3(String key, String value) {
        getEditor().putString(key, value).commit();
    }

    public static boolean getBoolean(String key) {
        return getBoolean2(key);
    }

    public static String getString(String key) {
        return getString2(key);
    }

    public static void putBoolean(String key, boolean value) {
        putBoolean3(key, value);
    }

    public static void putString(String key, String value) {
        putString3(key, value);
    }
}

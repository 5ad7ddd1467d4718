/*
 * Lazily created singleton wrapper over the "com.heart.rate.PREF_NAME" shared preferences. Reads
 * return the supplied defaults, with strings defaulting to "". Every write is applied
 * asynchronously, so the in-memory value changes at once and the disk write happens later.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltario.heartrate.HeartMApp;

public class PrefsManager {

    private static PrefsManager instance;
    private final SharedPreferences prefs;

    private PrefsManager(Context context) {
        this.prefs = context.getSharedPreferences("com.heart.rate.PREF_NAME", Context.MODE_PRIVATE);
    }

    /**
     * Synchronized so that concurrent first calls create a single instance. HeartMApp.instance
     * must be non-null by the first call.
     */
    public synchronized static PrefsManager getInstance() {
        if (instance == null) {
            instance = new PrefsManager(HeartMApp.instance);
        }
        return instance;
    }

    public boolean getBoolean(String key, boolean defaultValue) {
        return prefs.getBoolean(key, defaultValue);
    }

    public int getInt(String key, int defaultValue) {
        return prefs.getInt(key, defaultValue);
    }

    public String getString(String key) {
        return prefs.getString(key, "");
    }

    public void putBoolean2(String key, boolean value) {
        prefs.edit().putBoolean(key, value).apply();
    }

    public void putInt2(String key, int value) {
        prefs.edit().putInt(key, value).apply();
    }

    public void putString2(String key, String value) {
        prefs.edit().putString(key, value).apply();
    }

    /**
     * The unsuffixed put methods simply forward to the numbered variants.
     */
    public void putBoolean(String key, boolean value) {
        putBoolean2(key, value);
    }

    public void putInt(String key, int value) {
        putInt2(key, value);
    }

    public void putString(String key, String value) {
        putString2(key, value);
    }

}

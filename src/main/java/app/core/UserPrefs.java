/*
 * Stores the user's notification settings, a first-attempt flag and a Profile serialized to JSON
 * with Gson, all in the "UserPref" preferences. One editor, obtained in the constructor, is reused
 * by every setter, and each setter commits synchronously.
 */
package app.core;

import android.content.Context;
import android.content.SharedPreferences;

import com.teltario.heartrate.model.Profile;
import com.google.gson.Gson;

public class UserPrefs {
    private final SharedPreferences prefs;
    private final android.content.SharedPreferences.Editor editor;

    public UserPrefs(Context context) {
        prefs = context.getSharedPreferences("UserPref", 0);
        editor = prefs.edit();
    }

    public String getNotifyTime() {
        return prefs.getString("notify_time", null);
    }

    /**
     * With no saved profile the stored string is empty and Gson returns null, so callers must
     * handle a missing profile.
     */
    public Profile getProfile() {
        Gson gson = new Gson();
        String json = prefs.getString("profile_user", "");
        return gson.fromJson(json, Profile.class);
    }

    public void setNotificationEnabled(boolean value) {
        editor.putBoolean("notification_enable", value);
        editor.commit();
    }

    public boolean isNotificationEnabled() {
        return prefs.getBoolean("notification_enable", false);
    }

    /**
     * The argument is unboxed, so passing null throws.
     */
    public void setFirstAttempt(Boolean z) {
        editor.putBoolean("first_attempt", z);
        editor.commit();
    }

    public void setNotifyTime(String str) {
        editor.putString("notify_time", str);
        editor.commit();
    }

    public void setProfile(Profile profile) {
        Gson gson = new Gson();
        String json = gson.toJson(profile);
        editor.putString("profile_user", json);
        editor.commit();
    }
}

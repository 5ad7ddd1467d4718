/*
 * Stores the display name of the device's current default language under selected_language
 * whenever a broadcast arrives. French, Portuguese, Russian, German, Arabic and Spanish codes map
 * to their names, and any other code maps to English.
 */
package com.teltario.heartrate.receivers;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import app.core.PrefsManager;

import java.util.Locale;

public class LanguageChangeReceiver extends BroadcastReceiver {

    PrefsManager prefs;

    @Override
    public void onReceive(Context context, Intent intent) {
        // Fetched again on every broadcast; the field holds nothing between calls.
        prefs = PrefsManager.getInstance();

        // getLanguage returns only the language part, so a pt_BR default still matches pt and maps
        // to Portuguese.
        String language = Locale.getDefault().getLanguage();
        if (language.equals("fr")) {
            prefs.putString("selected_language", "French");
        } else if (language.equals("pt")) {
            prefs.putString("selected_language", "Portuguese");
        } else if (language.equals("ru")) {
            prefs.putString("selected_language", "Russian");
        } else if (language.equals("de")) {
            prefs.putString("selected_language", "German");
        } else if (language.equals("ar")) {
            prefs.putString("selected_language", "Arabic");
        } else if (language.equals("es")) {
            prefs.putString("selected_language", "Spanish");
        } else {
            prefs.putString("selected_language", "English");
        }
        Log.d("LanguageChangeReceiver", language.toString());
    }
}

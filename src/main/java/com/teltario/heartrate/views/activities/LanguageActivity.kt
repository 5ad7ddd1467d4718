package com.teltario.heartrate.views.activities

import android.os.Bundle
import android.view.View
import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.app.AppCompatDelegate
import androidx.core.os.LocaleListCompat
import app.core.PrivatePrefs
import app.resources.IdRes
import app.resources.LayoutRes

/**
 * Lists the languages the app has content for. A tap stores the language code in PrivatePrefs
 * "selected_language" (which the article, FAQ and knowledge screens read to pick their asset
 * files), applies it as the app's locale and returns.
 */
class LanguageActivity : AppCompatActivity() {

    private val languages = mapOf(
        IdRes.language_en to "en",
        IdRes.language_ar to "ar",
        IdRes.language_es to "es",
        IdRes.language_pt to "pt",
        IdRes.language_ru to "ru"
    )

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(LayoutRes.activity_language)
        for ((id, code) in languages) {
            findViewById<View>(id).setOnClickListener { selectLanguage(code) }
        }
        findViewById<View>(IdRes.language_back).setOnClickListener { finish() }
    }

    private fun selectLanguage(code: String) {
        PrivatePrefs.putString("selected_language", code)
        AppCompatDelegate.setApplicationLocales(LocaleListCompat.forLanguageTags(code))
        finish()
    }
}

/*
 * Fetches and activates Firebase Remote Config, then copies the recognised keys into the shared
 * RemoteConfigValues object. fetchRemoteConfig is the entry point. On success,
 * updateRemoteConfigValues walks the active keys and writes inAppDialog, showLanguageScreen or a
 * HeartRateConfig parsed with Gson. On any exception, handleFetchError logs it and
 * useDefaultRemoteConfigValues overwrites all three with built-in defaults. init requests a zero
 * minimum fetch interval.
 */
package com.teltario.heartrate.gms.remote_config

import android.util.Log
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.FirebaseRemoteConfigSettings
import com.google.gson.Gson
import com.google.gson.JsonParseException
import kotlinx.coroutines.tasks.await
import org.json.JSONException

class RemoteConfigManager {
    private val firebaseRemoteConfig: FirebaseRemoteConfig = FirebaseRemoteConfig.getInstance()
    private val tag = RemoteConfigManager::class.java.simpleName

    /**
     * With a zero interval, cached values never count as fresh enough to skip a fetch.
     */
    init {
        val configSettings = FirebaseRemoteConfigSettings.Builder()
            .setMinimumFetchIntervalInSeconds(0)
            .build()
        firebaseRemoteConfig.setConfigSettingsAsync(configSettings)
    }

    /**
     * Suspends until the fetch task completes. The catch covers failures in the fetch and in
     * updateRemoteConfigValues, such as asBoolean on a non-boolean string, so one bad value resets
     * every value to its default.
     */
    suspend fun fetchRemoteConfig() {
        return try {
            firebaseRemoteConfig.fetchAndActivate().await()
            updateRemoteConfigValues()
        } catch (e: Exception) {
            handleFetchError(e)
        }
    }

    private fun updateRemoteConfigValues() {
        // Keys not matched below are ignored, and keys missing from the active config leave their
        // previous values in place.
        val firebaseRemoteConfigValues = firebaseRemoteConfig.all
        for ((key, value) in firebaseRemoteConfigValues) {
            when (key) {
                RemoteConfigValues.InAppDialog -> RemoteConfigValues.inAppDialog = value.asString()

                RemoteConfigValues.HR_isLanguageScreen -> RemoteConfigValues.showLanguageScreen = value.asBoolean()

                RemoteConfigValues.HR_Config -> {
                    // Only JSON parse errors are caught here, so a malformed config keeps the
                    // previous heartRateConfig while the other keys in the loop still update.
                    try {
                        val adConfigJson = value.asString()
                        val gson = Gson()
                        val adGsonData = gson.fromJson(adConfigJson, HeartRateConfig::class.java)
                        RemoteConfigValues.heartRateConfig = adGsonData
                        Log.d(tag, adConfigJson)
                    } catch (e: JSONException) {
                        Log.d("exception$tag", "Error parsing JSON for HeartRateConfig: $e")
                    } catch (e: JsonParseException) {
                        Log.d("exception$tag", "Error parsing JSON for HeartRateConfig: $e")
                    }
                }
            }
        }
    }

    private fun handleFetchError(e: Exception) {
        Log.d(tag, "fetchAndUpdateRemoteConfig: Failed - $e")
        useDefaultRemoteConfigValues()
    }

    /**
     * These defaults differ from the initial values in RemoteConfigValues: inAppDialog becomes "1"
     * instead of "0", and heartRateConfig becomes non-null.
     */
    private fun useDefaultRemoteConfigValues() {
        RemoteConfigValues.inAppDialog = "1"
        RemoteConfigValues.showLanguageScreen = false
        RemoteConfigValues.heartRateConfig = provideHeartRateConfig()
    }

    /**
     * A single style entry whose five colour strings map by position onto Native's constructor
     * parameters.
     */
    private fun defaultNativeStyle(): List<Native> {
        return listOf(Native("#00008f","#FFFFFF","#FFFFFF","#111111","#000000"))
    }

    private fun provideHeartRateConfig(): HeartRateConfig {
        return HeartRateConfig(
            rateUsAfterEveryScan = false,
            gdprFlowType = false,
            rateUsEveryDays = "3",
            backupRefreshTime = "20",
            nativeStyle = defaultNativeStyle(),
            splash_native = "<SPLASH_NATIVE_AD_UNIT_ID>",
            languages_native = "<LANGUAGES_NATIVE_AD_UNIT_ID>",
            measure_banner = "<MEASURE_BANNER_AD_UNIT_ID>",
            dashborad_native = "<DASHBOARD_NATIVE_AD_UNIT_ID>",
            dashborad_banner = "<BANNER_AD_UNIT_ID>",
            details_native = "<DETAILS_NATIVE_AD_UNIT_ID>",
            history_native = "<HISTORY_NATIVE_AD_UNIT_ID>",
            history_banner = "<BANNER_AD_UNIT_ID>",
            report_preview_native = "<REPORT_PREVIEW_NATIVE_AD_UNIT_ID>",
            report_preview_banner = "<REPORT_PREVIEW_BANNER_AD_UNIT_ID>"
        )
    }
}

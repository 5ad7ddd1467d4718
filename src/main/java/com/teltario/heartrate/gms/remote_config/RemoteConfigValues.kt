/*
 * Shared mutable holder for remote config values, plus the key names that RemoteConfigManager
 * matches against.
 */
package com.teltario.heartrate.gms.remote_config

object RemoteConfigValues {
    var inAppDialog: String = "0"
    var showLanguageScreen: Boolean = false
    var heartRateConfig: HeartRateConfig? = null
    const val InAppDialog = "InAppDialog"
    const val HR_isLanguageScreen = "HR_isLanguageScreen"
    const val HR_Config = "heartRate_config"
}

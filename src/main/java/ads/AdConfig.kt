package ads

/** Ad unit id of the app-open ad that OpenAdManager loads. */
object AdConfig {
    const val openAdUnitId: String = "app_open"
}

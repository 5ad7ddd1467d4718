/*
 * Holds app-wide mutable static state that other classes read and write: preference key strings, a
 * shared application Context, counters, selection indexes and lists. appContext starts null and
 * must be assigned before helpers such as AppUtils read resources or the package name through it.
 */
package app.core;

import android.content.Context;

import com.teltario.heartrate.model.HeartMonitorModel;

import java.util.ArrayList;
import java.util.List;

public abstract class AppConstants {

    public static final Integer requestCode = 121;
    public static Context appContext;
    public static String storeUrlPrefix = "https://play.google.com/store/apps/details?id=";
    public static String privacyPolicyUrl = "https://privacy.example/PrivacyPolicy.htm";
    public static String developerPageUrl = "https://developer.example/apps";
    public static String removeAdsKey = "remove_ads";
    public static String dialogCountKey = "dialog_count";
    public static String removeAdsPayloadKey = "remove_ads_payload";
    public static String customPlanPayloadKey = "custom_plan_payload";
    public static String unlockPlanKey = "unlock_plan";
    public static String firstTimeHeartScreenKey = "is_first_time_heart_screen";
    public static int defaultState = 1;
    public static int selectedPage = 0;
    public static int selectedIndex = 0;

    /**
     * The stored heart-rate records (HeartRateFragment, HomeFragment and StatisticsFragment reload
     * it from the database). The list below stays raw, so its callers must agree on what it holds.
     */
    public static List<HeartMonitorModel> pendingItems = new ArrayList<>();


    public static final ArrayList itemList = new ArrayList();
    public static String recordIdKey = "record_id";
    public static String showHeartRateKey = "show_heart_rate";
    public static String showStatisticsKey = "show_statistics";
    public static String showRateUsKey = "show_rate_us";
    public static final int PRIMARY_NOTIFICATION_ID = 1001;

    public static int launchCount = 0;
    public static int testResultLevel = 0;
    public static int shareScreenCount = 0;
    public static List<String> nativeAdUnitIds = new ArrayList<>();
    /**
     * KEY_PURCHASED, KEY_PREMIUM and ADS_DISABLED_KEY each copy removeAdsKey's value once, during
     * class initialization, so all three name the same "remove_ads" preference. These fields are
     * not final, so later reassigning removeAdsKey does not update them.
     */
    public static String KEY_PURCHASED = removeAdsKey;
    public static String KEY_PREMIUM = removeAdsKey;
    public static String ADS_DISABLED_KEY = removeAdsKey;
    public static String KEY_PROMPT_TOGGLE = "prompt_toggle";
    /**
     * Both payload aliases likewise copy removeAdsPayloadKey at class initialization, so they
     * refer to the same stored value.
     */
    public static String PURCHASE_PAYLOAD = removeAdsPayloadKey;
    public static String purchasePayload = removeAdsPayloadKey;
    public static String FROM_TRACKER = "from_tracker";



}

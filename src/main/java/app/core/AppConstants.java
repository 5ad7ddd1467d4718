package app.core;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

public abstract class AppConstants {

    public static final Integer requestCode = 121;
    /**
     * Must be set before AppUtils.createShareIntent runs, because that method reads resources and
     * the package name from it.
     */
    public static Context appContext;
    /**
     * The package name is appended directly after this prefix in the share text.
     */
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
     * These raw, process-wide lists enforce no element type, so every caller must agree on what
     * they hold.
     */
    public static List pendingItems = new ArrayList();


    /**
     * final fixes only the reference; the list contents stay mutable.
     */
    public static final ArrayList itemList = new ArrayList();
    public static String recordIdKey = "record_id";
    public static String showHeartRateKey = "show_heart_rate";
    public static String showStatisticsKey = "show_statistics";
    public static String showRateUsKey = "show_rate_us";



}

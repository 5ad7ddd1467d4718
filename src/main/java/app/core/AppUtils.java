/*
 * Static helpers that build intents for sharing, viewing the developer page and opening the app's
 * store listing. They also format the current date and time, convert dp to pixels and check
 * connectivity. Most of them read AppConstants.appContext, which must already be set;
 * isNetworkConnected goes through HeartMApp.instance instead.
 */
package app.core;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;

import com.teltario.heartrate.HeartMApp;

import app.resources.StringRes;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public abstract class AppUtils {

    /**
     * Produces the same "yyyy/MM/dd" pattern that formatDate parses, using the device's default
     * locale.
     */
    public static String getCurrentDate() {
        Date currentTime = Calendar.getInstance().getTime();
        return new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).format(currentTime);
    }

    public static Intent createViewIntent() {
        return new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.developerPageUrl));
    }

    public static Intent createShareIntent() {
        Intent shareIntent = new Intent();
        shareIntent.setAction(Intent.ACTION_SEND);
        shareIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        String strAppLink = AppConstants.appContext.getResources().getString(StringRes.shareTitle) + "\n";

        // The shared text is laid out as the title, a newline, the message, a line holding a
        // single space, and then the store prefix joined with this app's package name.
        shareIntent.putExtra(Intent.EXTRA_TEXT, strAppLink + AppConstants.appContext.getResources().getString(StringRes.shareMessage) + "\n" +
                " " + "\n" + AppConstants.storeUrlPrefix + AppConstants.appContext.getPackageName());
        shareIntent.setType("text/plain");
        return shareIntent;
    }

    /**
     * Uses a 12-hour clock with the locale's AM/PM marker.
     */
    public static String getCurrentTime() {
        Calendar calendarInstance = Calendar.getInstance();
        Date time = calendarInstance.getTime();
        calendarInstance.getTimeInMillis();
        return new SimpleDateFormat("hh:mm a", Locale.getDefault()).format(time);
    }

    /**
     * Returns false when the connectivity service is unavailable or there is no active network,
     * and true only when the active network reports itself connected.
     */
    public static boolean isNetworkConnected() {
        boolean z = false;
        ConnectivityManager connectivityManager = (ConnectivityManager) HeartMApp.instance.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo networkInfo = null;
        if (connectivityManager != null) {
            networkInfo = connectivityManager.getActiveNetworkInfo();
        }
        if (networkInfo != null && networkInfo.isConnected()) {
            z = true;
        }
        return z;
    }

    public static Intent playStoreIntent() {
        Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(AppConstants.storeUrlPrefix + AppConstants.appContext.getPackageName()));
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        return intent;
    }

    /**
     * Multiplies by the screen density and rounds to the nearest int. For example, 10 dp at
     * density 2.75 gives 27.5, which rounds to 28.
     */
    public static int dpToPx(int dp) {
        return Math.round(dp * AppConstants.appContext.getResources().getDisplayMetrics().density);
    }

    /**
     * Shortens a stored "yyyy/MM/dd" date to "dd MMM" for chart labels; any other text is returned
     * as it is.
     */
    public static String formatDate(String date) {
        try {
            Date parsed = new SimpleDateFormat("yyyy/MM/dd", Locale.getDefault()).parse(date);
            return new SimpleDateFormat("dd MMM", Locale.getDefault()).format(parsed);
        } catch (java.text.ParseException | NullPointerException e) {
            return date;
        }
    }
}

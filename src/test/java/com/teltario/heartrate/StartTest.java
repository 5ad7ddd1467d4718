/*
 * Robolectric tests drive the app's entry flow. StartActivity routes to onboarding or to
 * MainActivity according to a stored flag, and OnBoardingsActivity sets that flag. MainActivity's
 * bottom navigation, drawer, back dispatcher, premium dialog and notification actions are judged
 * by which fragment tag is shown and which intents are started. Each test builds activities
 * through Robolectric controllers and idles the main looper so posted fragment transactions settle
 * before it asserts. `homeLaunch` stores firstTimeHeartScreenKey as false first, so MainActivity
 * opens on Home rather than on the heart-rate tab.
 */
package com.teltario.heartrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.ViewGroup;
import androidx.core.view.GravityCompat;
import androidx.drawerlayout.widget.DrawerLayout;
import com.teltario.heartrate.views.activities.NotificationActivity;
import android.Manifest;
import android.app.Activity;
import android.app.NotificationManager;
import android.content.Context;
import androidx.fragment.app.DialogFragment;
import app.billing.BillingManager;
import app.billing.SubscriptionItem;
import app.billing.SubscriptionListener;
import app.fragments.SubscriptionDialogFragment;
import com.teltario.heartrate.views.activities.NewBMIRecordActivity;
import com.teltario.heartrate.views.activities.NewBloodRecordActivity;
import org.robolectric.shadows.ShadowActivity;
import org.robolectric.shadows.ShadowToast;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.teltario.heartrate.views.activities.MainActivity;
import com.teltario.heartrate.views.activities.OnBoardingsActivity;
import com.teltario.heartrate.views.activities.StartActivity;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLooper;

import androidx.viewpager.widget.ViewPager;

import app.core.AppConstants;
import app.core.PrefsManager;
import app.core.PrivatePrefs;
import app.resources.IdRes;
import app.tracking.ActivityTracker;

/** The start of the program: launcher routing, onboarding, MainActivity's tabs and back handling. */
@RunWith(RobolectricTestRunner.class)
public class StartTest {

    /**
     * Running on both sides of each test means state neither comes in from the previous test nor
     * goes out to the next one.
     */
    @Before
    @After
    public void freshProcess() {
        // The preference holders and the tracker are process-wide; each test starts like a new process.
        TestSupport.resetPrefs();
        ActivityTracker.setRestartPending(false);
        ActivityTracker.setMeasuring(false);
    }

    @Test
    public void coldStartOpensOnboardingThenMain() throws Exception {
        // HeartMApp.onCreate ran; its billing query (run again here on the fresh preferences) is
        // answered unpaid by the billing stand-in, so remove_ads is stored false.
        assertNotNull(HeartMApp.instance);
        // getDeclaredMethod with setAccessible reaches the method whatever its access modifier.
        // invoke needs the application to be a HeartMApp, or it throws.
        Method setupBilling = HeartMApp.class.getDeclaredMethod("setupBilling");
        setupBilling.setAccessible(true);
        setupBilling.invoke(RuntimeEnvironment.getApplication());
        // The default is true, so the assertion passes only if false was actually stored; a
        // missing key would read as true.
        assertFalse(PrefsManager.getInstance().getBoolean(AppConstants.removeAdsKey, true));

        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        // StartActivity finishes during its own setup. The shadow keeps the intent it started,
        // which is checked next.
        assertTrue(first.isFinishing());
        assertEquals(OnBoardingsActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());

        // Writes the same flag that onboardingPagesAndFinishOpensMain expects OnBoardingsActivity
        // to set, so the next start skips onboarding.
        PrivatePrefs.putBoolean3("on_boarding", true);
        StartActivity later = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertEquals(MainActivity.class.getName(),
                shadowOf(later).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void onboardingPagesAndFinishOpensMain() {
        OnBoardingsActivity activity = Robolectric.buildActivity(OnBoardingsActivity.class).setup().get();
        ViewPager pager = activity.findViewById(IdRes.viewPager);
        TextView next = activity.findViewById(IdRes.pagerTitleText);
        TextView finish = activity.findViewById(IdRes.pagerFooterText);
        // There are three pages, so two "next" clicks reach the last index, 2.
        assertEquals(3, pager.getAdapter().getCount());

        next.performClick();
        next.performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(2, pager.getCurrentItem());
        assertEquals(View.VISIBLE, finish.getVisibility());
        assertEquals(View.GONE, next.getVisibility());

        finish.performClick();
        assertTrue(PrivatePrefs.getBoolean2("on_boarding"));
        Intent started = shadowOf(activity).getNextStartedActivity();
        assertEquals(MainActivity.class.getName(), started.getComponent().getClassName());
        // Tested as a bit mask because other flags may be set alongside FLAG_ACTIVITY_CLEAR_TASK.
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchOpensHeartRateTabAndNavigationSwitchesTabs() {
        ActivityController<MainActivity> controller = Robolectric.buildActivity(MainActivity.class).setup();
        MainActivity activity = controller.get();
        ShadowLooper.idleMainLooper();
        BottomNavigationView nav = activity.findViewById(IdRes.bottomNavigation);
        assertEquals(IdRes.nav_hbp, nav.getSelectedItemId());
        // Read with default true, so this shows the first launch stored false and is not merely
        // seeing an absent key.
        assertFalse(PrefsManager.getInstance().getBoolean(AppConstants.firstTimeHeartScreenKey, true));
        assertVisible(activity, "tag_hbp");

        nav.setSelectedItemId(IdRes.nav_stats);
        ShadowLooper.idleMainLooper();
        assertVisible(activity, "tag_stats");
        assertEquals(activity.getString(R.string.text_statistics),
                ((TextView) activity.findViewById(IdRes.drawerTitle)).getText().toString());

        // Turning the device keeps the tab, with one fragment shown.
        activity = controller.recreate().get();
        ShadowLooper.idleMainLooper();
        nav = activity.findViewById(IdRes.bottomNavigation);
        assertEquals(IdRes.nav_stats, nav.getSelectedItemId());
        assertVisible(activity, "tag_stats");
        // A count of exactly 1 shows the restored tab was not added a second time beside the
        // restored fragment.
        assertEquals(1, activity.getSupportFragmentManager().getFragments().stream()
                .filter(f -> f.isAdded() && !f.isHidden()).count());

        nav.setSelectedItemId(IdRes.nav_home);
        ShadowLooper.idleMainLooper();
        assertVisible(activity, "tag_home");
        assertEquals(activity.getString(R.string.home),
                ((TextView) activity.findViewById(IdRes.drawerTitle)).getText().toString());
    }

    @Test
    public void backOnHomeShowsExitSheet() {
        PrefsManager.getInstance().putBoolean2(AppConstants.firstTimeHeartScreenKey, false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        BottomNavigationView nav = activity.findViewById(IdRes.bottomNavigation);
        assertEquals(IdRes.nav_home, nav.getSelectedItemId());

        activity.getOnBackPressedDispatcher().onBackPressed();
        // getLatestDialog returns the most recently created dialog. If none was created it is
        // null, and the instanceof check fails.
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog);
        assertTrue(sheet.isShowing());

        // Exit: the sheet closes, the task finishes and the next start goes through StartActivity.
        sheet.findViewById(IdRes.rowPrice).performClick();
        assertFalse(sheet.isShowing());
        assertTrue(activity.isFinishing());
        // Exiting leaves ActivityTracker asking for a restart.
        // restartGoesThroughStartActivityThenHandlesAction sets up that state with
        // setRestartPending(true).
        assertTrue(ActivityTracker.shouldRestart());
    }

    @Test
    public void fabOpensHeartRateTab() {
        MainActivity activity = homeLaunch();
        activity.findViewById(IdRes.floatingButton).performClick();
        ShadowLooper.idleMainLooper();
        assertVisible(activity, "tag_hbp");
    }

    @Test
    public void premiumDialogListsPackagesAndStaysUnpaid() {
        MainActivity activity = homeLaunch();
        activity.findViewById(IdRes.drawerImageFive).performClick();
        ShadowLooper.idleMainLooper();
        // The lookup only works if the dialog was shown with its class's simple name as the tag.
        DialogFragment dialog = (DialogFragment) activity.getSupportFragmentManager()
                .findFragmentByTag(SubscriptionDialogFragment.class.getSimpleName());
        assertNotNull(dialog);
        View root = dialog.requireView();
        TextView weekly = root.findViewById(IdRes.button_panel_further_text_alert);
        TextView monthly = root.findViewById(IdRes.button_panel_further_text_incompatible);
        // Each package is labelled with its name and the price that billing reports for it.
        Map<String, String> prices = new HashMap<>();
        new BillingManager().loadSubscriptions(activity, "item_1year", new SubscriptionListener() {
            @Override
            public void onLoaded(List<SubscriptionItem> items) {
                for (SubscriptionItem item : items) prices.put(item.product().productId(), item.pricingPhase().c());
            }
        }, null);
        assertEquals(activity.getString(R.string.weekly_package) + " - " + prices.get("item_1w"), weekly.getText().toString());
        assertEquals(activity.getString(R.string.monthly_package) + " - " + prices.get("item_1m"), monthly.getText().toString());

        // Buying never completes: remove_ads stays false and the dialog stays open.
        weekly.performClick();
        ShadowLooper.idleMainLooper();
        // The default is false, so this passes whether remove_ads was stored false or never
        // written; only a stored true fails it.
        assertFalse(PrefsManager.getInstance().getBoolean(AppConstants.removeAdsKey, false));
        assertTrue(dialog.isAdded());

        root.findViewById(IdRes.button_panel_cancel_button).performClick();
        ShadowLooper.idleMainLooper();
        // The cancel click removes the fragment; isAdded turns false once the looper runs that
        // removal.
        assertFalse(dialog.isAdded());
    }

    @Test
    public void premiumEntryWithAdsRemovedShowsToast() {
        // Stored before the activity is built, so the premium entry sees ads already removed.
        PrefsManager.getInstance().putBoolean2(AppConstants.removeAdsKey, true);
        MainActivity activity = homeLaunch();
        activity.findViewById(IdRes.rl_fab).performClick();
        ShadowLooper.idleMainLooper();
        assertEquals(activity.getString(R.string.already_purchased_message), ShadowToast.getTextOfLatestToast());
        // No dialog fragment under that tag means the toast replaced the dialog entirely.
        assertEquals(null, activity.getSupportFragmentManager()
                .findFragmentByTag(SubscriptionDialogFragment.class.getSimpleName()));
    }

    @Test
    public void restartGoesThroughStartActivityThenHandlesAction() {
        PrefsManager.getInstance().putBoolean2(AppConstants.firstTimeHeartScreenKey, false);
        // With a restart pending and an OPEN_HR action, MainActivity stays on Home, clears the
        // flag and asks StartActivity for a result before it handles the action.
        ActivityTracker.setRestartPending(true);
        Intent openHr = new Intent(RuntimeEnvironment.getApplication(), MainActivity.class).setAction("OPEN_HR");
        MainActivity activity = Robolectric.buildActivity(MainActivity.class, openHr).setup().get();
        ShadowLooper.idleMainLooper();
        assertFalse(ActivityTracker.shouldRestart());
        assertVisible(activity, "tag_home");

        ShadowActivity.IntentForResult request = shadowOf(activity).getNextStartedActivityForResult();
        assertEquals(StartActivity.class.getName(), request.intent.getComponent().getClassName());
        // create() alone runs StartActivity's onCreate, which is where it finishes.
        StartActivity start = Robolectric.buildActivity(StartActivity.class, request.intent)
                .create().get();
        assertTrue(start.isFinishing());

        // Hands RESULT_OK back for that request. After idling, the held OPEN_HR action opens the
        // heart-rate tab.
        shadowOf(activity).receiveResult(request.intent, Activity.RESULT_OK, null);
        ShadowLooper.idleMainLooper();
        assertVisible(activity, "tag_hbp");
    }

    @Test
    public void quickActionNotificationAndItsActions() {
        // Granted before launch so the quick-action notification can be posted under a permission
        // check.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.POST_NOTIFICATIONS);
        MainActivity activity = homeLaunch();
        NotificationManager nm = (NotificationManager) activity.getSystemService(Context.NOTIFICATION_SERVICE);
        assertNotNull(shadowOf(nm).getNotification(AppConstants.PRIMARY_NOTIFICATION_ID));

        Intent openBp = new Intent(activity, MainActivity.class).setAction("OPEN_BP");
        // Each action gets its own MainActivity instance, and each one starts the matching record
        // screen.
        MainActivity second = Robolectric.buildActivity(MainActivity.class, openBp).setup().get();
        assertEquals(NewBloodRecordActivity.class.getName(),
                shadowOf(second).getNextStartedActivity().getComponent().getClassName());

        Intent openBmi = new Intent(activity, MainActivity.class).setAction("OPEN_BMI");
        MainActivity third = Robolectric.buildActivity(MainActivity.class, openBmi).setup().get();
        assertEquals(NewBMIRecordActivity.class.getName(),
                shadowOf(third).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void drawerAndBackHandling() {
        MainActivity activity = homeLaunch();
        // Takes the content view's first child to be the DrawerLayout; any other view there makes
        // the cast throw.
        DrawerLayout drawer = (DrawerLayout) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);

        // The menu icon opens the drawer; back closes it.
        activity.findViewById(IdRes.drawerCompatImage).performClick();
        settle(drawer);
        assertTrue(drawer.isDrawerOpen(GravityCompat.START));
        activity.getOnBackPressedDispatcher().onBackPressed();
        settle(drawer);
        assertFalse(drawer.isDrawerOpen(GravityCompat.START));

        // Drawer entries: profile tab, privacy policy page.
        activity.findViewById(IdRes.textViewProfile).performClick();
        ShadowLooper.idleMainLooper();
        assertVisible(activity, "tag_profile");
        activity.findViewById(IdRes.txt_privacy_policy).performClick();
        // getNextStartedActivity returns the privacy intent: ACTION_VIEW with the policy URL as
        // its data.
        Intent privacy = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, privacy.getAction());
        assertEquals(AppConstants.privacyPolicyUrl, privacy.getDataString());

        // Back on another tab goes Home; on Home the exit sheet opens, and "add reminder" opens reminders.
        activity.getOnBackPressedDispatcher().onBackPressed();
        ShadowLooper.idleMainLooper();
        assertVisible(activity, "tag_home");
        activity.getOnBackPressedDispatcher().onBackPressed();
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet.isShowing());
        // rowActionButton only dismisses the sheet. The next back press shows the same dialog
        // object again, which is why `sheet` is still checked.
        sheet.findViewById(IdRes.rowActionButton).performClick();
        assertFalse(sheet.isShowing());
        activity.getOnBackPressedDispatcher().onBackPressed();
        assertTrue(sheet.isShowing());
        // rowSubtitle dismisses the sheet and starts NotificationActivity.
        sheet.findViewById(IdRes.rowSubtitle).performClick();
        assertFalse(sheet.isShowing());
        assertEquals(NotificationActivity.class.getName(),
                shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
    }

    /** Runs the drawer's slide to its end (no frames are drawn under Robolectric). */
    private static void settle(DrawerLayout drawer) {
        // 60 steps of 16 ms give about 960 ms of looper time. computeScroll after each step
        // advances the drawer's settle animation, which would otherwise stop midway because no
        // frames are drawn.
        for (int i = 0; i < 60; i++) {
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
            drawer.computeScroll();
        }
    }

    private static MainActivity homeLaunch() {
        PrefsManager.getInstance().putBoolean2(AppConstants.firstTimeHeartScreenKey, false);
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        return activity;
    }

    private static void assertVisible(MainActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        // The tag doubles as the failure message, so a failed assertion names the fragment.
        assertNotNull(tag, fragment);
        assertTrue(tag, fragment.isAdded() && !fragment.isHidden());
    }
}

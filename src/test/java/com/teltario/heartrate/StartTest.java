package com.teltario.heartrate;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.bottomsheet.BottomSheetDialog;
import com.teltario.heartrate.views.activities.MainActivity;
import com.teltario.heartrate.views.activities.OnBoardingsActivity;
import com.teltario.heartrate.views.activities.StartActivity;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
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

    @Before
    @After
    public void freshProcess() throws Exception {
        // The preference holders and the tracker are process-wide; each test starts like a new process.
        setStatic(PrivatePrefs.class, "prefs", null);
        setStatic(PrefsManager.class, "instance", null);
        ActivityTracker.setRestartPending(false);
        ActivityTracker.setMeasuring(false);
    }

    private static void setStatic(Class<?> cls, String name, Object value) throws Exception {
        Field f = cls.getDeclaredField(name);
        f.setAccessible(true);
        f.set(null, value);
    }

    @Test
    public void coldStartOpensOnboardingThenMain() throws Exception {
        // HeartMApp.onCreate ran; its billing query (run again here on the fresh preferences) is
        // answered unpaid by the billing stand-in, so remove_ads is stored false.
        assertNotNull(HeartMApp.instance);
        Method setupBilling = HeartMApp.class.getDeclaredMethod("setupBilling");
        setupBilling.setAccessible(true);
        setupBilling.invoke(RuntimeEnvironment.getApplication());
        assertFalse(PrefsManager.getInstance().getBoolean(AppConstants.removeAdsKey, true));

        StartActivity first = Robolectric.buildActivity(StartActivity.class).setup().get();
        assertTrue(first.isFinishing());
        assertEquals(OnBoardingsActivity.class.getName(),
                shadowOf(first).getNextStartedActivity().getComponent().getClassName());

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
        assertTrue((started.getFlags() & Intent.FLAG_ACTIVITY_CLEAR_TASK) != 0);
        assertTrue(activity.isFinishing());
    }

    @Test
    public void firstLaunchOpensHeartRateTabAndNavigationSwitchesTabs() {
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        ShadowLooper.idleMainLooper();
        BottomNavigationView nav = activity.findViewById(IdRes.bottomNavigation);
        assertEquals(IdRes.nav_hbp, nav.getSelectedItemId());
        assertFalse(PrefsManager.getInstance().getBoolean(AppConstants.firstTimeHeartScreenKey, true));
        assertVisible(activity, "tag_hbp");

        nav.setSelectedItemId(IdRes.nav_stats);
        ShadowLooper.idleMainLooper();
        assertVisible(activity, "tag_stats");
        assertEquals(activity.getString(R.string.text_statistics),
                ((TextView) activity.findViewById(IdRes.drawerTitle)).getText().toString());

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
        Dialog sheet = ShadowDialog.getLatestDialog();
        assertTrue(sheet instanceof BottomSheetDialog);
        assertTrue(sheet.isShowing());

        // Exit: the sheet closes, the task finishes and the next start goes through StartActivity.
        sheet.findViewById(IdRes.rowPrice).performClick();
        assertFalse(sheet.isShowing());
        assertTrue(activity.isFinishing());
        assertTrue(ActivityTracker.shouldRestart());
    }

    private static void assertVisible(MainActivity activity, String tag) {
        Fragment fragment = activity.getSupportFragmentManager().findFragmentByTag(tag);
        assertNotNull(tag, fragment);
        assertTrue(tag, fragment.isAdded() && !fragment.isHidden());
    }
}

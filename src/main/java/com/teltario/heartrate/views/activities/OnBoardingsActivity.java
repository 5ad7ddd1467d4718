/*
 * Shows the onboarding pager with a dots indicator and a native ad, and sends the user to
 * MainActivity when done. Next advances one page, and at page index 2 a finish button replaces
 * next and skip. Finish marks the first attempt as over and then clicks skip, so both exits share
 * the skip path. That path records completion in PrivatePrefs, UserPrefs and AppSession before
 * replacing the task. The native alt ad unit stays switched on for this screen's lifetime.
 */
package com.teltario.heartrate.views.activities;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.appcompat.app.AppCompatActivity;
import androidx.databinding.DataBindingUtil;
import androidx.viewpager.widget.ViewPager;

import app.ui.adapter.OnBoardAdapter;
import ads.AdManager;
import app.binding.PagerBaseBinding;
import app.core.PrivatePrefs;
import app.core.UserPrefs;
import analytics.Analytics;
import session.AppSession;
import resources.LayoutRes;

public class OnBoardingsActivity extends AppCompatActivity {

    PagerBaseBinding binding;
    /**
     * Mirrors the selected page and is updated only in onPageSelected; next uses it to choose the
     * target page.
     */
    int currentPage = 0;
    UserPrefs preferences;

    private static final String TAG = "OnBoardingsActivity";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = DataBindingUtil.setContentView(this, LayoutRes.activity_on_boardings);

        Analytics.getInstance().logScreenView(TAG);
        AppSession.INSTANCE.trackActivity(this);

        preferences = new UserPrefs(OnBoardingsActivity.this);

        binding.viewPager.setAdapter(new OnBoardAdapter(this));
        binding.dotsIndicator.setViewPager(binding.viewPager);

        // Switched back off in onDestroy.
        AdManager.INSTANCE.setNativeAltUnit(true);

        AdManager.INSTANCE.loadNativeAd(this, binding.containerFrame, getLayoutInflater(),
                LayoutRes.native_ad_on_boarding, true, null, binding.cardView, binding.shimmerLayout);

        binding.titleText.setOnClickListener(this::onNextClicked);

        binding.viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                currentPage = position;
                // Index 2 is the page where only the finish button shows.
                if (position == 2) {
                    binding.footerText.setVisibility(View.VISIBLE);
                    binding.subtitleText.setVisibility(View.GONE);
                    binding.titleText.setVisibility(View.GONE);
                } else {
                    binding.footerText.setVisibility(View.GONE);
                    binding.subtitleText.setVisibility(View.VISIBLE);
                    binding.titleText.setVisibility(View.VISIBLE);
                }
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });

        binding.footerText.setOnClickListener(this::onFinishClicked);

        binding.subtitleText.setOnClickListener(this::onSkipClicked);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        AdManager.INSTANCE.setNativeAltUnit(false);
        Analytics.getInstance().logScreenClosed(TAG);
    }

    private void onNextClicked(View v) {
        Analytics.getInstance().logEvent("clicked", "btn_next" + TAG);
        // ViewPager clamps a target past the last page.
        binding.viewPager.setCurrentItem(currentPage + 1, true);
    }

    private void onFinishClicked(View v) {
        Analytics.getInstance().logEvent("clicked", "btn_intro_finish");
        preferences.setFirstAttempt(Boolean.FALSE);
        // Runs onSkipClicked, so finishing also logs the skip event and sets the first-attempt
        // flag a second time.
        binding.subtitleText.performClick();
    }

    private void onSkipClicked(View v) {
        // Completion is recorded in three places before MainActivity starts.
        PrivatePrefs.putBoolean3("on_boarding", true);
        Analytics.getInstance().logEvent("clicked", "btn_intro_skip " + TAG);
        preferences.setFirstAttempt(Boolean.FALSE);
        AppSession.INSTANCE.setOnboardingCompleted(true);
        Intent intent = new Intent(OnBoardingsActivity.this, MainActivity.class);
        // Clearing the task keeps back navigation from returning to onboarding.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
        startActivity(intent);
        finish();
    }
}

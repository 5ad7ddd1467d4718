/*
 * Collects birth year, weight, height and gender from number pickers and radio icons, restores
 * earlier answers when opened, and saves them on the save button. Scroll listeners set per-field
 * flags and show done icons. The two toggle groups swap which weight or height pickers are
 * visible. onSaveClick checks the flags in a fixed order before writing, and both leaving paths,
 * back and a successful save, wait on an interstitial ad callback before the activity closes.
 */
package com.teltario.heartrate.views.activities;

import android.content.res.Resources;
import android.os.Bundle;
import android.view.View;
import android.widget.Toast;

import androidx.appcompat.app.AppCompatActivity;

import com.teltario.heartrate.model.Profile;
import com.google.android.material.button.MaterialButtonToggleGroup;
import com.shawnlin.numberpicker.NumberPicker;

import ads.AdManager;

import analytics.Analytics;

import app.binding.PickerDialogBinding;
import app.core.PrefsManager;
import app.core.UserPrefs;
import app.resources.DrawableRes;
import app.resources.IdRes;
import app.resources.LayoutRes;
import app.resources.StringRes;

import session.AppSession;

/**
 * Screen for birth year, weight, height and gender. Year and gender go to PrefsManager; weight
 * and height go into a Profile saved through UserPrefs.
 */
public class PersonalActivity extends AppCompatActivity {
    /**
     * Used to start and end the analytics screen and appended to each click event label.
     */
    private static final String SCREEN_NAME = PersonalActivity.class.getSimpleName();
    private UserPrefs storageHelper;
    PickerDialogBinding binding;
    PrefsManager preferences;
    private Profile profile;
    /**
     * Holds Male, Female or Unspecified; every path that sets genderSet has filled this first, so
     * the save stores a real value.
     */
    private String gender;
    /**
     * Text form of the chosen height, such as 5'11'' or 170 cm.
     */
    private String height;
    /**
     * Year, feet, inches and weight flags start true, so their checks in onSaveClick pass even if
     * no picker was scrolled; only genderSet starts false, so a gender must be restored or tapped
     * before saving.
     */
    private boolean yearSelected = true;
    private boolean feetSet = true;
    private boolean inchesSet = true;
    private boolean weightSet = true;
    private boolean genderSet = false;

    /**
     * Routes through onBackPressed so the back icon also waits on the interstitial.
     */
    private void onBackClick(View view) {
        Analytics.getInstance().logEvent("clicked", "btn_back_" + SCREEN_NAME);
        onBackPressed();
    }


    @Override
    public void onBackPressed() {
        // Real back navigation runs only inside the ad callback; the lambda returns null because
        // the callback type expects a return value.
        AdManager.INSTANCE.showInterstitial(this, () -> {
            super.onBackPressed();
            return null;
        });
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        binding = PickerDialogBinding.inflate(getLayoutInflater());
        setContentView(binding.getRoot());

        preferences = PrefsManager.getInstance();

        AppSession.INSTANCE.register(this);

        Analytics.getInstance().startScreen(SCREEN_NAME);
        // An unset key reads as an empty string here; the stored year comes from String.valueOf of
        // the picker, but any non-numeric value would make parseInt throw NumberFormatException.
        if (!preferences.getString("year").isEmpty()) {
            binding.hourPicker.setValue(Integer.parseInt(preferences.getString("year")));
            yearSelected = true;
            binding.iconRight.setImageResource(DrawableRes.iconDone);
        }
        if (!preferences.getString("gender").isEmpty()) {
            genderSet = true;
            // The restored choice is what onSaveClick stores unless a radio is tapped.
            gender = preferences.getString("gender");
            binding.iconStart.setImageResource(DrawableRes.iconDone);

            // Any stored value other than Male or Female lights the third radio.
            if (preferences.getString("gender").equals("Male"))
                binding.iconExtra.setImageResource(DrawableRes.radioSelected);
            else if (preferences.getString("gender").equals("Female"))
                binding.iconTop.setImageResource(DrawableRes.radioSelected);
            else
                binding.arrowIcon.setImageResource(DrawableRes.radioSelected);
        }


        // Preselects the buttons that restoreSavedProfile uses for feet and kg, before the checked
        // listeners are attached below, so these calls do not run the visibility handlers.
        binding.unitToggleGroup.check(binding.cancelButton.getId());
        binding.modeToggleGroup.check(binding.confirmButton.getId());


        storageHelper = new UserPrefs(this);
        AdManager.INSTANCE.loadNativeVideoAd(PersonalActivity.this, findViewById(IdRes.idAdContainer), getLayoutInflater(), LayoutRes.adLayout, null, binding.cardFifth, binding.shimmerLayoutAlt);
        // Restoring runs only when a profile was stored; otherwise the pickers keep their layout
        // values.
        if (storageHelper.getProfile() != null) {
            profile = storageHelper.getProfile();

            restoreSavedProfile();
        }
        binding.logoImage.setOnClickListener(this::onBackClick);
        binding.actionButton.setOnClickListener(this::onSaveClick);
        binding.hourPicker.setOnScrollListener(this::onYearScroll);
        binding.monthPicker.setOnScrollListener(this::onWeightScroll);
        binding.secondPicker.setOnScrollListener(this::onFeetScroll);
        binding.dayPicker.setOnScrollListener(this::onInchesScroll);
        binding.unitToggleGroup.addOnButtonCheckedListener(this::onHeightUnitChecked);

        binding.modeToggleGroup.addOnButtonCheckedListener(this::onWeightUnitChecked);
        binding.iconExtra.setOnClickListener(this::onMaleClick);
        binding.iconTop.setOnClickListener(this::onFemaleClick);
        binding.arrowIcon.setOnClickListener(this::onUnspecifiedClick);
    }

    private void onMaleClick(View view) {
        gender = "Male";
        Analytics.getInstance().logEvent("clicked", "btn_personal_male" + SCREEN_NAME);
        updateGenderIcons();

        binding.iconExtra.setImageResource(DrawableRes.radioSelected);
    }

    private void onFemaleClick(View view) {
        gender = "Female";
        Analytics.getInstance().logEvent("clicked", "btn_personal_info_female" + SCREEN_NAME);
        updateGenderIcons();

        binding.iconTop.setImageResource(DrawableRes.radioSelected);
    }

    private void onUnspecifiedClick(View view) {
        gender = "Unspecified";
        Analytics.getInstance().logEvent("clicked", "btn_personal_info_unspecified" + SCREEN_NAME);
        updateGenderIcons();

        binding.arrowIcon.setImageResource(DrawableRes.radioSelected);
    }

    private void onSaveClick(View view) {
        Analytics.getInstance().logEvent("clicked", "btn_personal_info_check" + SCREEN_NAME);
        int message;
        // Checks run year, weight, height, then gender, and the first failure picks the toast;
        // height passes when either feet or inches is set.
        if (!yearSelected) {
            message = StringRes.errorYear;
        } else if (!weightSet) {
            message = StringRes.errorWeight;
        } else if (feetSet || inchesSet) {
            if (genderSet) {
                // A new Profile replaces any restored one and holds only the weight and height
                // fields set below.
                profile = new Profile();

                try {
                    // Written before the unit branches, so it stays saved even if a later step
                    // throws.
                    preferences.putString("year", String.valueOf(binding.hourPicker.getValue()));

                    // Any checked id other than kg falls to lbs: a monthPicker value of 70 gives
                    // 70 kg, a yearPicker value of 154 gives 154 lbs.
                    if (binding.modeToggleGroup.getCheckedButtonId() == IdRes.idKg) {
                        profile.setWeight(binding.monthPicker.getValue() + " kg");
                        profile.setWeightUnit("kg");
                    } else {
                        profile.setWeight(binding.yearPicker.getValue() + " lbs");
                        profile.setWeightUnit("lbs");
                    }
                    // With feet checked, 5 and 11 give 5'11''; otherwise a minutePicker value of
                    // 170 gives 170 cm. restoreSavedProfile parses these exact formats back.
                    if (binding.unitToggleGroup.getCheckedButtonId() == IdRes.idFt) {
                        height = binding.secondPicker.getValue() + "\'" + binding.dayPicker.getValue() + "\'\'";
                        profile.setHeight(height);
                        profile.setHeightUnit("ft");
                    } else {
                        height = binding.minutePicker.getValue() + " cm";
                        profile.setHeight(height);
                        profile.setHeightUnit("cm");
                    }
                    preferences.putString("gender", gender);
                    // The success toast appears before setProfile writes the profile.
                    Toast.makeText(PersonalActivity.this, getResources().getString(StringRes.saveSuccess), Toast.LENGTH_SHORT).show();
                    storageHelper.setProfile(profile);

                    AdManager.INSTANCE.showInterstitial(this, () -> {
                        finish();
                        return null;
                    });
                } catch (Resources.NotFoundException e) {
                    AdManager.INSTANCE.showInterstitial(this, () -> {
                        finish();
                        return null;
                    });
                    e.printStackTrace();
                }
                // Returning here skips the error toast at the end.
                return;
            } else {
                message = StringRes.errorGender;
            }
        } else {
            message = StringRes.errorHeight;
        }
        Toast.makeText(PersonalActivity.this, this.getString(message), Toast.LENGTH_SHORT).show();
    }

    private void onYearScroll(NumberPicker picker, int value) {
        yearSelected = true;
        binding.iconRight.setImageResource(DrawableRes.iconDone);
    }

    private void onWeightScroll(NumberPicker picker, int value) {
        weightSet = true;
        binding.checkIcon.setImageResource(DrawableRes.iconDone);
    }

    /**
     * The height done icon needs both flags, so whichever of the feet or inches handlers runs
     * second shows it.
     */
    private void onFeetScroll(NumberPicker picker, int value) {
        feetSet = true;
        if (inchesSet) binding.iconAccent.setImageResource(DrawableRes.iconDone);
    }

    private void onInchesScroll(NumberPicker picker, int value) {
        inchesSet = true;
        if (feetSet) binding.iconAccent.setImageResource(DrawableRes.iconDone);
    }

    /**
     * The group also reports unchecks, so only a newly checked button swaps between the feet and
     * inches pickers and the cm picker.
     */
    private void onHeightUnitChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (isChecked) {
            if (checkedId == IdRes.idFt) {
                binding.footerLayout.setVisibility(View.VISIBLE);
                binding.contentLayoutAlt.setVisibility(View.GONE);
            } else if (checkedId == IdRes.idCm) {
                binding.footerLayout.setVisibility(View.GONE);
                binding.contentLayoutAlt.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Kg shows monthPicker and lbs shows yearPicker, keeping onSaveClick's reads matched to the
     * visible picker.
     */
    private void onWeightUnitChecked(MaterialButtonToggleGroup group, int checkedId, boolean isChecked) {
        if (isChecked) {
            if (checkedId == IdRes.idKg) {
                binding.monthPicker.setVisibility(View.VISIBLE);
                binding.yearPicker.setVisibility(View.GONE);
            } else if (checkedId == IdRes.idLbs) {
                binding.yearPicker.setVisibility(View.VISIBLE);
                binding.monthPicker.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears all three radios and marks gender as done; each click handler then selects its own
     * radio after this call.
     */
    private void updateGenderIcons() {
        genderSet = true;
        binding.iconStart.setImageResource(DrawableRes.iconDone);
        binding.iconExtra.setImageResource(DrawableRes.radioUnselected);
        binding.iconTop.setImageResource(DrawableRes.radioUnselected);
        binding.arrowIcon.setImageResource(DrawableRes.radioUnselected);
    }

    /**
     * Runs from onCreate once profile is loaded, rebuilding unit toggles, picker visibility and
     * picker values from the stored strings.
     */
    private void restoreSavedProfile() {
        if (storageHelper.getProfile() != null) {
            storageHelper.setProfile(profile);
            height = storageHelper.getProfile().getHeight();
            profile.getAge();
            if (profile.getHeight() != null) {
                inchesSet = true;
                feetSet = true;
                binding.iconAccent.setImageResource(DrawableRes.iconDone);
                // Assumes a unit is stored whenever a height is, and reads any unit other than cm
                // as feet and inches. Visibility is set by hand because the checked listeners are
                // not attached yet when this runs.
                if (profile.getHeightUnit().equalsIgnoreCase("cm")) {
                    binding.unitToggleGroup.check(binding.backButton.getId());
                    binding.footerLayout.setVisibility(View.GONE);
                    binding.contentLayoutAlt.setVisibility(View.VISIBLE);

                    // For 170 cm, splitting on cm leaves 170 and a space, and the space is
                    // stripped before parseInt.
                    binding.minutePicker.setValue(Integer.parseInt(profile.getHeight().split("cm")[0].replace("cm", "").replace(" ", "")));
                } else {
                    binding.unitToggleGroup.check(binding.cancelButton.getId());
                    binding.footerLayout.setVisibility(View.VISIBLE);
                    binding.contentLayoutAlt.setVisibility(View.GONE);

                    // Height is stored as feet'inches''
                    binding.secondPicker.setValue(Integer.parseInt(profile.getHeight().split("\'")[0].replace("'", "").replace(" ", "")));
                    // For 5'11'', splitting on the quote gives 5 and 11, since trailing empty
                    // parts are dropped, so index 1 is 11.
                    binding.dayPicker.setValue(Integer.parseInt(profile.getHeight().split("\'")[1].replace("''", "")));
                }
            }
            if (profile.getWeight() != null) {
                weightSet = true;
                binding.checkIcon.setImageResource(DrawableRes.iconDone);
                if (profile.getWeightUnit().equalsIgnoreCase("kg")) {
                    binding.modeToggleGroup.check(binding.confirmButton.getId());
                    binding.monthPicker.setVisibility(View.VISIBLE);
                    binding.yearPicker.setVisibility(View.GONE);

                    // For 70 kg this yields 70; the lbs branch below reads 154 lbs the same way.
                    binding.monthPicker.setValue(Integer.parseInt(profile.getWeight().split("kg")[0].replace("kg", "").replace(" ", "")));
                } else {
                    binding.modeToggleGroup.check(binding.resetButton.getId());
                    binding.yearPicker.setVisibility(View.VISIBLE);
                    binding.monthPicker.setVisibility(View.GONE);

                    binding.yearPicker.setValue(Integer.parseInt(profile.getWeight().split("lbs")[0].replace("lbs", "").replace(" ", "")));
                }
            }
            // Repeats the gender icon restore from onCreate under the same condition.
            if (!preferences.getString("gender").isEmpty()) {
                genderSet = true;
                binding.iconStart.setImageResource(DrawableRes.iconDone);

                if (preferences.getString("gender").equals("Male"))
                    binding.iconExtra.setImageResource(DrawableRes.radioSelected);
                else if (preferences.getString("gender").equals("Female"))
                    binding.iconTop.setImageResource(DrawableRes.radioSelected);
                else
                    binding.arrowIcon.setImageResource(DrawableRes.radioSelected);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Closes the analytics screen opened in onCreate.
        Analytics.getInstance().endScreen(SCREEN_NAME);
    }
}

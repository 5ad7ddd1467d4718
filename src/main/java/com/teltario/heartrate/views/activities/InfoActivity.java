/*
 * Shows the app's help page: seven question-and-answer pairs, two images and a native ad, with
 * buttons that scale all of the text together. onCreate looks up every view and fills in the pairs
 * inside a try block, then handles the ad and wires up the font buttons. The font handlers move
 * three sizes in lockstep, and applyFontSize writes them to the views cached in the fields. Back
 * navigation, from the system or from the on-screen button, goes through onBackPressed, which
 * requests an interstitial before the default handling runs.
 */
package com.teltario.heartrate.views.activities;

import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.appcompat.app.AppCompatActivity;

import com.teltario.heartrate.config.AdsPolicy;
import app.core.AppConstants;
import app.core.PrefsManager;
import ads.AdCallback;
import analytics.Analytics;
import ads.AdManager;
import app.tracking.ActivityTracker;
import com.squareup.picasso.Picasso;
import com.qualerio.heart.rate.monitor.R;

public class InfoActivity extends AppCompatActivity {

    /**
     * Three sizes in sp that always keep the same gaps: heading is one above body, and body is one
     * above item. Only headingFontSize is bounds-checked, so its range of 12 to 25 fixes body at
     * 11 to 24 and item at 10 to 23.
     */
    int headingFontSize = 13, bodyFontSize = 12, itemFontSize = 11;
    TextView tvContent6;
    TextView tvHeader7;
    TextView tvContent7;
    TextView tvFontNo;
    TextView tvHeading;
    TextView tvHeading1;
    TextView tvBody;
    TextView tvBody1;
    TextView tvBody3;
    ImageView imgMale;
    ImageView imgFemale;
    TextView tvHeader1;
    TextView tvContent1;
    TextView tvHeader2;
    TextView tvContent2;
    TextView tvHeader3;
    TextView tvContent3;
    TextView tvHeader4;
    TextView tvContent4;
    TextView tvHeader5;
    TextView tvContent5;
    TextView tvHeader6;

    @Override
    public void onBackPressed() {
        // The interstitial is requested before super, that is, before the default back handling
        // runs.
        AdManager.getInstance().showInterstitialAd(this);
        super.onBackPressed();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Analytics.getInstance().startScreen("InfoActivity");
        ActivityTracker.track(this);
        // Any exception while setting the layout or looking up views is only logged at debug
        // level; execution then falls through to the ad setup below.
        try {
            // Window features must be requested before setContentView, hence this order.
            requestWindowFeature(1);
            setContentView(R.layout.info_ac);
            this.imgMale = findViewById(R.id.imgMale);
            this.imgFemale = findViewById(R.id.imgFemale);

            findViewById(R.id.btnBack).setOnClickListener(this::onBackButtonClick);
            this.tvFontNo = findViewById(R.id.tvFontNo);
            this.tvHeading = findViewById(R.id.tvHeading);
            this.tvHeading1 = findViewById(R.id.tvHeading1);
            this.tvBody = findViewById(R.id.tvBody);
            this.tvBody1 = findViewById(R.id.tvBody1);
            this.tvBody3 = findViewById(R.id.tvBody3);
            // Each header and content is an included layout that reuses the inner ids tvvv and
            // tvv. The lookup is therefore scoped to the include's container first; a plain
            // findViewById(R.id.tvvv) would return only the first match.
            this.tvHeader1 = findViewById(R.id.header).findViewById(R.id.tvvv);
            this.tvContent1 = findViewById(R.id.content).findViewById(R.id.tvv);
            this.tvHeader1.setText(R.string.what_the_heart_rate_monitor_does);
            this.tvContent1.setText(R.string.heart_rate_or_heartbeat);
            this.tvHeader2 = findViewById(R.id.header2).findViewById(R.id.tvvv);
            this.tvContent2 = findViewById(R.id.content2).findViewById(R.id.tvv);
            this.tvHeader2.setText(R.string.what_is_the_heart_rate_sensor_measure);
            this.tvContent2.setText(R.string.it_measure_your_heart_rate);
            this.tvHeader3 = findViewById(R.id.header3).findViewById(R.id.tvvv);
            this.tvContent3 = findViewById(R.id.content3).findViewById(R.id.tvv);
            this.tvHeader3.setText(R.string.where_is_the_sensor_located_on_my_device);
            this.tvContent3.setText(R.string.this_app_measure_your_heart_rate);
            this.tvHeader4 = findViewById(R.id.header4).findViewById(R.id.tvvv);
            this.tvContent4 = findViewById(R.id.content4).findViewById(R.id.tvv);
            this.tvHeader4.setText(R.string.how_to_use_the_heart_rate_monitor);
            this.tvContent4.setText(R.string.to_use_the_heart_beat_counter);
            this.tvHeader5 = findViewById(R.id.header5).findViewById(R.id.tvvv);
            this.tvContent5 = findViewById(R.id.content5).findViewById(R.id.tvv);
            this.tvHeader5.setText(R.string.what_is_a_normal_heart_rate);
            this.tvContent5.setText(R.string.a_normal_resting_heart_beat_rate);
            this.tvHeader6 = findViewById(R.id.header6).findViewById(R.id.tvvv);
            this.tvContent6 = findViewById(R.id.content6).findViewById(R.id.tvv);
            this.tvHeader6.setText(R.string.how_often_should_you_use_instant);
            this.tvContent6.setText(R.string.for_accurate_measurement);
            this.tvHeader7 = findViewById(R.id.header7).findViewById(R.id.tvvv);
            this.tvContent7 = findViewById(R.id.content7).findViewById(R.id.tvv);
            this.tvHeader7.setText(R.string.how_accurate_does_it_work);
            this.tvContent7.setText(R.string.our_app_will_measure_your);

            // Picasso decodes the drawables and sets them into the image views asynchronously.
            Picasso.get().load(R.drawable.ic_female).into(this.imgFemale);
            Picasso.get().load(R.drawable.ic_male).into(this.imgMale);


        } catch (Exception e) {
            Log.d("InfoActivity", "onCreate: " + e);
        }

        // Hidden when ads are globally off or the remove-ads preference is set; the native ad is
        // still requested afterwards.
        if (!AdsPolicy.areAdsEnabled() || PrefsManager.getInstance().getBoolean(AppConstants.removeAdsKey, false))
            findViewById(R.id.cl_ad).setVisibility(View.GONE);

        AdManager.getInstance().loadNativeAd(findViewById(R.id.adViewSettings), getLayoutInflater(), R.layout.native_ad_new, true, true, new AdCallback() {
            @Override
            public void onAdLoaded() {
                // The placeholder shimmer is removed only once an ad arrives.
                findViewById(R.id.shimmer_view_container).setVisibility(View.GONE);
            }
        });


        // Assign actions
        findViewById(R.id.ivDecreaseFont).setOnClickListener(this::onFontDecreaseClick);
        findViewById(R.id.ivIncreaseFont).setOnClickListener(this::onFontIncreaseClick);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        Analytics.getInstance().endScreen("InfoActivity");
    }

    private void onFontIncreaseClick(View v) {
        Analytics.getInstance().logEvent("clicked", "font_increase" + "InfoActivity");
        // Example: starting from 13/12/11, one tap gives 14/13/12 and the label shows 14. At a
        // heading size of 25, taps only send the analytics event.
        if (headingFontSize < 25) {
            headingFontSize += 1;
            itemFontSize += 1;
            bodyFontSize += 1;
            tvFontNo.setText(String.valueOf(headingFontSize));
            applyFontSize();
        }
    }


    private void onFontDecreaseClick(View v) {
        Analytics.getInstance().logEvent("clicked", "font_decrease" + "InfoActivity");
        // Heading 13 is one step above the floor, so from the start one tap reaches 12/11/10, and
        // further taps do nothing but log.
        if (headingFontSize > 12) {
            headingFontSize -= 1;
            itemFontSize -= 1;
            bodyFontSize -= 1;
            tvFontNo.setText(String.valueOf(headingFontSize));
            applyFontSize();
        }
    }


    /**
     * Unlike closeActivityClick, this sends no analytics event before going back.
     */
    private void onBackButtonClick(View v) {
        onBackPressed();
    }

    /**
     * Public, with a View parameter, so it fits a layout click handler. It logs the back click and
     * then takes the same path as system back.
     */
    public void closeActivityClick(View v) {
        Analytics.getInstance().logEvent("clicked", "btnBack" + "InfoActivity");
        onBackPressed();
    }


    /**
     * Headings, body paragraphs and the seven pairs each get their own size; the tvFontNo label is
     * not resized.
     */
    private void applyFontSize() {
        tvHeading.setTextSize(headingFontSize);
        tvHeading1.setTextSize(headingFontSize);
        tvBody.setTextSize(bodyFontSize);
        tvBody1.setTextSize(bodyFontSize);
        tvBody3.setTextSize(bodyFontSize);
        tvHeader1.setTextSize(itemFontSize);
        tvContent1.setTextSize(itemFontSize);
        tvHeader2.setTextSize(itemFontSize);
        tvContent2.setTextSize(itemFontSize);
        tvHeader3.setTextSize(itemFontSize);
        tvContent3.setTextSize(itemFontSize);
        tvHeader4.setTextSize(itemFontSize);
        tvContent4.setTextSize(itemFontSize);
        tvHeader5.setTextSize(itemFontSize);
        tvContent5.setTextSize(itemFontSize);
        tvHeader6.setTextSize(itemFontSize);
        tvContent6.setTextSize(itemFontSize);
        tvHeader7.setTextSize(itemFontSize);
        tvContent7.setTextSize(itemFontSize);
    }
}

/*
 * Runs the main measuring screen. Taps on the start button or the progress ring start a
 * HeartRateMonitor and a 20-second countdown, and the countdown starts over whenever the
 * finger-state text is not "true". When it ends, the bpm either goes to ResultActivity or, when a
 * non-zero scan_type was stored, is written to preferences and the activity returns RESULT_OK.
 * onCreate builds views, ads, billing and the exit dialog; onResume creates and attaches a fresh
 * monitor and refreshes stats; onPause stops the monitor and cancels the timer. The measuring
 * flag, shared by both start listeners and the countdown, keeps a second session from starting.
 */
package com.teltario.heartrate.views.activities;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.res.Configuration;
import android.content.res.Resources;
import android.graphics.PixelFormat;
import android.hardware.Camera;
import android.os.Build;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.SystemClock;
import android.os.VibrationEffect;
import android.os.Vibrator;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.FragmentTransaction;

import com.teltario.heartrate.databinding.ActivityGuideBinding;
import com.teltario.heartrate.d.HeartRateMonitor;
import app.core.AppConstants;
import app.core.PrefsManager;
import app.core.AppUtils;
import android.util.Log;
import app.billing.PurchaseListener;
import ads.AdManager;
import app.billing.BillingManager;
import com.teltario.heartrate.h.MoPubBannerManager;
import app.fragments.SubscriptionDialogFragment;
import com.teltario.heartrate.misc.BounceEffectInterpolator;
import com.teltario.heartrate.model.HeartMonitorModel;
import com.google.android.gms.ads.AdView;
import com.google.android.material.navigation.NavigationView;
import com.mopub.mobileads.MoPubView;
import com.qualerio.heart.rate.monitor.R;

import java.util.List;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

/**
 * Implements four callbacks: the surface callback registered in setupPreview, the drawer item
 * listener set in onCreate, the purchase listener that routes to startPurchase, and the dismiss
 * listener that drops the premium dialog reference.
 */
public class GuideActivity extends AppCompatActivity implements SurfaceHolder.Callback, NavigationView.OnNavigationItemSelectedListener, PurchaseListener, DialogInterface.OnDismissListener
{
	/**
	 * Opened in setupPreferences with the file name "Preference"; being static, it is reassigned
	 * on every onCreate of any instance.
	 */
	public static SharedPreferences                sharedPreferences;
	BillingManager                                 billingManager;
	/**
	 * Static, so every instance of this activity shares it; surfaceDestroyed releases it and sets
	 * it to null while holding cameraLock.
	 */
	private static Camera                          camera;
	private final Runnable                         noOpTask                     = new EmptyRunnable();
	/**
	 * Created in setupPreferences; onResume holds it around startMeasuring and surfaceDestroyed
	 * holds it while releasing the camera, so the two do not interleave.
	 */
	private       Lock                             cameraLock;
	private       SurfaceHolder                    surfaceHolder;
	private       Handler                          handler;
	private       Button                           actionButton;
	/**
	 * Instance of binding to get UI elements details
	 */
	private       ActivityGuideBinding             binding;
	/**
	 * Created lazily by showPremiumDialog and reused until onDismiss clears it; startPurchase
	 * dismisses it after a successful payment.
	 */
	DialogFragment                                 premiumDialog;
	// Exit Dialog
	private       AlertDialog                      exitDialog;
	private       PrefsManager                   prefs;
	/**
	 * Set when a tap starts a session and cleared by the countdown's onFinish and by onResume;
	 * both start listeners check it, so a second tap during a session does nothing.
	 */
	private       boolean                          measuring                    = false;
	/**
	 * True when scan_type is above zero; finishMeasurement then stores the bpm in preferences and
	 * returns to the caller instead of opening ResultActivity.
	 */
	boolean                         retakeMode                   = false;
	/**
	 * Recreated in every onResume and set to null in onPause; the start listeners create one if it
	 * is still null.
	 */
	HeartRateMonitor                               heartRateMonitor;
	/**
	 * Banner inside the exit dialog; showExitDialog alternates its visibility with exitAdView.
	 */
	AdView                        bannerAdView;
	MoPubView                     exitAdView;
	MoPubView                     moPubBannerView;
	private       Vibrator                         vibrator;
	int                             scanType                     = 0;  // 0 on the main screen, greater than 0 when measuring for another screen
	/**
	 * Session length in seconds, sent to ResultActivity as Total_Time.
	 */
	private       double                           elapsedSeconds               = 0;
	private       long                             stopTime                     = 0;
	/**
	 * startTime is taken in startCountdown and stopTime in finishMeasurement, both from
	 * SystemClock.uptimeMillis, so time in deep sleep is not counted.
	 */
	private       long                             startTime                    = 0;
	private       long                             elapsedMillis                = 0;
	/**
	 * Counts exit dialog showings modulo 2; 1 shows bannerAdView and 0 shows exitAdView.
	 */
	private       int                              adToggle;
	/**
	 * Kept so onPause can cancel the running countdown; startCountdown replaces it every time it
	 * starts over.
	 */
	private       CountDownTimer                   countDownTimer;
	/**
	 * surfaceDestroyed releases the camera only while this is false and sets it true first, so a
	 * repeat call skips the release.
	 */
	private       boolean                          cameraReleased               =
			true;                 // whether the camera has already been released
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		// The window flags are added before the content view is set, so the layout is full screen
		// and the display stays on while a session runs.
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		super.onCreate(savedInstanceState);
		binding = DataBindingUtil.setContentView(this, R.layout.activity_guide);
		// Must run before onResume, because it creates cameraLock and handler, which onResume and
		// startMeasuring use.
		setupPreferences(savedInstanceState);
		billingManager = new BillingManager(this);
		billingManager.connect();
		prefs = PrefsManager.getInstance();
		AdManager.getInstance().loadAdaptiveBanner(this, binding.adContainer);
		
		// The stored scan_type sets the mode for this whole instance: above zero hides the
		// navigation and stats views below and switches finishMeasurement to its return-result
		// path, and 1 versus any other positive value picks which preference key gets the bpm.
		scanType = prefs.getInt("scan_type", 0);
		// setupPreview registers this activity as the preview surface callback; setupExitDialog
		// builds the dialog and loads its ads once, so showExitDialog only has to show it.
		setupPreview();
		setupExitDialog();
		moPubBannerView = (MoPubView) findViewById(R.id.moPubAdVieww);
		
		if (scanType > 0)
		{
			binding.backButton.setVisibility(View.VISIBLE);
			binding.menuButton.setVisibility(View.GONE);
			binding.cardioTestButton.setVisibility(View.GONE);
			binding.historyButton.setVisibility(View.GONE);
			binding.heartRateText.setVisibility(View.GONE);
			binding.heartRateLabel.setVisibility(View.GONE);
			retakeMode = true;
		}
		else
		{
			retakeMode = false;
		}
		
		// Load Mopub Banner ADs
		if (moPubBannerView != null)
		{
			// The screen banner loads only when the banner view exists in the layout and the
			// manager instance is available.
			if (MoPubBannerManager.getInstance() != null)
				MoPubBannerManager.getInstance().loadBanner(getResources().getString(R.string.mopub_cp_banner), moPubBannerView, MoPubView.MoPubAdSize.HEIGHT_90);
		}
		binding.historyButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// History and the cardio test open only from the main screen; in retake mode these
				// buttons are hidden and a click would be ignored anyway.
				if (scanType == 0)
				{
					prefs.putBoolean(getString(R.string.is_main_screen), true);
					startActivity(new Intent(GuideActivity.this, HistoryActivity.class));
					overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
				}
			}
		});
		
		binding.menuButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (binding.drawerLayout.isDrawerOpen(Gravity.START))
				{
					binding.drawerLayout.closeDrawer(Gravity.START);
				}
				else
				{
					binding.drawerLayout.openDrawer(Gravity.START);
				}
			}
		});
		
		binding.cardioTestButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (scanType == 0)
				{
					startActivity(new Intent(GuideActivity.this, CardioTestActivity.class));
					overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
				}
			}
		});
		
		binding.backButton.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				onBackPressed();
			}
		});
		
		binding.progressBar.setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				// Same start path as startButton in onStart: reuse or create the monitor, start
				// it, then begin the countdown; measuring is set last.
				if (!measuring)
				{
					binding.bpmText.setVisibility(View.VISIBLE);
					// Clears the previous status and puts the ring back to 0 before the new
					// countdown fills it.
					binding.statusText.setText("");
					binding.progressBar.setProgress(0.0F);
					if (heartRateMonitor == null)
					{
						heartRateMonitor = new HeartRateMonitor();
					}
					heartRateMonitor.start();
					startCountdown();
					measuring = true;
				}
			}
		});
		
		binding.navigationView.setNavigationItemSelectedListener(this);
		binding.removeAdsButton.setOnClickListener(new View.OnClickListener()
		{  // remove ads option
			@Override
			public void onClick(View v)
			{
				// Premium users get a toast instead of the purchase dialog; the same check guards
				// the remove_ad_layout row below.
				if (PrefsManager.getInstance().getBoolean(AppConstants.KEY_PREMIUM, false))
				{
					Toast.makeText(GuideActivity.this, "You are already a premium user", Toast.LENGTH_LONG).show();
					return;
				}
				
				showPremiumDialog();
			}
		});
		
		// remove ads layout
		findViewById(R.id.remove_ad_layout).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				if (PrefsManager.getInstance().getBoolean(AppConstants.KEY_PREMIUM, false))
				{
					Toast.makeText(GuideActivity.this, "You are already a premium user", Toast.LENGTH_LONG).show();
					return;
				}
				
				showPremiumDialog();
			}
		});
		
		// share option
		
		findViewById(R.id.shareLayout).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(AppUtils.createShareIntent());
			}
		});
		
		// more apps option
		findViewById(R.id.moreAppsLayout).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				startActivity(AppUtils.createViewIntent());
			}
		});
		
		// The cp button's visibility is decided once, from the premium flag read here.
		if (!PrefsManager.getInstance().getBoolean(AppConstants.KEY_PREMIUM, false))
		{ // the cp button is shown only to users who are not premium
			findViewById(R.id.cp_button).setVisibility(View.VISIBLE);
		}
		else
		{
			findViewById(R.id.cp_button).setVisibility(View.GONE);
		}
		
		// Button click listener for CP button
		findViewById(R.id.cp_button).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View v)
			{
				// Runs CpClickRunnable after 500 ms on a Handler bound to the main thread's
				// looper.
				new Handler().postDelayed(new CpClickRunnable(GuideActivity.this), 500L);
			}
		});
	}
	
	@Override
	protected void onStart()
	{
		// Set on every onStart; setting it again replaces the previous listener, so only one is
		// active.
		binding.startButton.setOnClickListener(new View.OnClickListener()
		{
			public void onClick(View view)
			{
				if (!measuring)
				{
					setMeasuringUi(true);
					binding.statusText.setText("");
					binding.measuringLayout.setVisibility(View.VISIBLE);
					// Exceptions from creating or starting the monitor are printed, and measuring
					// is set true either way.
					try
					{
						if (heartRateMonitor == null)
						{
							heartRateMonitor = new HeartRateMonitor();
						}
						heartRateMonitor.start();
						startCountdown();
					}
					catch (RuntimeException e)
					{
						e.printStackTrace();
					}
					catch (Exception e)
					{
						e.printStackTrace();
					}
					measuring = true;
				}
			}
		});
		
		// last stored heart rate, 0 when none was measured yet
		int temp_average = prefs.getInt(getString(R.string.heart_rate), 0);
		// A stored heart_rate of 0 keeps the measuring views up with the min and max rows hidden;
		// any other stored value shows the idle layout with both rows.
		if (temp_average == 0)
		{
			setMeasuringUi(true);
			binding.maxLayout.setVisibility(View.INVISIBLE);
			binding.minLayout.setVisibility(View.INVISIBLE);
		}
		else
		{
			setMeasuringUi(false);
			
		}
		super.onStart();
	}
	
	@Override
	protected void onStop()
	{
		super.onStop();
	}
	
	/**
	 * true shows the status text, progress ring and bpm over a hidden idle layout; false does the
	 * reverse and also shows the min and max rows, which the true branch leaves as they were.
	 */
	private void setMeasuringUi(boolean value)
	{
		if (value)
		{
			binding.idleLayout.setVisibility(View.INVISIBLE);
			binding.statusText.setVisibility(View.VISIBLE);
			binding.progressBar.setVisibility(View.VISIBLE);
			binding.bpmText.setVisibility(View.VISIBLE);
		}
		else
		{
			binding.idleLayout.setVisibility(View.VISIBLE);
			binding.minLayout.setVisibility(View.VISIBLE);
			binding.maxLayout.setVisibility(View.VISIBLE);
			binding.statusText.setVisibility(View.INVISIBLE);
			binding.progressBar.setVisibility(View.INVISIBLE);
			binding.bpmText.setVisibility(View.INVISIBLE);
		}
	}
	
	private void setProgressValue(String progress)
	{
		
		// Float.valueOf parses the string, so callers pass numeric text such as "0" or "100"; any
		// other text throws NumberFormatException.
		binding.progressBar.setProgressWithAnimation(Float.valueOf(progress));
	}
	
	/**
	 * Ends the measurement and shows or stores the result
	 */
	private void finishMeasurement()
	{
		
		binding.progressBar.setProgressWithAnimation(100);
		setMeasuringUi(false);
		setProgressValue("100");
		// The duration runs from the latest startCountdown call, since each restart resets
		// startTime; startTime 5000 and stopTime 25000 give 20000 ms, or 20.0 seconds.
		stopTime = SystemClock.uptimeMillis();
		elapsedMillis = (stopTime - startTime);
		elapsedSeconds = (double) elapsedMillis / 1000;
		if (heartRateMonitor != null)
		{
			heartRateMonitor.stop();
		}
		
		if (retakeMode == false)
		{
			// On the main screen the bpm text is checked for the literal "NaN" before it is
			// parsed.
			if (!binding.bpmText.getText().toString().equals("NaN"))
			{
				int m = Integer.valueOf(binding.bpmText.getText().toString());
				// Only readings above 55 count as a result: 72 is shown and sent to ResultActivity
				// as BPMTotal with Total_Time, while 50 shows Error with the red thumb.
				if (m > 55)
				{
					binding.heartRateText.setText(binding.bpmText.getText().toString());
					final Intent detailIntent = new Intent(GuideActivity.this, ResultActivity.class);
					Bundle b = new Bundle();
					b.putInt("BPMTotal", Integer.valueOf(binding.bpmText.getText().toString()));
					b.putDouble("Total_Time", elapsedSeconds);
					detailIntent.putExtras(b);
					// ResultActivity opens 1500 ms later, so the reading stays on screen that long
					// first.
					new Handler().postDelayed(new Runnable()
					{
						@Override
						public void run()
						{
							startActivity(detailIntent);
							overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
						}
					}, 1500);
				}
				else
				{
					binding.heartRateText.setText("Error");
					binding.thumbImage.setImageDrawable(getDrawable(R.drawable.thumb_red));
				}
				
			}
			else
			{
				binding.heartRateText.setText("Error");
				binding.thumbImage.setImageDrawable(getDrawable(R.drawable.thumb_red));
				binding.measuringLayout.setVisibility(View.GONE);
				
			}
		}
		else
		{
			// in retake mode
			if (scanType == 1)
			{
				// Scan type 1 writes the bpm to new_heartbeat, and any other positive scan type
				// writes it to new_heartbeat_again.
				prefs.putInt(getString(R.string.new_heartbeat), Integer.valueOf(binding.bpmText.getText().toString()));
			}
			else
			{
				prefs.putInt(getString(R.string.new_heartbeat_again), Integer.valueOf(binding.bpmText.getText().toString()));
			}
			// After 1500 ms the activity returns RESULT_OK with an empty Intent and finishes; the
			// bpm itself travels only through preferences.
			new Handler().postDelayed(new Runnable()
			{
				@Override
				public void run()
				{
					setResult(Activity.RESULT_OK, new Intent());
					overridePendingTransition(R.anim.anim_slide_in_left, R.anim.anim_slide_out_left);
					finish();
				}
			}, 1500);
			
		}
		
	}
	
	@Override
	public boolean onOptionsItemSelected(MenuItem item)
	{
		
		// The toolbar home arrow behaves like the back button.
		if (item.getItemId() == android.R.id.home)
		{
			onBackPressed();
			return true;
		}
		return super.onOptionsItemSelected(item);
	}
	
	@Override
	public void onBackPressed()
	{
		// On the main screen, back opens the exit dialog only once the accepted preference is
		// true; otherwise the press is consumed and nothing happens, because super is not called.
		// In retake mode back just finishes.
		if (scanType == 0)
		{
			if (prefs.getBoolean("accepted", false))
			{
				showExitDialog();
			}
		}
		else
		{
			finish();
		}
	}
	
	@Override
	protected void onPause()
	{
		// Stops the monitor and drops it so onResume builds a fresh one; cancelling the timer
		// stops onTick and onFinish from running while paused.
		heartRateMonitor.stop();
		heartRateMonitor = null;
		if (countDownTimer != null)
		{
			countDownTimer.cancel();
			countDownTimer = null;
		}
		super.onPause();
		// Cancels any vibration still running from the last tick.
		if (vibrator != null)
		{
			vibrator.cancel();
		}
		
	}
	
	@Override
	protected void onRestart()
	{
		// To check for new values visually
		updateStats();
		super.onRestart();
	}
	
	@Override
	protected void onDestroy()
	{
		binding.backgroundImage.setImageDrawable(null);
		if (moPubBannerView != null)
		{
			moPubBannerView.destroy();
			moPubBannerView = null;
		}
		MoPubBannerManager.getInstance().destroy();
		if (vibrator != null)
		{
			vibrator.cancel();
		}
		super.onDestroy();
	}
	
	@Override
	protected void onResume()
	{
		super.onResume();
		// A new monitor on every resume, given the preview and the bpm, finger-state, measuring
		// layout and thumb views, then stopped so nothing runs until a start tap.
		heartRateMonitor = new HeartRateMonitor();
		try
		{
			heartRateMonitor.attachViews(binding.preview, binding.bpmText, binding.fingerStateText, binding.measuringLayout, binding.thumbImage);
			heartRateMonitor.stop();
			binding.thumbImage.setImageDrawable(getDrawable(R.drawable.thumb_red));
			// Back to idle: no session, idle layout shown, bpm hidden.
			measuring = false;
			setMeasuringUi(false);
			binding.bpmText.setVisibility(View.GONE);
			int temp_average = prefs.getInt(getString(R.string.heart_rate), 0);
			// Values below 100 get one leading zero: 72 becomes "072" and 0 becomes "00".
			if (temp_average < 100)
			{
				binding.heartRateText.setText("0" + String.valueOf(temp_average));
			}
			else
			{
				binding.heartRateText.setText(String.valueOf(temp_average));
			}
			// Holding the lock keeps the camera setup in startMeasuring from overlapping a release
			// in surfaceDestroyed; any exception in these steps is printed and the remaining steps
			// are skipped.
			cameraLock.lock();
			startMeasuring();
			cameraLock.unlock();
			updateStats();
		}
		catch (Exception e1)
		{
			e1.printStackTrace();
		}
		
	}
	
	private void startMeasuring()
	{
		// Bounce animation that restarts itself on the action button when it ends
		final Animation bounceAnim = AnimationUtils.loadAnimation(this, R.anim.bounce);
		double heartBeatAnimationRate = 15;
		bounceAnim.setInterpolator(new BounceEffectInterpolator(0.2, heartBeatAnimationRate));
		bounceAnim.setRepeatMode(Animation.REVERSE);
		bounceAnim.setAnimationListener(new Animation.AnimationListener()
		{
			@Override
			public void onAnimationStart(Animation animation)
			{
			
			}
			
			@Override
			public void onAnimationRepeat(Animation animation)
			{
			
			}
			
			@Override
			public void onAnimationEnd(Animation animation)
			{
				actionButton.startAnimation(bounceAnim);
			}
		});
		
		//Set initial progress to 0
		binding.progressBar.setProgress(0.0f);
		
		handler.postDelayed(noOpTask, 1500);
		
		prepareSession();
		
		try
		{
			Camera.Parameters parameters = camera.getParameters();
			// Each lock is cleared only where the camera reports support for it, so auto exposure
			// and white balance keep adjusting during a session.
			if (parameters.isAutoExposureLockSupported())
			{
				parameters.setAutoExposureLock(false);
			}
			if (parameters.isAutoWhiteBalanceLockSupported())
			{
				parameters.setAutoWhiteBalanceLock(false);
			}
			// Parameters take effect only once set back on the camera; any failure here is logged
			// and startMeasuring returns normally.
			camera.setParameters(parameters);
			prepareCamera();
		}
		catch (Exception e1)
		{
			Log.e("GuideActivity", "Exception in setting Camera Parameters: " + e1);
		}
		
	}
	
	
	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height)
	{
	}
	
	@Override
	public void surfaceCreated(SurfaceHolder holder)
	{
	}
	
	@Override
	public void surfaceDestroyed(SurfaceHolder holder)
	{
		cameraLock.lock();
		if (cameraReleased == false)
		{
			try
			{
				// The flag is set before the release steps; the preview is stopped and its
				// callback cleared before release, so no more frames are delivered to this
				// activity.
				cameraReleased = true;
				camera.stopPreview();
				camera.setPreviewCallback(null);
				camera.release();
				camera = null;
			}
			catch (Exception e1)
			{
				return;
			}
		}
		cameraLock.unlock();
	}
	
	@Override
	public boolean onTouchEvent(MotionEvent e)
	{
		return super.onTouchEvent(e);
	}
	
	/**
	 * Shows exit dialog when device back is pressed
	 */
	private void showExitDialog()
	{
		// Nothing is shown until setupExitDialog has built the dialog.
		if (exitDialog != null)
		{
			exitDialog.show();
			
			// Buttons are styled after show because AlertDialog creates them only then, and
			// getButton returns null before that; a null transformation method shows the labels as
			// written rather than in all caps.
			exitDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
			exitDialog.getButton(DialogInterface.BUTTON_NEUTRAL).setTransformationMethod(null);
			exitDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(this, android.R.color.darker_gray));
			exitDialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTransformationMethod(null);
			exitDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(this, R.color.colorPrimary));
			exitDialog.getButton(DialogInterface.BUTTON_POSITIVE).setTransformationMethod(null);
			
			// adToggle goes 1, 0, 1, 0 on successive showings: odd showings show the banner and
			// hide exitAdView, even showings show exitAdView and hide the banner when exitAdView
			// is still present.
			adToggle++;
			adToggle = adToggle % 2;
			
			if (exitAdView != null && adToggle == 0)
			{
				if (bannerAdView != null)
				{
					bannerAdView.setVisibility(View.GONE);
				}
				exitAdView.setVisibility(View.VISIBLE);
			}
			
			if (bannerAdView != null)
			{
				if (adToggle == 1)
				{
					bannerAdView.setVisibility(View.VISIBLE);
					if (exitAdView != null)
					{
						exitAdView.setVisibility(View.GONE);
					}
				}
			}
		}
	}
	
	/**
	 * Show in app payment screens
	 */
	private void showPremiumDialog()
	{
		// Posted to a main-thread Handler, so the fragment transaction runs after the current
		// click returns; the same fragment is reused until onDismiss clears it.
		new Handler().post(new Runnable()
		{
			@Override
			public void run()
			{
				FragmentTransaction ft = getSupportFragmentManager().beginTransaction();
				if (premiumDialog == null)
				{
					premiumDialog = SubscriptionDialogFragment.create();
				}
				premiumDialog.show(ft, premiumDialog.getTag());
			}
		});
	}
	
	/**
	 * Initialize generic objects
	 */
	private void setupPreferences(Bundle savedInstanceState)
	{
		sharedPreferences = getSharedPreferences("Preference", Context.MODE_PRIVATE);
		
		boolean show_debug = sharedPreferences.getBoolean("IsDebug", false);
		boolean is_flash = sharedPreferences.getBoolean("IsFlash", false);
		
		Resources res = getResources();
		// Resets the resources' configuration to Configuration defaults with the current display
		// metrics.
		Configuration conf = new Configuration();
		conf.setToDefaults();
		res.updateConfiguration(conf, res.getDisplayMetrics());
		
		PackageManager pm = getApplicationContext().getPackageManager();
		if (pm.hasSystemFeature(PackageManager.FEATURE_CAMERA_FLASH))
		{
		
		}
		
		// Created here so cameraLock exists before onResume locks it, and handler exists before
		// startMeasuring posts to it.
		cameraLock = new ReentrantLock();
		handler = new Handler();
		getWindow().setFormat(PixelFormat.UNKNOWN);
	}
	
	/**
	 * Shows the highest and lowest stored heart rate
	 */
	private void updateStats()
	{
		int max_value = 0;
		int min_value = 0;
		// pendingItems is shared app state; maxHeartRate and minHeartRate read index 0, so they
		// are called only when the list is non-empty, and an empty list hides both rows instead.
		if (AppConstants.pendingItems.size() != 0)
		{
			max_value = maxHeartRate(AppConstants.pendingItems);
			min_value = minHeartRate(AppConstants.pendingItems);
			binding.maxText.setText(String.valueOf(max_value));
			binding.minText.setText(String.valueOf(min_value));
		}
		else
		{
			binding.maxLayout.setVisibility(View.INVISIBLE);
			binding.minLayout.setVisibility(View.INVISIBLE);
		}
	}
	
	/**
	 * Linear scan starting from the first entry; for rates 70, 88 and 64 it returns 88. The list
	 * must not be empty.
	 */
	private static int maxHeartRate(List<HeartMonitorModel> array)
	{
		int max = array.get(0).getHearRate();
		for (int i = 1; i < array.size(); i++)
		{
			if (array.get(i).getHearRate() > max)
			{
				max = array.get(i).getHearRate();
			}
		}
		return max;
	}
	
	/**
	 * Same scan keeping the smallest rate; for 70, 88 and 64 it returns 64.
	 */
	private static int minHeartRate(List<HeartMonitorModel> array)
	{
		int min = array.get(0).getHearRate();
		for (int i = 1; i < array.size(); i++)
		{
			if (array.get(i).getHearRate() < min)
			{
				min = array.get(i).getHearRate();
			}
		}
		return min;
	}
	
	
	@SuppressLint ("InflateParams")
	private void setupExitDialog()
	{
		// Ui Settings
		View dialogView = LayoutInflater.from(this).inflate(R.layout.dialog_exit_, null);
		//Banner Ads
		bannerAdView = dialogView.findViewById(R.id.adViewBanner);
		//Mopub Ads
		exitAdView = dialogView.findViewById(R.id.moPubAdVieww_exit);
		
		// Both exit ads start loading when the dialog is built, not when it is shown.
		if (bannerAdView != null)
		{
			AdManager.getInstance().loadAdView(bannerAdView);
		}
		
		try
		{
			if (exitAdView != null & MoPubBannerManager.getInstance() != null)
			{
				
				MoPubBannerManager.getInstance().loadBanner(getResources().getString(R.string.mopub_cp_exit), exitAdView, MoPubView.MoPubAdSize.HEIGHT_280);
			}
		}
		catch (NullPointerException e)
		{
			e.printStackTrace();
		}
		catch (Exception e)
		{
			e.printStackTrace();
		}
		
		exitDialog = new AlertDialog.Builder(this).create();
		exitDialog.setView(dialogView);
		
		// Cancel has an empty handler; AlertDialog dismisses itself after any button click, so the
		// activity stays open.
		exitDialog.setButton(Dialog.BUTTON_NEGATIVE, getText(android.R.string.cancel), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
			}
		});
		
		// Yes destroys the exit ad view, and finishAffinity closes this activity and those below
		// it in the task that share its affinity.
		exitDialog.setButton(Dialog.BUTTON_POSITIVE, getText(android.R.string.yes), new DialogInterface.OnClickListener()
		{
			public void onClick(DialogInterface dialog, int which)
			{
				if (exitAdView != null)
				{
					
					//Mopub
					exitAdView.destroy();
					exitAdView = null;
				}
				finishAffinity();
			}
		});
	}
	
	private void startCountdown()
	{
		
		// Each call, including restarts from onTick, shows the measuring views and resets
		// startTime.
		setMeasuringUi(true);
		binding.measuringLayout.setVisibility(View.VISIBLE);
		
		startTime = SystemClock.uptimeMillis();
		// 20 seconds with one tick per second; CountDownTimer delivers onTick and onFinish on the
		// thread that created it.
		CountDownTimer ct = new CountDownTimer(20000, 1000)
		{
			
			public void onTick(long millisUntilFinished)
			{
				// A session advances only while fingerStateText reads exactly "true". Progress is
				// the elapsed share of 20000 ms: with 15000 ms left, (5000 / 20000) * 100 gives
				// 25.
				if (binding.fingerStateText.getText().toString().equals("true"))
				{
					int counter = (int) ((20000 - millisUntilFinished) / 20000.0F * 100.0);
					binding.progressBar.setProgress(counter);
					// Buzzes once per tick while the finger is detected.
					vibrate();
					
				}
				else
				{
					// Any other text starts over: red thumb, ring back to 0, this timer cancelled
					// and a new one started, so startTime and the full 20 seconds begin again.
					binding.thumbImage.setImageDrawable(getDrawable(R.drawable.thumb_red));
					setProgressValue("0");
					cancel();
					
					// Redo countdown
					startCountdown();
				}
			}
			
			// Any exception from finishMeasurement, such as non-numeric bpm text in
			// Integer.valueOf, is caught here. In that case the UI is reset and measuring is cleared.
			public void onFinish()
			{
				try
				{
					finishMeasurement();
					binding.measuringLayout.setVisibility(View.INVISIBLE);
					setMeasuringUi(false);
					measuring = false;
				}
				catch (Exception e)
				{
					e.printStackTrace();
					binding.measuringLayout.setVisibility(View.INVISIBLE);
					setMeasuringUi(false);
					measuring = false;
				}
				
			}
		};
		// Stored so onPause can cancel whichever timer is current.
		countDownTimer = ct;
		ct.start();
	}
	
	private void vibrate()
	{
		// Kept in the field so onPause and onDestroy can cancel it.
		vibrator = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
		
		// From API 26 a one-shot waveform plays: 0 ms at amplitude 0, then 50 ms at amplitude 20
		// on the 1 to 255 scale; repeat index -1 means it plays once. Older devices get a plain 20
		// ms buzz.
		if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O)
		{
			long[] pattern = {0, 50};
			int[] mAmplitudes = {0, 20};
			VibrationEffect mVibrationEffect = VibrationEffect.createWaveform(pattern, mAmplitudes, -1);
			vibrator.vibrate(mVibrationEffect);
		}
		else
		{
			vibrator.vibrate(20);
		}
	}
	
	private void prepareSession()
	{
		
	}
	
	// Sizes the camera preview and registers the surface callback
	private void setupPreview()
	{
		// Starts with the bpm visible and the ring at 0.
		binding.bpmText.setVisibility(View.VISIBLE);
		
		binding.progressBar.setProgress(0.0f);
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		
		int topBottomPadding = 0;
		int previewScreenHeight = (int) (metrics.heightPixels / metrics.density);  // in dp
		
		//Logic to calculate top and bottom area
		if (previewScreenHeight < 400)
		{
			topBottomPadding = 32;
		}
		else if (previewScreenHeight <= 720 && previewScreenHeight >= 400)
		{
			topBottomPadding = 50;
		}
		else if (previewScreenHeight > 720)
		{
			topBottomPadding = 90;
		}
		int realPreviewHeight = previewScreenHeight - 25;
		
		realPreviewHeight -= 48 + topBottomPadding;
		double d = (double) realPreviewHeight * 0.35;
		int w = ((int) d * 3) / 4;
		int h = (int) d;
		ViewGroup.LayoutParams vp = binding.preview.getLayoutParams();
		float density = metrics.density;
		int ph = (int) (h * density) / 4;
		int pw = (int) (w * density) / 4;
		vp.height = ph * 4 - 3;
		vp.width = pw * 4 - 2;
		binding.preview.setLayoutParams(vp);
		
		// The preview is laid out as a 145 dp square centered in its RelativeLayout parent.
		RelativeLayout.LayoutParams lp = new RelativeLayout.LayoutParams(AppUtils.dpToPx(145), AppUtils.dpToPx(145));
		lp.addRule(RelativeLayout.CENTER_IN_PARENT);
		binding.preview.setLayoutParams(lp);
		
		// Registers this activity for surface events; only surfaceDestroyed does any work.
		surfaceHolder = binding.preview.getHolder();
		surfaceHolder.addCallback(this);
	}
	
	private void prepareCamera()
	{
		
	}
	
	@Override
	public boolean onNavigationItemSelected(MenuItem item)
	{
		Intent goTo;
		// Closes the drawer before acting on any item, including unhandled ones.
		binding.drawerLayout.closeDrawer(Gravity.START);  // close drawer panel
		switch (item.getItemId())
		{
			case R.id.nav_more_app:
				goTo = AppUtils.createViewIntent();
				startActivity(goTo);
				break;
			case R.id.drawer_remove_ad:
				// Remove ads starts a purchase through billingManager with request code 123.
				billingManager.launchPurchase("android.hrmw.purchased", 123, AppConstants.PURCHASE_PAYLOAD);
				break;
			case R.id.nav_share:
				goTo = AppUtils.createShareIntent();
				startActivity(goTo);
				break;
			// Do nothing
			default:
				// Unknown items are still reported as handled.
				return true;
		}
		
		return true;
	}
	
	/**
	 * Starts the purchase flow for the given product
	 * @param shopReference id of the product to buy
	 */
	@Override
	public void onPurchaseSelected(String shopReference)
	{
		// startPurchase picks a one-time purchase or a subscription from the reference.
		startPurchase(shopReference);
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		// super gets the result only when the billing manager's handleActivityResult returns true.
		if (BillingManager.getInstance().handleActivityResult(requestCode, resultCode, data))
		{
			super.onActivityResult(requestCode, resultCode, data);
		}
	}
	
	// For in the payment result
	private void startPurchase(String str)
	{
		// item_lifetime is bought as a one-time purchase, and every other reference goes through
		// subscribe; both callbacks handle the outcome the same way.
		if (str.equals("item_lifetime"))
		{
			BillingManager.getInstance().purchase(this, str, success -> {
				// The premium flag is saved before anything else, so any later read of
				// KEY_PREMIUM, such as the cp button check in onCreate, sees premium.
				if (success)
				{
					//Set premium
					PrefsManager.getInstance().putBoolean(AppConstants.KEY_PREMIUM, true);
					if (premiumDialog != null)
					{
						premiumDialog.dismiss();
					}
					
					Toast.makeText(this, "Payment Successful! Restarting App", Toast.LENGTH_LONG).show();
					// Start the app again for immediate effect to apply remove ads
					finish();
					startActivity(new Intent(getApplicationContext(), SplashscreenActivity.class));
				}
				else
				{
					// A duration of 0 is Toast.LENGTH_SHORT.
					Toast.makeText(this, "Payment not successful", 0).show();
				}
			});
		}
		else
		{
			BillingManager.getInstance().subscribe(this, str, success -> {
				if (success)
				{
					//Set premium
					PrefsManager.getInstance().putBoolean(AppConstants.KEY_PREMIUM, true);
					if (premiumDialog != null)
					{
						premiumDialog.dismiss();
					}
					Toast.makeText(this, "Payment Successful! Restarting App", Toast.LENGTH_LONG).show();
					finish();
					startActivity(new Intent(getApplicationContext(), SplashscreenActivity.class));
				}
				else
				{
					Toast.makeText(this, "Payment not successful", 0).show();
				}
			});
		}
	}
	
	@Override
	public void onDismiss(DialogInterface dialog)
	{
		// Also clears the ad manager, and without a stored fragment showPremiumDialog creates a
		// new one next time.
		AdManager.getInstance().clear();
		// safely clear the Dialog reference
		premiumDialog = null;
	}
	
	/**
	 * Runnable whose run does nothing; startMeasuring posts it as noOpTask.
	 */
	class EmptyRunnable implements Runnable
	{
		@Override
		public void run()
		{
			// Left empty intentionally
		}
	}
}

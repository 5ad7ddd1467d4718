/*
 * Shows the stored heart-rate records as a bar chart of per-date averages, a max/min/average
 * summary and a list, and handles delete, detail, measure, reminder and cloud-backup actions.
 * onCreateView binds views and listeners; onResume, onHiddenChanged and deletions call refreshUi,
 * which reads the shared AppConstants.pendingItems list and either shows the empty state or
 * configures the chart (which queries the database itself) and rebuilds the list. Cloud backup
 * runs straight away when the removeAdsKey preference is set; otherwise a dialog with a
 * five-second countdown ends in a rewarded ad, and only a successful reward starts the backup. The
 * backup exports a CSV on a worker thread and uploads it to Google Drive once the drive manager's
 * LiveData reports a UID.
 */
package app.fragments;

import app.download.DownloadListener;
import app.ui.adapter.HistoryAdapter;

import analytics.Analytics;
import app.backup.CsvExporter;
import app.core.AppConstants;
import app.core.AppUtils;
import app.core.PrefsManager;
import app.core.PrivatePrefs;
import app.core.ToastHelper;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.resources.ResourceIdsTertiary;
import app.resources.StringRes;
import app.tracking.ActivityTracker;

import ads.AdManager;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.teltario.heartrate.helper.backup.gdrive.AllDialogsKt;
import com.teltario.heartrate.helper.backup.gdrive.GDriveManager;
import com.teltario.heartrate.helper.backup.gdrive.GDriveRepo;
import com.teltario.heartrate.model.HeartMonitorModel;
import com.teltario.heartrate.views.activities.BPMResultActivity;
import com.teltario.heartrate.views.activities.MainActivity;
import com.teltario.heartrate.views.activities.NotificationActivity;
import com.teltario.heartrate.views.activities.ResultActivity;
import com.github.mikephil.charting.charts.CombinedChart;
import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.data.CombinedData;
import com.github.mikephil.charting.formatter.ValueFormatter;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;
import com.orm.SugarRecord;
import com.orm.query.Select;

import java.io.File;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import kotlin.Unit;
import kotlin.jvm.functions.Function0;

import me.grantland.widget.AutofitTextView;

/**
 * Acts as the listener for the history adapter (delete and detail callbacks) as well as for
 * download progress and completion.
 */
public class StatisticsFragment extends Fragment implements DownloadListener {
    public HistoryAdapter historyAdapter;
    private Context context;
    private Activity activity;
    RecyclerView recyclerView;
    ImageView emptyIcon;
    ProgressBar progressBar;
    private Handler handler;
    CombinedChart chart;
    TextView titleText;
    TextView subtitleText;
    AutofitTextView maxText;
    AutofitTextView minText;
    AutofitTextView avgText;
    LinearLayout primaryLayout;
    LinearLayout secondaryLayout;
    ImageView emptyImage;
    ImageView dataImage;
    View rootView;
    LinearLayout noDataLayout;
    TextView addRecordButton;
    AlertDialog dialog;
    TextView countdownText;
    TextView measureText;
    boolean timedOut = false;
    CountDownTimer countDownTimer = null;
    /**
     * Seconds shown in the countdown text, rounded up from the timer's remaining milliseconds.
     */
    private Long secondsLeft = 0L;
    /**
     * Both tasks run empty methods; onHiddenChanged posts and removes delayedTask, and
     * cancelHandler removes cleanupTask.
     */
    Runnable cleanupTask = () -> noOpFirst();
    Runnable delayedTask = () -> noOpSecond();
    private final GDriveManager driveManager = GDriveManager.Companion.getInstance();
    private final GDriveRepo driveRepo = GDriveRepo.Companion.getInstance();
    DownloadListener callback;
    List allRecords;
    int recordCount;
    /**
     * Set by configureChart and ordered by record_date; its indexes match the chart's x values and
     * the axis labels.
     */
    List<HeartMonitorModel> records;
    Iterator recordIterator;

    // Average heart rate of the records stored for the given date
    private int averageHeartRateOn(String date) {
        int i;
        int sum = 0;
        String[] args = {date};
        // Iterates over every record whose record_date equals the given string exactly.
        recordIterator = SugarRecord.findAsIterator(HeartMonitorModel.class, "record_date=?", args);
        for (i = 0; recordIterator.hasNext(); i++) {
            HeartMonitorModel next = (HeartMonitorModel) recordIterator.next();
            sum += next.getHearRate();
        }
        // With no matching record, the divisor becomes 1 so the result is 0 instead of an
        // ArithmeticException; with rates 70 and 81 the result is 151 / 2 = 75, since integer
        // division truncates.
        if (i == 0) {
            i = 1;
        }
        return sum / i;
    }

    /**
     * Checks the network first; then the removeAdsKey preference decides between an immediate
     * backup and the rewarded-ad dialog.
     */
    private void saveToCloud() {
        Analytics.getInstance().logEvent("CloudBackupClicked", "ProfileFragment-saveToCloud");
        if (!AppUtils.isNetworkConnected()) {
            ToastHelper.showBoldToast(getString(StringRes.noInternet));
            return;
        }
        if (PrefsManager.getInstance().getBoolean(AppConstants.removeAdsKey, false)) {
            // This path skips the empty check, so an empty list is reported later by
            // backupInBackground.
            startBackup();
        } else if (AppConstants.pendingItems.isEmpty()) {
            ToastHelper.showBoldToast(getString(StringRes.noRecordsToBackup));
        } else {
            showUploadDialog("upload");
        }
    }

    private void startCountdown() {
        // Cancels any earlier timer so that only one countdown can reach onFinish and show an ad.
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
        countDownTimer = new CountDownTimer(5000L, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Adding 1 rounds up: 4995 ms left shows 5 and 995 ms left shows 1.
                secondsLeft = millisUntilFinished / 1000 + 1;
                countdownText.setText(getString(StringRes.countdownPrefix) + secondsLeft);
            }

            @Override
            public void onFinish() {
                AdManager ads = AdManager.INSTANCE;

                // Records that the countdown ran to the end, as opposed to being cancelled.
                timedOut = true;

                // If an ad is ready it is shown; otherwise the user gets a toast and a new ad load
                // is requested for a later attempt.
                if (!ads.isRewardedUnavailable()) {
                    ads.showRewardedAd(requireActivity(), new OnSuccessListener<Boolean>() {
                        @Override
                        public void onSuccess(Boolean success) {
                            onRewardedResult(success);
                        }
                    });
                } else {
                    Toast.makeText(
                            requireContext(),
                            getString(StringRes.adUnavailable),
                            Toast.LENGTH_SHORT
                    ).show();
                    ads.loadRewardedAd(requireActivity());
                }

                // The dialog closes in both branches, once the ad has been requested or the toast
                // shown.
                if (dialog.isShowing()) {
                    dialog.dismiss();
                }
            }

            private void onRewardedResult(Boolean success) {
                // Unboxes the Boolean, so only a true reward result starts the backup.
                if (success) {
                    startBackup();
                }
            }
        };
        countDownTimer.start();
    }

    /**
     * Builds one bar per entry in records, which configureChart must fill first; each bar's height
     * is the average of all records on that entry's date. For example, two records on one date
     * with rates 70 and 80 give bars at x=0 and x=1, both of height 75. secondEntries gets no
     * entries, so dataSet2 draws no bars.
     */
    private BarData buildChartData() {
        List<BarEntry> firstEntries = new ArrayList<>();
        List<BarEntry> secondEntries = new ArrayList<>();
        SugarRecord.listAll(HeartMonitorModel.class);
        for (int i = 0; i < records.size(); i++) {
            HeartMonitorModel m1 = records.get(i);
            firstEntries.add(new BarEntry(i, averageHeartRateOn(m1.getRecordDate())));
        }
        BarDataSet dataSet1 = new BarDataSet(firstEntries, "");
        dataSet1.setColor(Color.rgb(0xFE, 0x15, 0x4A));
        dataSet1.setValueTextColor(Color.rgb(128, 128, 128));
        dataSet1.setValueTextSize(10.0f);
        dataSet1.setAxisDependency(YAxis.AxisDependency.LEFT);
        BarDataSet dataSet2 = new BarDataSet(secondEntries, "");
        dataSet2.setStackLabels(new String[]{"Stack 1", "Stack 2"});
        dataSet2.setColors(Color.rgb(0xFE, 0x15, 0x4A), Color.rgb(0xAD, 0x08, 0x26));
        dataSet2.setValueTextColor(Color.rgb(61, 165, 255));
        dataSet2.setValueTextSize(12.0f);
        dataSet2.setAxisDependency(YAxis.AxisDependency.LEFT);
        BarData combo = new BarData(dataSet1, dataSet2);
        // Width is in x-axis units, and the bars are spaced one unit apart.
        combo.setBarWidth(0.06f);
        return combo;
    }

    /**
     * Reads index 0 without a check, so the list must not be empty; refreshUi only calls this and
     * minHeartRate when pendingItems has items.
     */
    private static int maxHeartRate(List<HeartMonitorModel> records) {
        int max = records.get(0).getHearRate();
        for (int i = 1; i < records.size(); i++) {
            if (records.get(i).getHearRate() > max)
                max = records.get(i).getHearRate();
        }
        return max;
    }

    private static int minHeartRate(List<HeartMonitorModel> records) {
        int min = records.get(0).getHearRate();
        for (int i = 1; i < records.size(); i++) {
            if (records.get(i).getHearRate() < min)
                min = records.get(i).getHearRate();
        }
        return min;
    }

    private static void noOpFirst() {
    }

    private static void noOpSecond() {
    }

    /**
     * Returns null in place of Kotlin's Unit to satisfy Function0; runAfterAd's callers ignore the
     * value.
     */
    private Unit openNotificationScreen() {
        startActivity(new Intent(requireContext(), NotificationActivity.class));
        return null;
    }

    private void onSetReminderClicked(View v) {
        Analytics.getInstance().logEvent("clicked", "set_reminder_StatisticsFragment");
        // Opens the reminder screen only through runAfterAd, which runs the callback after its ad
        // handling.
        AdManager.INSTANCE.runAfterAd(requireActivity(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return openNotificationScreen();
            }
        });
    }

    /**
     * The activity was captured when the click happened; it is null-checked because getActivity
     * may have returned null.
     */
    private static Unit openMeasure(MainActivity main) {
        MainActivity activity = main;

        if (activity != null) {
            activity.triggerFabClick();
        }

        return null;
    }

    private void onMeasureClicked(View v) {
        Analytics.getInstance().logEvent("clicked", "tv_measure_StatisticsFragment");
        // Taken before the ad, so the callback does not depend on the fragment still being
        // attached when it runs.
        MainActivity activity = (MainActivity) getActivity();
        AdManager.INSTANCE.runAfterAd(requireActivity(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return openMeasure(activity);
            }
        });
    }

    private static Unit openAddRecord(MainActivity main) {
        MainActivity activity = main;

        if (activity != null) {
            activity.triggerFabClick();
        }

        return null;
    }

    private void onAddRecordClicked(View v) {
        Analytics.getInstance().logEvent("clicked", "btn_add_new_recordStatisticsFragment");
        MainActivity activity = (MainActivity) getActivity();
        AdManager.INSTANCE.runAfterAd(requireActivity(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return openAddRecord(activity);
            }
        });
    }

    private void onCloudBackupClick(View v) {
        saveToCloud();
    }

    private Unit startIntent(Intent intent) {
        startActivity(intent);
        return null;
    }

    /**
     * Static because it only logs and dismisses, and uses no fragment state.
     */
    private static void onDeleteRecordNo(DialogInterface dialogInterface, int i) {
        Analytics.getInstance().logEvent("clicked", "btn_delete_record_no_StatisticsFragment");
        dialogInterface.dismiss();
    }

    /**
     * After the delete, pendingItems is reloaded from the database so the list, chart, summary and
     * empty state all see the change.
     */
    private void onDeleteRecordYes(Long id, DialogInterface dialogInterface, int i) {
        Analytics.getInstance().logEvent("clicked", "btn_delete_record_yes_StatisticsFragment");
        // The record is re-read by id from the database before it is deleted.
        HeartMonitorModel savedRecord = SugarRecord.findById(HeartMonitorModel.class, id);
        savedRecord.delete();
        AppConstants.pendingItems = SugarRecord.listAll(HeartMonitorModel.class);
        refreshUi();
        // Uses the activity cached in onCreateView as the toast's context.
        Toast.makeText(activity, getString(StringRes.recordDeleted), Toast.LENGTH_SHORT).show();
    }

    @Override
    public void onDeleteRecord(Long id) {
        Analytics.getInstance().logEvent("clicked", "delete_dialog_opened_StatisticsFragment");
        // Confirming deletes the record by id; cancelling only logs and dismisses the dialog.
        new AlertDialog.Builder(activity)
                .setCancelable(true)
                .setMessage(getString(StringRes.deleteRecordMessage))
                .setPositiveButton(getString(StringRes.deleteRecordYes), (dialogInterface, i) -> onDeleteRecordYes(id, dialogInterface, i))
                .setNegativeButton(getString(StringRes.cancel), (dialogInterface, i) -> onDeleteRecordNo(dialogInterface, i))
                .show();
    }

    @Override
    public void onProgress(int displayToast) {
    }

    @Override
    public void onDownloadComplete() {
        Log.d("downloaded", "downloaded");
        // Reuses the visible branch of onHiddenChanged: it rebuilds if ResultActivity asked for a
        // refresh, or otherwise schedules delayedTask when there are no items.
        onHiddenChanged(false);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Only the drive manager's sign-in request code is handled here; other results only
            // reach super.
            if (requestCode == driveManager.getRC_SIGN_IN()) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    // getResult throws ApiException when sign-in failed; both failure paths
                    // dismiss the progress dialog so it does not stay on screen.
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    Log.w("StatisticsFragment", "HandleSignInResult");
                    driveManager.handleSignInResult((AppCompatActivity) requireActivity(), account);
                } catch (ApiException e) {
                    AllDialogsKt.dismissProgressDialog();
                    Log.e("StatisticsFragment", "Google sign in failed: " + e);
                }
            }
        } catch (Exception e2) {
            // Catches anything else thrown while handling the result, for example requireActivity
            // when the fragment is no longer attached.
            e2.printStackTrace();
            AllDialogsKt.dismissProgressDialog();
            Log.i("Google sign in Exception   %s", e2.getMessage());
        }
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        rootView = inflater.inflate(LayoutRes.fragmentStatistics, container, false);
        Analytics.getInstance().startScreen("StatisticsFragment");
        // context and activity are cached here and used later by dialogs, the adapter and toasts.
        context = getContext();
        activity = getActivity();
        ActivityTracker.INSTANCE.register(requireContext());
        // Created on the thread running onCreateView (the main thread), so delayed tasks posted to
        // it run on the UI thread.
        handler = new Handler();
        measureText = rootView.findViewById(ResourceIds.measureTextId);
        emptyIcon = rootView.findViewById(ResourceIds.emptyIconId);
        primaryLayout = rootView.findViewById(ResourceIds.primaryLayoutId);
        secondaryLayout = rootView.findViewById(ResourceIds.secondaryLayoutId);
        recyclerView = rootView.findViewById(ResourceIds.recyclerViewId);
        progressBar = rootView.findViewById(ResourceIds.progressBarId);
        dataImage = rootView.findViewById(ResourceIds.dataImageId);
        titleText = rootView.findViewById(ResourceIds.titleTextId);
        subtitleText = rootView.findViewById(ResourceIds.subtitleTextId);
        maxText = rootView.findViewById(ResourceIds.maxTextId);
        minText = rootView.findViewById(ResourceIds.minTextId);
        avgText = rootView.findViewById(ResourceIds.avgTextId);
        callback = this;
        noDataLayout = rootView.findViewById(ResourceIds.noDataLayoutId);
        addRecordButton = rootView.findViewById(ResourceIds.addRecordButtonId);
        chart = rootView.findViewById(ResourceIds.chartId);
        emptyImage = rootView.findViewById(ResourceIds.emptyImageId);
        // Loaded once here; refreshUi and configureChart use pendingItems and records instead.
        allRecords = SugarRecord.listAll(HeartMonitorModel.class);
        rootView.findViewById(ResourceIds.setReminderButtonId).setOnClickListener(v -> onSetReminderClicked(v));
        measureText.setOnClickListener(v -> onMeasureClicked(v));
        addRecordButton.setOnClickListener(v -> onAddRecordClicked(v));
        // The cloud-backup click handler is attached to the host's menu icon, and only when a host
        // activity is present.
        MainActivity activity = (MainActivity) getActivity();
        if (activity != null) {
            activity.getMenuIcon().setOnClickListener(v -> onCloudBackupClick(v));
        }
        return rootView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Analytics.getInstance().endScreen("StatisticsFragment");
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Removes pending handler work and stops the countdown, so neither fires after the
        // fragment leaves its activity.
        cancelHandler();
        if (countDownTimer != null) {
            countDownTimer.cancel();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (ResultActivity.shouldRefresh) {
                // Detaching and re-attaching rebuilds the view; the flag is then cleared so the
                // next show does not rebuild again.
                getFragmentManager().beginTransaction().detach(this).attach(this).commit();
                ResultActivity.shouldRefresh = false;
                refreshUi();
            } else if (AppConstants.pendingItems.size() == 0 && delayedTask != null) {
                // Scheduled only when there are no items, and removed again when the fragment is
                // hidden before the two seconds pass.
                handler.postDelayed(delayedTask, 2000L);
            }
        } else if (delayedTask != null) {
            handler.removeCallbacks(delayedTask);
        }
    }

    @Override
    public void onResume() {
        // Runs before super.onResume, so the views are up to date before the fragment counts as
        // resumed.
        refreshUi();
        super.onResume();
    }

    @Override
    public void onDetailClick(String heartRate, String presentDate, String formattedTime, String clockFace, Long id) {
        // Integer.parseInt throws NumberFormatException if heartRate is not a whole number; the 0
        // and true arguments are fixed for every detail view.
        HeartMonitorModel data = new HeartMonitorModel(Integer.parseInt(heartRate), presentDate, formattedTime, 0, clockFace, true);
        Intent intent = new Intent(activity, BPMResultActivity.class);
        // The keys heartMonitorModel, id and isFromHistory must match what the receiving activity
        // reads.
        intent.putExtra("heartMonitorModel", data);
        intent.putExtra("id", id);
        intent.putExtra("isFromHistory", true);
        Log.d("TAGHEARTRATE", "onDetailClick: " + id);
        Analytics.getInstance().logEvent("clicked", "item_detail_record_StatisticsFragment");
        AdManager.INSTANCE.runAfterAd(requireActivity(), new Function0<Unit>() {
            @Override
            public Unit invoke() {
                return startIntent(intent);
            }
        });
    }

    public void showUploadDialog(String s) {
        // The countdown starts before the dialog exists; onTick writes to countdownText, which is
        // assigned a few lines below.
        startCountdown();
        View inflate = LayoutInflater.from(getActivity()).inflate(LayoutRes.uploadDialog, null);
        TextView textView = inflate.findViewById(ResourceIds.cancelButtonId);
        TextView dialogMessage = inflate.findViewById(ResourceIds.dialogMessageId);
        countdownText = inflate.findViewById(ResourceIds.countdownTextId);
        // Any value other than "upload" selects the download text.
        dialogMessage.setText(s.equals("upload") ? StringRes.uploadText : StringRes.downloadText);
        dialog = new AlertDialog.Builder(context).create();
        dialog.setView(inflate);
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        textView.setOnClickListener(v -> dismissDialogAndTimer(v));
        // Cancelling by back press or an outside tap stops the timer, so no ad is shown for a
        // dismissed dialog.
        dialog.setOnCancelListener(d -> countDownTimer.cancel());
        if (dialog != null) {
            dialog.show();
            // AlertDialog buttons are only created once show() has run.
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, android.R.color.darker_gray));
            dialog.getButton(DialogInterface.BUTTON_NEGATIVE).setTransformationMethod(null);
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, ResourceIdsTertiary.dialogButtonColor));
            dialog.getButton(DialogInterface.BUTTON_POSITIVE).setTransformationMethod(null);
        }
    }

    private void signInToGoogle() {
        // Starts the sign-in flow; its result comes back through onActivityResult and then the
        // drive manager's LiveData.
        driveManager.intGoogleSignIn((AppCompatActivity) requireActivity());
        driveManager.googleLoginCode(null, this);
    }

    private void uploadAfterSignIn(File file, String uidString) {
        // Null emissions are ignored. A UID is stored in private prefs, the file is uploaded, and
        // the observers are removed so that later emissions do not upload again.
        if (uidString != null) {
            PrivatePrefs.putString("UID", uidString);
            driveRepo.saveToGDrive(requireActivity(), uidString, file);
            driveManager.getLiveData().removeObservers(getViewLifecycleOwner());
        }
    }

    private void uploadWithAccount(File file, String uidString) {
        // Same as uploadAfterSignIn but for an account that is already signed in, so the UID is
        // not stored again.
        if (uidString != null) {
            driveRepo.saveToGDrive(requireActivity(), uidString, file);
            driveManager.getLiveData().removeObservers(getViewLifecycleOwner());
        }
    }

    // Runs on a worker thread; UI work is posted back to the main thread
    private void backupInBackground() {
        // The try block also covers requireActivity, which throws if the fragment is detached
        // while this thread runs.
        try {
            if (driveManager == null) return;
            if (AppConstants.pendingItems.isEmpty()) {
                // Toasts must be shown on the UI thread, so the message is posted there from the
                // worker.
                requireActivity().runOnUiThread(() -> showBackupError());
                return;
            }
            // If the export returns null or no file exists, the method ends without any message.
            File file = CsvExporter.INSTANCE.exportToFile(requireActivity(), "BackupLocal", "Backup.csv");
            if (file != null && file.exists()) {
                GoogleSignInAccount account = driveManager.getLastSignInAccount(requireActivity());
                // With no signed-in account, sign-in is started and the upload waits for the UID
                // to arrive through LiveData.
                if (account == null) {
                    requireActivity().runOnUiThread(() -> {
                        signInToGoogle();
                        driveManager.getLiveData().observe(getViewLifecycleOwner(), result -> uploadAfterSignIn(file, result));
                    });
                } else {
                    requireActivity().runOnUiThread(() -> {
                        // The observer is registered before handleSignInResult runs, so the UID
                        // that call emits is not missed.
                        driveManager.getLiveData().observe(getViewLifecycleOwner(), result -> uploadWithAccount(file, result));
                        driveManager.handleSignInResult((AppCompatActivity) requireActivity(), account);
                    });
                }
            }
        } catch (Exception e) {
            Log.e("StatisticsFragment", "onClick: " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    private void showBackupError() {
        ToastHelper.showBoldToast(getString(StringRes.noRecordsToBackup));
    }

    private void startBackup() {
        // Each call starts a new thread, so the CSV export and drive lookup stay off the main
        // thread.
        new Thread(() -> backupInBackground()).start();
    }

    private void dismissDialogAndTimer(View v) {
        countDownTimer.cancel();
        dialog.dismiss();
    }

    /**
     * Sets up the axes and their styling, loads records sorted by date, builds the bar data and
     * maps each x index to its record's date.
     */
    private void configureChart() {
        chart.getDescription().setEnabled(false);
        chart.setBackgroundColor(Color.WHITE);
        chart.setDrawGridBackground(false);
        chart.setDrawBarShadow(false);
        chart.setHighlightFullBarEnabled(false);
        chart.setDrawOrder(new CombinedChart.DrawOrder[]{
                CombinedChart.DrawOrder.BAR
        });
        AxisBase rightAxis = chart.getAxisRight();
        rightAxis.setDrawGridLines(false);
        rightAxis.enableGridDashedLine(10f, 10f, 2f);
        rightAxis.setAxisMinimum(0f);
        rightAxis.setDrawLabels(false);
        AxisBase leftAxis = chart.getAxisLeft();
        leftAxis.setDrawGridLines(true);
        leftAxis.enableGridDashedLine(10f, 10f, 2f);
        leftAxis.setAxisMinimum(0f);
        XAxis xAxis = chart.getXAxis();
        xAxis.setPosition(XAxis.XAxisPosition.BOTTOM);
        xAxis.setAxisMinimum(0.0f);
        xAxis.setGranularity(1.0f);
        xAxis.setDrawGridLines(false);
        chart.getAxisLeft().setCenterAxisLabels(false);
        chart.getAxisLeft().setTextColor(-6578266);
        AxisBase leftAxis1 = chart.getAxisLeft();
        leftAxis1.setAxisMinimum(0f);
        // The left axis always spans 0 to 160, whatever the data holds.
        leftAxis1.setAxisMaximum(160f);
        chart.animateY(1500);
        chart.getLegend().setEnabled(false);
        chart.setTouchEnabled(true);
        CombinedData data = new CombinedData();
        // Must run before buildChartData, which reads records for both bar positions and dates.
        records = Select
                .from(HeartMonitorModel.class)
                .orderBy("record_date")
                .list();
        data.notifyDataChanged();
        data.setData(buildChartData());
        // The x range ends at the last bar index, so there is no empty slot after it.
        xAxis.setAxisMaximum(data.getXMax());
        List<String> dateList = new ArrayList<>();
        for (int i = 0; i < records.size(); i++) {
            dateList.add(records.get(i).getRecordDate());
        }
        xAxis.setValueFormatter(new ValueFormatter() {
            @Override
            public String getFormattedValue(float value) {
                int index = (int) value;
                // Maps a bar index to its date and labels anything out of range with an empty
                // string; with 3 records, 2.0 gives the third date and 3.0 gives "".
                if (index >= 0 && index < dateList.size()) {
                    return dateList.get(index);
                }
                return "";
            }
        });
        chart.setData(data);
        chart.setDoubleTapToZoomEnabled(true);
        chart.setScaleEnabled(true);
        // At most seven bars are visible at once; the rest are reached by scrolling.
        chart.setVisibleXRangeMaximum(7f);
        chart.invalidate();
    }

    private void refreshRecordList() {
        updateEmptyState();
        // A null entry is added after the first three records, or after every third one
        List<HeartMonitorModel> displayList = new ArrayList<>();
        // With 1 to 3 items, a single null follows them; otherwise nulls are inserted before
        // indexes 3, 6 and so on. For example, 7 items give [0,1,2,null,3,4,5,null,6], and 0 items
        // give an empty list.
        if (AppConstants.pendingItems.size() == 1 || AppConstants.pendingItems.size() == 2 || AppConstants.pendingItems.size() == 3) {
            displayList.addAll(AppConstants.pendingItems);
            displayList.add(null);
        } else {
            for (int i = 0; i < AppConstants.pendingItems.size(); i++) {
                if (i > 0 && i % 3 == 0) {
                    displayList.add(null);
                }
                displayList.add(AppConstants.pendingItems.get(i));
            }
        }
        // A new adapter is built on each refresh, with this fragment receiving its delete and
        // detail callbacks.
        historyAdapter = new HistoryAdapter(activity, displayList, this);
        recyclerView.setAdapter(historyAdapter);
        recyclerView.setVisibility(View.VISIBLE);
        progressBar.setVisibility(View.GONE);
    }

    private void updateEmptyState() {
        // With no items the summary values are reset to 0 and the add button is hidden behind the
        // no-data layout.
        if (AppConstants.pendingItems.size() == 0) {
            noDataLayout.setVisibility(View.VISIBLE);
            addRecordButton.setVisibility(View.GONE);
            maxText.setText("0");
            minText.setText("0");
            avgText.setText("0");
        } else {
            noDataLayout.setVisibility(View.GONE);
            addRecordButton.setVisibility(View.VISIBLE);
            progressBar.setVisibility(View.GONE);
        }
    }

    public void refreshUi() {
        // pendingItems drives visibility, the summary and the list, while the chart reads the
        // database directly in configureChart.
        recordCount = AppConstants.pendingItems.size();
        if (recordCount == 0) {
            chart.setVisibility(View.GONE);
            recyclerView.setVisibility(View.GONE);
            progressBar.setVisibility(View.GONE);
            dataImage.setVisibility(View.GONE);
            emptyImage.setVisibility(View.VISIBLE);
            subtitleText.setVisibility(View.GONE);
            titleText.setVisibility(View.GONE);
            updateEmptyState();
        } else {
            chart.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.VISIBLE);
            dataImage.setVisibility(View.VISIBLE);
            emptyImage.setVisibility(View.GONE);
            subtitleText.setVisibility(View.VISIBLE);
            titleText.setVisibility(View.VISIBLE);
            addRecordButton.setVisibility(View.VISIBLE);
            subtitleText.setText(ActivityTracker.INSTANCE.getSessionName());
            try {
                // Chart errors are only logged, so the summary and list still update when the
                // chart fails.
                configureChart();
            } catch (Exception e) {
                Log.d("StatisticsFragment", "onCreateView: " + e.getMessage());
            }
            if (AppConstants.pendingItems.size() == 0) {
                maxText.setText("0");
                minText.setText("0");
                avgText.setText("0");
            } else {
                maxText.setText(String.valueOf(maxHeartRate(AppConstants.pendingItems)));
                minText.setText(String.valueOf(minHeartRate(AppConstants.pendingItems)));
                // The average is taken over the same records as max and min.
                int sum = 0;
                for (int i = 0; i < AppConstants.pendingItems.size(); i++) {
                    sum += AppConstants.pendingItems.get(i).getHearRate();
                }
                // Integer average over pendingItems: 70, 75 and 81 give 226 / 3 = 75.
                avgText.setText(String.valueOf(sum / AppConstants.pendingItems.size()));
            }
            LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
            recyclerView.setLayoutManager(layoutManager);
            progressBar.setVisibility(View.GONE);
            refreshRecordList();
        }
        MainActivity activity = (MainActivity) getActivity();
    }

    void cancelHandler() {
        // Checks for null because onDetach can run when onCreateView never created the handler.
        if (handler != null && cleanupTask != null) {
            handler.removeCallbacks(cleanupTask);
        }
    }
}

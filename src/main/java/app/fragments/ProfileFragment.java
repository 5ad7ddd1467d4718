/*
 * Drives the profile tab: it fills the screen from the saved profile and the latest heart-rate
 * reading, opens settings screens, and backs up or restores a Backup.csv file through Google
 * Drive. A sync tap goes through performSync. Users without the removeAdsKey flag first get a
 * dialog with a five-second countdown and then a rewarded ad, and only a successful reward runs
 * uploadBackup or downloadBackup. Both backup paths sign the user in when needed and wait on
 * driveManager's LiveData. Its emitted string is either passed to the upload call or used as a key
 * to look up a file id in Firebase. The timer, dialog and countdownText fields are shared by
 * startCountdown, showBackupDialog and the close handlers, and are torn down in onDestroyView.
 */
package app.fragments;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Looper;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.app.AppCompatActivity;
import androidx.core.content.ContextCompat;
import androidx.databinding.DataBindingUtil;
import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentTransaction;

import com.teltario.heartrate.helper.backup.gdrive.AllDialogsKt;
import com.teltario.heartrate.helper.backup.gdrive.GDriveManager;
import com.teltario.heartrate.helper.backup.gdrive.GDriveRepo;
import com.teltario.heartrate.model.HeartMonitorModel;
import com.teltario.heartrate.model.Profile;
import com.teltario.heartrate.views.activities.LanguageActivity;
import com.teltario.heartrate.views.activities.NotificationActivity;
import com.teltario.heartrate.views.activities.PersonalActivity;
import com.teltario.heartrate.views.activities.ResultActivity;
import com.bumptech.glide.Glide;
import com.google.android.gms.auth.api.signin.GoogleSignIn;
import com.google.android.gms.auth.api.signin.GoogleSignInAccount;
import com.google.android.gms.common.api.ApiException;
import com.google.android.gms.tasks.OnSuccessListener;
import com.google.android.gms.tasks.Task;
import com.google.firebase.crashlytics.FirebaseCrashlytics;

import ads.AdManager;
import analytics.Analytics;
import app.backup.BackupHelper;
import app.backup.CsvExporter;
import app.binding.ProfileBaseBinding;
import app.core.AppConstants;
import app.core.AppUtils;
import app.core.PrefsManager;
import app.core.PrivatePrefs;
import app.core.ToastHelper;
import app.core.UserPrefs;
import app.download.DownloadListener;
import app.resources.LayoutRes;
import app.resources.ResourceIds;
import app.resources.ResourceIdsQuaternary;
import app.resources.ResourceIdsTertiary;
import app.resources.StringRes;
import app.tracking.ActivityTracker;

import java.io.File;
import java.util.List;

/**
 * Implements DownloadListener so it can be passed as the listener to driveRepo.downloadFile; the
 * listener callbacks at the end of the class are empty.
 */
public class ProfileFragment extends Fragment implements DownloadListener {

    private Context context;
    private Activity activity;
    ProfileBaseBinding binding;
    private UserPrefs profileManager;
    /**
     * Assigned from profileManager in onHiddenChanged. refreshProfileView writes into it, so that
     * method may only run after this field is set.
     */
    private Profile profile;
    /**
     * height, weight, profileImage, age and userName are copied from the stored profile on each
     * refresh.
     */
    private String height;
    private String weight;
    private String profileImage;
    private String age;
    private String userName;
    /**
     * Holds the last SubscriptionDialogFragment shown by showRewardDialog.
     */
    private DialogFragment rewardDialog;

    /**
     * Process-wide instances; the LiveData that both backup paths observe comes from driveManager.
     */
    private final GDriveManager driveManager = GDriveManager.Companion.getInstance();

    private final GDriveRepo driveRepo = GDriveRepo.Companion.getInstance();

    // ad view
    private FrameLayout adContainer;


    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View root = inflater.inflate(LayoutRes.fragment_profile, container, false);

        // Every binding.* access in this class depends on this binding of the inflated root.
        binding = DataBindingUtil.bind(root);
        Analytics.getInstance().trackScreen("ProfileFragment");
        ActivityTracker.INSTANCE.register(requireContext());

        // context and activity are captured once here and reused later by the backup dialog and
        // Glide.
        context = getContext();
        activity = getActivity();
        profileManager = new UserPrefs(context);

        // adview
        adContainer = root.findViewById(ResourceIds.ad_container);


        // With the removeAdsKey flag set, the header, title, two images, premium badge and card
        // are hidden. Otherwise all of these except headerLayout are made visible.
        if (PrefsManager.getInstance().getBoolean(AppConstants.removeAdsKey, false)){
            binding.headerLayout.setVisibility(View.GONE);
            binding.title.setVisibility(View.GONE);
            binding.imageSeven.setVisibility(View.GONE);
            binding.imageEight.setVisibility(View.GONE);
            binding.badgeLayout.setVisibility(View.GONE);
            binding.headerLayout.setVisibility(View.GONE);
            binding.cardView.setVisibility(View.GONE);

        } else {
            binding.title.setVisibility(View.VISIBLE);
            binding.imageSeven.setVisibility(View.VISIBLE);
            binding.imageEight.setVisibility(View.VISIBLE);
            binding.badgeLayout.setVisibility(View.VISIBLE);
            binding.cardView.setVisibility(View.VISIBLE);
        }


        root.findViewById(ResourceIds.notifications_button).setOnClickListener(this::openNotifications);
        root.findViewById(ResourceIds.languages_button).setOnClickListener(this::openLanguages);
        root.findViewById(ResourceIds.personal_info_button).setOnClickListener(this::openPersonalInfo);
        root.findViewById(ResourceIds.install_bp_button).setOnClickListener(this::installBloodPressureApp);
        // Both cloud actions funnel into performSync with the tag "upload" or "download".
        binding.actionLayout.setOnClickListener(this::saveToCloud);
        binding.contentLayout.setOnClickListener(this::restoreFromCloud);
        binding.badgeLayout.setOnClickListener(this::openPremium);

        AdManager.INSTANCE.loadNativeVideoAd(requireActivity(), adContainer, getLayoutInflater(), LayoutRes.native_ad,null,null,null);


        return root;
    }

    /**
     * Shared by showBackupDialog, startCountdown and the close handlers; each backup tap replaces
     * the dialog and the timer.
     */
    AlertDialog dialog;
    TextView countdownText;
    boolean timeFinished = false;
    CountDownTimer timer = null;
    /**
     * The number of seconds last shown in the countdown text; see onTick.
     */
    private Long secondsLeft = 0L;

    /**
     * Counts down for the given number of seconds, then shows a rewarded ad. A successful reward
     * runs the backup named by tag. Cancelling the timer before it finishes stops both the ad and
     * the backup.
     */
    private void startCountdown(int seconds,String tag) {
        // Cancel previous timer if it's running
        if (timer != null) {
            timer.cancel();
        }

        // The total time is seconds * 1000 ms with one tick per second, so showBackupDialog's 5
        // gives 5000 ms.
        timer = new CountDownTimer(seconds * 1000L, 1000) {

            // Runs the requested backup once the reward has been earned
            private void onRewardResult(String tag, Boolean success) {
                if (success) {
                    if (tag.equals("upload")){
                        uploadBackup();
                    }else{
                        downloadBackup();
                    }
                }
            }

            @Override
            public void onTick(long millisUntilFinished) {
                // Convert milliseconds to seconds and update TextView
                secondsLeft = (millisUntilFinished / 1000) + 1;
                countdownText.setText(getString(StringRes.ad_countdown) + secondsLeft);
            }

            @Override
            public void onFinish() {
                // Handle the completion of the countdown
                timeFinished = true;

                AdManager admob = AdManager.INSTANCE;

                // Check if the ad is not unavailable
                if (!admob.isRewardedUnavailable())  {
                    admob.showRewardedAd(requireActivity(), success -> onRewardResult(tag, success));
                } else {
                    Toast.makeText(requireContext(), getString(StringRes.ad_not_available), Toast.LENGTH_SHORT).show();
                    admob.loadRewardedAd(requireActivity());
                }

                // The dialog is closed in both branches once the countdown ends.
                if (dialog.isShowing()) {
                    dialog.dismiss();

                }

            }
        }.start();
    }


    private void openNotifications(View view) {
        Analytics.getInstance().logEvent("clicked","btn_notificationsProfileFragment");
        startActivity(new Intent(getActivity(), NotificationActivity.class));
    }

    private void openLanguages(View view) {
        Analytics.getInstance().logEvent("clicked","btn_languagesProfileFragment");
        startActivity(new Intent(getActivity(), LanguageActivity.class));
    }

    private void openPersonalInfo(View view) {
        Analytics.getInstance().logEvent("clicked","btn_personal_infoProfileFragment");
        startActivity(new Intent(getActivity(), PersonalActivity.class));
    }

    /**
     * Opens the store listing with ACTION_VIEW. If no activity can handle it,
     * ActivityNotFoundException is caught and logged instead of crashing the tap.
     */
    private void installBloodPressureApp(View view) {
        Analytics.getInstance().logEvent("clicked","btn_install_bpProfileFragment");
        try {
            startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.bloodpressure.monitor")));
        } catch (ActivityNotFoundException anfe) {
            try {
                startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse("https://play.google.com/store/apps/details?id=com.example.bloodpressure.monitor")));
            } catch (ActivityNotFoundException e) {
                Log.e("ProfileFragment", "installBloodPressureApp: " + e);
            }
        }
    }


    private void saveToCloud(View view) {
        Analytics.getInstance().logEvent("clicked","btn_save_to_cloudProfileFragment");
       performSync("upload");
    }

    private void restoreFromCloud(View view) {
        Analytics.getInstance().logEvent("clicked","btn_restore_to_cloudProfileFragment");
        performSync("download");
    }

    /**
     * The network check comes first for both tags. Non-premium users are routed to the countdown
     * dialog. Premium users run the backup at once.
     */
    private void performSync(String tag) {
        if (!AppUtils.isNetworkConnected()) {
            ToastHelper.showBoldToast(getString(StringRes.no_internet));
            return;
        }

        if (!PrefsManager.getInstance().getBoolean(AppConstants.removeAdsKey, false)) {
            if (tag.equals("upload")){
                List<HeartMonitorModel> allNotes = AppConstants.pendingItems;
                // For uploads, an empty pendingItems list shows a toast and never opens the dialog
                // or an ad.
                if (allNotes.isEmpty()) {
                    ToastHelper.showBoldToast(getString(StringRes.no_data_to_upload));
                }else{
                    showBackupDialog(tag);
                }
            }else{
                showBackupDialog(tag);
            }
            return;
        }


        // This point is reached only when removeAdsKey is true.
        if (tag.equals("upload")){
            uploadBackup();
        }else{
            downloadBackup();
        }
    }

    private void openPremium(View view) {
        Analytics.getInstance().logEvent("clicked","btn_premium_openedProfileFragment");
        openRewardDialog();
    }



    /**
     * Reached after a fresh sign-in for a restore. given is a key for a Firebase lookup of the
     * stored "id". The file it names is downloaded into BackupDrive/Backup.csv.
     */
    private void fetchRestoreIdFromFirebase(String given) {
        if (given != null) {
            // Observers are removed before the lookup, so later LiveData emissions do not start
            // another download.
            driveManager.getLiveData().removeObservers(getViewLifecycleOwner());
            driveRepo.getValueFromFirebase(given, "id", uid -> {
                // The callback has a return value, so every path returns null. A missing id simply
                // stops here.
                if (uid == null) return null;
                var path = BackupHelper.getFilePath(requireContext(), "BackupDrive", "Backup.csv");
                if (path != null) {
                    driveRepo.downloadFile(requireContext(), new File(path), uid, this);
                } else AllDialogsKt.dismissProgressDialog();
                return null;
            });
        }
    }

    /**
     * Does the same lookup and download as fetchRestoreIdFromFirebase. It is reached from
     * downloadBackup when an account exists but the stored UID is empty.
     */
    private void fetchDownloadIdFromFirebase(String given) {
        if (given != null) {
            driveManager.getLiveData().removeObservers(getViewLifecycleOwner());
            driveRepo.getValueFromFirebase(given, "id", uid -> {
                if (uid == null) return null;
                var path = BackupHelper.getFilePath(requireContext(), "BackupDrive", "Backup.csv");
                if (path != null) {
                    driveRepo.downloadFile(requireContext(), new File(path), uid, this);
                } else AllDialogsKt.dismissProgressDialog();
                return null;
            });
        }
    }

    /**
     * Used after a fresh sign-in. It stores the emitted id under "UID" and uploads the file.
     * downloadBackup checks this "UID" preference to choose its path. A null id leaves the
     * observer attached.
     */
    private void saveIdToFirebase(File file, String id) {
        if (id != null) {
            PrivatePrefs.putString3("UID", id);
            driveRepo.saveToGDrive(requireContext(), id, file);
            driveManager.getLiveData().removeObservers(getViewLifecycleOwner());
        }
    }

    /**
     * Same upload as saveIdToFirebase without storing the UID. It is used when an account already
     * exists.
     */
    private void uploadFile(File file, String id) {
        if (id != null) {
            driveRepo.saveToGDrive(requireContext(), id, file);
            driveManager.getLiveData().removeObservers(getViewLifecycleOwner());
        }
    }

    /**
     * The tag check means repeated taps do not stack several subscription dialogs while one is
     * already attached.
     */
    private void showRewardDialog() {
        if (getActivity() != null) {
            FragmentManager fm = getActivity().getSupportFragmentManager();
            String fragmentTag = SubscriptionDialogFragment.class.getSimpleName();
            if (fm.findFragmentByTag(fragmentTag) == null) {
                final FragmentTransaction ft = fm.beginTransaction();
                rewardDialog = SubscriptionDialogFragment.create();
                rewardDialog.show(ft, fragmentTag);
            }
        }
    }

    /**
     * Closes the countdown dialog and cancels the timer, so onFinish never runs. As a result, no
     * ad is shown and no backup runs.
     */
    private void onRewardDialogClosed(View view) {
        Analytics.getInstance().logEvent("clicked", "btn_rewarded_dialog_closed ProfileFragment");
        dialog.dismiss();
        timer.cancel();
    }


    /**
     * Restores a backup along three paths. With no account, it starts Google sign-in and waits on
     * LiveData. With an account but no stored UID, it re-handles the account and waits on
     * LiveData. With a stored UID, it looks up the file id directly.
     */
    private void downloadBackup() {
        try {
            if (driveManager == null) return;
            GoogleSignInAccount account = driveManager.getLastSignInAccount(requireContext());
            // intGoogleSignIn and googleLoginCode start sign-in. The result arrives later through
            // onActivityResult, which calls handleSignInResult.
            if (account == null) {
                driveManager.intGoogleSignIn((AppCompatActivity) requireActivity());
                if (driveManager != null) driveManager.googleLoginCode(null, this);
                if (driveManager != null) {
                    driveManager.getLiveData().observe(getViewLifecycleOwner(), given -> {
                        fetchRestoreIdFromFirebase(given);
                    });
                }
            } else {
                // The observer below is attached before handleSignInResult is called, so it is in
                // place when that call emits.
                var id = PrivatePrefs.getString2("UID");
                if (id.isEmpty()) {
                    driveManager.getLiveData().observe(getViewLifecycleOwner(), given -> {
                        fetchDownloadIdFromFirebase(given);
                    });
                    driveManager.handleSignInResult((AppCompatActivity) requireActivity(), account);
                } else {
                    // The progress dialog is opened before the lookup. Each path that stops
                    // without downloading closes it.
                    AllDialogsKt.showProgressDialog((AppCompatActivity) requireActivity());
                    driveRepo.getValueFromFirebase(id, "id", uid -> {
                        if (uid == null) {
                            AllDialogsKt.dismissProgressDialog();
                            return null;
                        }
                        var path = BackupHelper.getFilePath(requireContext(), "BackupDrive", "Backup.csv");
                        if (path != null) {
                            driveRepo.downloadFile(requireContext(), new File(path), uid, this);
                        } else AllDialogsKt.dismissProgressDialog();
                        return null;
                    });
                }
            }
        } catch (Exception e) {
            // Only exceptions thrown while starting the flow land here. Callbacks that run later
            // are outside this try.
            Log.e("ProfileFragment", "onClick: " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Exports local records to BackupLocal/Backup.csv and uploads it. Without an account it signs
     * in first and stores the returned id as "UID". With an account it re-handles that account and
     * uploads with the emitted id.
     */
    private void uploadBackup() {

        try {
            if (driveManager == null) return;

            var allNotes = AppConstants.pendingItems;
            // The empty check is repeated here because premium users reach this method without
            // performSync's check.
            if (allNotes.isEmpty()) {
                ToastHelper.showBoldToast("You have no statistics so please add then upload to Google Drive! ");
                return;
            }
            final var file = CsvExporter.INSTANCE.exportToFile(requireContext(), "BackupLocal", "Backup.csv");
            // A null or missing export file ends the upload silently.
            if (file == null) return;
            if (!file.exists()) return;
            GoogleSignInAccount account = driveManager.getLastSignInAccount(requireContext());
            if (account == null) {
                driveManager.intGoogleSignIn((AppCompatActivity) requireActivity());
                if (driveManager != null) driveManager.googleLoginCode(null, this);
                if (driveManager != null) {
                    driveManager.getLiveData().observe(getViewLifecycleOwner(), given -> {
                        saveIdToFirebase(file, given);
                    });
                }
            } else {
                // The observer is attached before handleSignInResult, so it is in place for the
                // value that call emits.
                driveManager.getLiveData().observe(getViewLifecycleOwner(), given -> {
                    uploadFile(file, given);
                });
                driveManager.handleSignInResult((AppCompatActivity) requireActivity(), account);
            }
        } catch (Exception e) {
            // As in downloadBackup, only exceptions thrown while starting the upload are caught.
            Log.e("ProfileFragment", "onClick: " + e);
            FirebaseCrashlytics.getInstance().recordException(e);
        }
    }

    /**
     * Builds and shows the countdown dialog for the given tag.
     */
    public void showBackupDialog(String tag){
        // The timer starts before countdownText and dialog are assigned. CountDownTimer delivers
        // its callbacks through the main looper, so the first tick runs after this method has set
        // both fields.
        startCountdown(5,tag);
        View viewAlert = LayoutInflater.from(getActivity()).inflate(LayoutRes.dialog_backup, null);
        TextView goto_reward = viewAlert.findViewById(ResourceIds.close_button);
        TextView warning = viewAlert.findViewById(ResourceIds.warning_text);
        countdownText = viewAlert.findViewById(ResourceIds.countdown_text);
        if (tag.equals("upload"))
            warning.setText(getString(StringRes.upload_warning));
        else
            warning.setText(getString(StringRes.download_warning));


        dialog = new AlertDialog.Builder(context).create();
        dialog.setView(viewAlert);
        // A transparent window background leaves only the inflated layout's own background
        // visible.
        dialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        goto_reward.setOnClickListener(this::onRewardDialogClosed);
        // Dismissing the dialog with back or an outside touch also cancels the timer, which skips
        // the ad and the backup.
        dialog.setOnCancelListener(d -> timer.cancel());
        if (dialog != null) {
            dialog.show();
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTextColor(ContextCompat.getColor(context, android.R.color.darker_gray));
            dialog.getButton(AlertDialog.BUTTON_NEGATIVE).setTransformationMethod(null);

            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTextColor(ContextCompat.getColor(context, ResourceIdsTertiary.dialog_positive));
            dialog.getButton(AlertDialog.BUTTON_POSITIVE).setTransformationMethod(null);
        }
    }

    /**
     * Writes the latest reading into the stored profile and then redraws the name, last-used text
     * and avatar from it. The profile field must already be set.
     */
    private void refreshProfileView() {
        if (profileManager.getProfile() != null) {
            if (!AppConstants.pendingItems.isEmpty()) {
                // The newest reading is the last list element; with 3 items it reads index 2.
                binding.labelThree.setText(String.format("%d", AppConstants.pendingItems.get(AppConstants.pendingItems.size() - 1).getHearRate()));
                profile.setLast_used(AppConstants.pendingItems.get(AppConstants.pendingItems.size() - 1).getRecordDate() + "-" + AppConstants.pendingItems.get(AppConstants.pendingItems.size() - 1).getRecordTime());

            } else {
                binding.labelThree.setText("0");
                // With no readings, last_used is stored as "N/A" and the heart-rate label shows 0.
                profile.setLast_used("N/A");
            }
            // Saves last_used before the fields are read back, so labelFive shows the value just
            // written.
            profileManager.setProfile(profile);
            userName = profileManager.getProfile().getName();
            age = profileManager.getProfile().getAge();
            profileImage = profileManager.getProfile().getImage();
            weight = profileManager.getProfile().getWeight();
            height = profileManager.getProfile().getHeight();
            String lastUsed = profileManager.getProfile().getLast_used();
            if (userName != null) {
                binding.labelSix.setText(userName);
            }
            if (lastUsed != null) {
                binding.labelFive.setText(lastUsed);
            }
            if (profileImage != null) {

                // Loads the avatar from the stored URI string. The placeholder shows while it
                // loads.
                Glide.with(context)
                        .load(Uri.parse(profileImage))
                        .centerCrop()
                        .placeholder(ResourceIdsQuaternary.avatar_placeholder)
                        .into(binding.avatarImage);

            }
        }
    }

    /**
     * Runs when the tab is shown again. It refreshes the labels from pendingItems, then reloads
     * profile and calls refreshProfileView, which fills in the rest.
     */
    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            if (!AppConstants.pendingItems.isEmpty()) {
                binding.labelThree.setText(String.format("%d", AppConstants.pendingItems.get(AppConstants.pendingItems.size() - 1).getHearRate()));
                binding.labelFive.setText(String.format("%s-%s", AppConstants.pendingItems.get(AppConstants.pendingItems.size() - 1).getRecordDate(), AppConstants.pendingItems.get(AppConstants.pendingItems.size() - 1).getRecordTime()));
            } else {
                binding.labelThree.setText("0");
                binding.labelFive.setText("N/A");
            }
            // profile is assigned here, right before refreshProfileView, which depends on it.
            if (profileManager.getProfile() != null) {
                profile = profileManager.getProfile();
                refreshProfileView();
            }
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // Sets the static ResultActivity.fromProfile flag each time this fragment resumes.
        ResultActivity.fromProfile = true;
    }

    /**
     * Posts to the main looper, so the dialog is shown after the current click handling finishes.
     */
    public void openRewardDialog() {
        new Handler(Looper.getMainLooper()).post(this::showRewardDialog);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Ends the screen tracking started in onCreateView.
        Analytics.getInstance().endScreen("ProfileFragment");
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, @NonNull String[] permissions, @NonNull int[] grantResults) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        try {
            // Handles only the Google sign-in request code. The account goes to
            // handleSignInResult, the same call that the already-signed-in branches make, which
            // leads to the LiveData emission.
            if (driveManager != null && requestCode == driveManager.getRC_SIGN_IN()) {
                Task<GoogleSignInAccount> task = GoogleSignIn.getSignedInAccountFromIntent(data);
                try {
                    GoogleSignInAccount account = task.getResult(ApiException.class);
                    Log.w("ProfileFragment", "HandleSignInResult");
                    driveManager.handleSignInResult((AppCompatActivity) requireActivity(), account);
                } catch (ApiException e) {
                    // A failed sign-in closes the progress dialog, so the user is not left
                    // waiting.
                    AllDialogsKt.dismissProgressDialog();
                    Log.e("ProfileFragment", "Google sign in failed: " + e);
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
            AllDialogsKt.dismissProgressDialog();
            Log.i("Google sign in Exception   %s", e.getMessage());
        }
    }

    /**
     * The download callbacks from DownloadListener are received but ignored.
     */
    @Override
    public void onDownloadProgress(Long downloadProgress) {

    }

    @Override
    public void onDownloadComplete() {

    }

    @Override
    public void onFileInfo(String one, String two, String three, String four, Long five) {

    }

    @Override
    public void onStatusMessage(int whichText) {

    }

    /**
     * Cancelling the timer here stops onFinish from calling requireActivity after the view is
     * gone, because requireActivity throws when the fragment is detached.
     */
    @Override
    public void onDestroyView() {
        super.onDestroyView();
        AllDialogsKt.dismissProgressDialog();
        if (timer != null) {
            timer.cancel();
        }
    }
}

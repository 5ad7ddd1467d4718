/*
 * Hosts five tab fragments in one container and switches among them by hiding and showing them.
 * The bottom bar, the drawer, the floating button, back presses and incoming intents all drive
 * these switches. On creation the fragments are looked up by tag or created, and one transaction
 * adds them all with only the active one visible. Later switches only toggle visibility, while
 * selectedTab, currentTag and currentFragment track the shown tab. Notification buttons send
 * intents back here: onNewIntent stores them with setIntent, and onResume routes their action
 * through handleIntentAction, which clears it afterwards. The activity also asks for notification
 * permission, posts an ongoing notification with quick actions, and offers an exit sheet and a
 * subscription dialog.
 */
package com.teltario.heartrate.views.activities

import analytics.Analytics
import app.tracking.ActivityTracker
import app.ui.DialogUtils
import ads.AdManager
import app.binding.ButtonRowBinding
import app.binding.MainActivityBinding
import app.core.AppConstants
import app.core.AppUtils
import app.core.PrefsManager
import app.fragments.HeartRateFragment
import app.fragments.HomeFragment
import app.fragments.ManualFragment
import app.fragments.ProfileFragment
import app.fragments.StatisticsFragment
import app.fragments.SubscriptionDialogFragment
import com.teltario.heartrate.R

import android.Manifest
import android.app.Notification
import android.app.NotificationChannel
import android.app.NotificationManager
import android.app.PendingIntent
import android.content.Intent
import android.content.pm.PackageManager
import android.graphics.Color
import android.os.Build
import android.os.Bundle
import android.view.MenuItem
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RemoteViews
import android.widget.Toast

import androidx.activity.addCallback
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.appcompat.app.AppCompatActivity
import androidx.core.app.ActivityCompat
import androidx.core.app.NotificationCompat
import androidx.core.content.ContextCompat
import androidx.core.net.toUri
import androidx.core.view.GravityCompat
import androidx.databinding.DataBindingUtil
import androidx.fragment.app.DialogFragment
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentTransaction
import androidx.lifecycle.lifecycleScope

import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.navigation.NavigationBarView
import com.google.android.material.navigation.NavigationView

import kotlinx.coroutines.launch

class MainActivity : AppCompatActivity(),
    NavigationView.OnNavigationItemSelectedListener {

    /**
     * Set once in onCreate, and most view access goes through safe calls on it, so while it is
     * null those calls do nothing.
     */
    private var binding: MainActivityBinding? = null
    /**
     * The five tab fragments are each reused from the fragment manager by tag when present, so a
     * recreated activity does not add duplicates.
     */
    private var hbpFragment: HeartRateFragment? = null
    private var infoFragment: ManualFragment? = null
    private var homeFragment: HomeFragment? = null
    private var statsFragment: StatisticsFragment? = null
    private var profileFragment: ProfileFragment? = null
    /**
     * Holds the last subscription dialog created by showPremiumFragmentIfNeeded.
     */
    private var premiumFragment: DialogFragment? = null

    /**
     * The fragment now visible; switchFragment hides it before showing the next one.
     */
    private var currentFragment: Fragment? = null
    /**
     * Read from the scan_type preference, default 0, in initViews.
     */
    private var scanType = 0

    /**
     * Built in initViews and shown by handleBack. The back callback is registered after initViews,
     * so the sheet is initialised before any back press reaches it.
     */
    private lateinit var exitBottomSheetDialog: BottomSheetDialog

    /**
     * Tab index: 0 home, 1 stats, 2 hbp, 3 info, 4 profile. It also picks the bottom menu item by
     * position, so the menu order must match these numbers. It is saved in onSaveInstanceState.
     */
    private var selectedTab = 2

    /**
     * Registered as a field so it exists before the activity starts, as the result API requires.
     * When StartActivity returns RESULT_OK, the activity's current intent runs through
     * handleIntentAction again. The restart branch there returns before clearing the action, so a
     * pending notification action can still be handled here.
     */
    private val activityResultLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) { result ->
            if (result.resultCode == RESULT_OK) {
                val intent = intent
                handleIntentAction(intent)
            }
        }

    // --- Lifecycle helpers -------------------------------------------------
    override fun onCreate(savedInstanceState: Bundle?) {
        // Order matters here. initViews must create the fragments and the exit sheet before
        // restoreSelectedTab commits them. A saved tab is applied afterwards with a show method,
        // so it overrides the default chosen there. For example, after recreation on the stats
        // tab, restoreSelectedTab picks home, then the saved value 1 switches to stats.
        super.onCreate(savedInstanceState)
        binding = DataBindingUtil.setContentView<MainActivityBinding>(this, R.layout.activity_main)
        // Pairs with onScreenDestroyed in onDestroy.
        Analytics.getInstance().onScreenCreated("MainActivity")

        AdManager.loadRewardedAd(this)

        // --- INIT FRAGMENTS & MENU ---
        initViews()
        // --- SELECT INITIAL TAB ---
        restoreSelectedTab()
        if (savedInstanceState != null) {
            // The else branch covers 0 and any unknown value, so both land on home.
            when (savedInstanceState.getInt("selected_tab", selectedTab)) {
                1 -> showStatsTab()
                2 -> showHbpTab()
                3 -> showInfoTab()
                4 -> showProfileTab()
                else -> showHomeTab()
            }
        }
        setupNavigationListener()
        requestNotificationPermission()

        // Every back press goes through handleBack instead of the default finish.
        onBackPressedDispatcher.addCallback(this) {
            handleBack()
        }
    }

    override fun onResume() {
        super.onResume()
        // This also runs after onNewIntent, so an action delivered by a notification button is
        // handled here once the new intent has been stored.
        handleIntentAction(intent)
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Read back in onCreate to reopen the same tab after recreation.
        outState.putInt("selected_tab", selectedTab)
    }

    override fun onDestroy() {
        super.onDestroy()

        Analytics.getInstance().onScreenDestroyed("MainActivity")
    }

    override fun onNewIntent(intent: Intent) {
        super.onNewIntent(intent)
        // Extras are checked in priority order and only the first match acts. A record id is
        // handed to ActivityTracker only while it is waiting for one; then the FAB is clicked
        // programmatically. setIntent at the end makes this the intent the following onResume
        // processes.
        if (intent.hasExtra(AppConstants.recordIdKey)) {
            // A missing or mistyped extra yields 0L.
            val recordId = intent.getLongExtra(AppConstants.recordIdKey, 0L)
            if (ActivityTracker.isWaitingForRecord()) ActivityTracker.setRecordId(recordId)
            triggerFabClick()
        } else if (intent.hasExtra(AppConstants.showHeartRateKey)) {
            triggerFabClick()
        } else if (intent.hasExtra(AppConstants.showStatisticsKey)) {
            refreshStatsTab()
        }
        setIntent(intent)
    }

    // --- UI Setup Helpers --------------------------------------------------

    @Suppress("DEPRECATION")
    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        // Any RESULT_OK result shows the stats tab when ResultActivity.showStatistics is set; the
        // request code is not checked.
        super.onActivityResult(requestCode, resultCode, data)
        if (resultCode == RESULT_OK) {
            if (ResultActivity.showStatistics) showStatsTab()
        }
    }

    /**
     * Drawer menu items only close the drawer, and returning true marks the item selected. Drawer
     * rows have their own listeners in setupClickListeners.
     */
    override fun onNavigationItemSelected(menuItem: MenuItem): Boolean {
        binding?.drawerLayout?.closeDrawer(GravityCompat.START)
        return true
    }

    // ----------------------------------------------------------------------
    // BACK HANDLING
    // ----------------------------------------------------------------------
    private fun handleBack() {
        // Close drawer if open
        if (binding?.drawerLayout?.isDrawerOpen(GravityCompat.START) == true) {
            // Back steps out in layers: an open drawer closes first, then any non-home tab returns
            // to home, and only on home does the exit sheet appear. For example, from the stats
            // tab the first press shows home and the second shows the sheet.
            binding?.drawerLayout?.closeDrawer(GravityCompat.START)
            return
        }

        // If not on Home tab → go back to Home first
        if (selectedTab != 0) {
            showHomeTab()
            return
        }

        // Already on Home tab → show exit confirmation
        exitBottomSheetDialog.show()
    }

    // ----------------------------------------------------------------------
    // INIT FRAGMENTS & LISTENERS
    // ----------------------------------------------------------------------
    private fun initViews() {
        // Looking fragments up by tag first reuses instances the fragment manager restored after
        // recreation. New instances are created only when none exist, and commitFragments adds
        // them later.
        hbpFragment = supportFragmentManager.findFragmentByTag("tag_hbp") as? HeartRateFragment ?: HeartRateFragment()
        infoFragment = supportFragmentManager.findFragmentByTag("tag_info") as? ManualFragment ?: ManualFragment()
        homeFragment = supportFragmentManager.findFragmentByTag("tag_home") as? HomeFragment ?: HomeFragment()
        statsFragment = supportFragmentManager.findFragmentByTag("tag_stats") as? StatisticsFragment ?: StatisticsFragment()
        profileFragment = supportFragmentManager.findFragmentByTag("tag_profile") as? ProfileFragment ?: ProfileFragment()

        scanType = PrefsManager.getInstance().getInt("scan_type", 0)

        // Drawer menu selection goes to onNavigationItemSelected.
        binding?.navigationView?.setNavigationItemSelectedListener(this)

        // Exit Dialog
        exitBottomSheetDialog = BottomSheetDialog(this, R.style.BottomSheetDialogTheme)
        val dialog = ButtonRowBinding.inflate(layoutInflater)
        exitBottomSheetDialog.setContentView(dialog.root)

        // Make bottom sheet full height
        val bottomSheet: View? =
            exitBottomSheetDialog.findViewById<View>(com.google.android.material.R.id.design_bottom_sheet)
        // Setting the sheet container's height to MATCH_PARENT, together with the expanded state
        // set below, makes the exit sheet fill the screen instead of opening part way.
        bottomSheet?.layoutParams?.height = ViewGroup.LayoutParams.MATCH_PARENT

        // The banner is loaded into the sheet's container when the sheet is built, not each time
        // it is shown.
        AdManager.loadAdaptiveBanner(this, dialog.container)

        // Exits the app by marking a restart as pending in ActivityTracker and then finishing
        // every activity in the task. handleIntentAction checks ActivityTracker.shouldRestart on
        // each resume and, when it is true, calls setRestartPending(false) before going through
        // StartActivity.
        dialog.price.setOnClickListener(View.OnClickListener { view: View? ->
            Analytics.getInstance().logEvent("clicked", "btn_exit_app_MainActivity")
            exitBottomSheetDialog.dismiss()
            ActivityTracker.setRestartPending(true)
            finishAffinity()
        })

        // Only closes the sheet, leaving the user on the home tab.
        dialog.actionButton.setOnClickListener(View.OnClickListener { view: View? ->
            Analytics.getInstance().logEvent("clicked", "btn_dismiss_exit_dialog_MainActivity")
            exitBottomSheetDialog.dismiss()
        })

        // Closes the sheet before opening NotificationActivity.
        dialog.subtitle.setOnClickListener(View.OnClickListener { view: View? ->
            Analytics.getInstance().logEvent("clicked", "btn_add_remainder_MainActivity")
            exitBottomSheetDialog.dismiss()
            startActivity(
                Intent(
                    this@MainActivity,
                    NotificationActivity::class.java
                )
            )
        })
        // Tapping outside or pressing back dismisses the sheet like the dismiss button, but
        // without logging an event.
        exitBottomSheetDialog.setCancelable(true)
        exitBottomSheetDialog.setCanceledOnTouchOutside(true)
        exitBottomSheetDialog.getBehavior().setState(BottomSheetBehavior.STATE_EXPANDED)


        // FAB & Clicks
        setupFabListener()
        setupClickListeners()
    }

    private fun setupNavigationListener() {
        // Each bottom bar tap maps to a show method, and unknown item ids fall back to
        // showDefaultTab. The listener marks the tapped item checked and returns true in every
        // branch, including an hbp tap skipped while ActivityTracker reports a measurement in
        // progress.
        binding?.bottomNavigationView?.setOnItemSelectedListener(NavigationBarView.OnItemSelectedListener { item: MenuItem ->
            val itemId = item.getItemId()
            if (itemId == R.id.nav_hbp) {

                if (!ActivityTracker.isMeasuring()) {
                    showHbpTab()
                }
            } else if (itemId == R.id.nav_home) {
                showHomeTab()
            } else if (itemId == R.id.nav_info) {
                showInfoTab()
            } else if (itemId == R.id.nav_stats) {
                showStatsTab()
            } else if (itemId == R.id.nav_profile) {
                showProfileTab()
            } else {
                showDefaultTab()
            }
            item.setChecked(true)
            true
        })

    }

    private fun setupFabListener() {
        // The FAB gets its listener only if no measurement is running when onCreate reaches this.
        // Otherwise it has no click handler, and triggerFabClick does nothing for the rest of this
        // activity's life.
        if (!ActivityTracker.isMeasuring()) {
            binding?.floatingActionButton?.setOnClickListener(View.OnClickListener { view: View? ->
                showHbpTab()
            })
        }
    }

    private fun setupClickListeners() {
        // Drawer rows close the drawer before acting, so it does not stay over the new screen; the
        // share row is the one that leaves it open.
        binding?.menuIcon?.setOnClickListener(View.OnClickListener { v: View? -> toggleDrawer() })

        // This row shows the stats tab.
        findViewById<View>(R.id.textViewHome).setOnClickListener(View.OnClickListener { view: View? ->
            binding?.drawerLayout?.closeDrawer(GravityCompat.START)
            showStatsTab()
        })

        findViewById<View>(R.id.textViewBP).setOnClickListener(View.OnClickListener { view: View? ->
            binding?.drawerLayout?.closeDrawer(GravityCompat.START)
            showHbpTab()
        })

        findViewById<View>(R.id.textViewInfo).setOnClickListener(View.OnClickListener { view: View? ->
            binding?.drawerLayout?.closeDrawer(GravityCompat.START)
            showInfoTab()
        })

        findViewById<View>(R.id.textViewProfile).setOnClickListener(View.OnClickListener { view: View? ->
            binding?.drawerLayout?.closeDrawer(GravityCompat.START)
            showProfileTab()
        })

        // rl_fab, shareIcon and iv_remove_ads all open the subscription dialog through the same
        // purchase check.
        findViewById<View>(R.id.rl_fab).setOnClickListener(View.OnClickListener { view: View? ->
            binding?.drawerLayout?.closeDrawer(GravityCompat.START)

            showPremiumFragmentIfNeeded()
        })

        findViewById<View>(R.id.txt_languages).setOnClickListener(View.OnClickListener { view: View? ->
            binding?.drawerLayout?.closeDrawer(GravityCompat.START)
            startActivity(
                Intent(
                    this@MainActivity,
                    LanguageActivity::class.java
                )
            )
        })

        findViewById<View>(R.id.txt_privacy_policy).setOnClickListener(View.OnClickListener { view: View? ->
            binding?.drawerLayout?.closeDrawer(GravityCompat.START)
            // openUrl has no fallback, so an ActivityNotFoundException from startActivity is not
            // caught on this path.
            openUrl("https://privacy.example/PrivacyPolicy.htm")
        })

        findViewById<View>(R.id.txt_rate).setOnClickListener(View.OnClickListener { view: View? ->
            binding?.drawerLayout?.closeDrawer(GravityCompat.START)
            openMarketPage()
        })

        findViewById<View>(R.id.txt_relayout).setOnClickListener(View.OnClickListener { view: View? ->
            binding?.drawerLayout?.closeDrawer(GravityCompat.START)
            startActivity(AppUtils.createViewIntent())
        })

        findViewById<View>(R.id.txt_share_share_fragment).setOnClickListener(View.OnClickListener { view: View? ->
            startActivity(AppUtils.createShareIntent())
        })

        findViewById<View>(R.id.rl_rate_us).setOnClickListener(View.OnClickListener { view: View? ->
            binding?.drawerLayout?.closeDrawer(GravityCompat.START)
            // Uses the variant that falls back to a chooser when no app handles the link.
            openUrlSafely("https://play.google.com/store/apps/details?id=com.fl.bloodpressure.monitor")
        })

        // settingsIcon opens the language screen, the same target as the languages row in the
        // drawer.
        binding?.settingsIcon?.setOnClickListener(View.OnClickListener { view: View? ->
            startActivity(
                Intent(
                    this@MainActivity,
                    LanguageActivity::class.java
                )
            )
        })

        // homeIcon opens NotificationActivity.
        binding?.homeIcon?.setOnClickListener(View.OnClickListener { view: View? ->
            startActivity(
                Intent(
                    this@MainActivity,
                    NotificationActivity::class.java
                )
            )
        })

        binding?.shareIcon?.setOnClickListener(View.OnClickListener { view: View? -> showPremiumFragmentIfNeeded() })
        findViewById<View>(R.id.iv_remove_ads).setOnClickListener(View.OnClickListener { view: View? -> showPremiumFragmentIfNeeded() })
        findViewById<View>(R.id.iv_menu).setOnClickListener(View.OnClickListener { v: View? -> toggleDrawer() })
    }

    // ----------------------------------------------------------------------
    // FRAGMENT MANAGEMENT
    // ----------------------------------------------------------------------
    private fun commitFragments() {
        // Runs once from restoreSelectedTab, after selectedTab and currentTag are set. Every tab
        // fragment not yet added goes into one transaction hidden, except the one whose tag equals
        // currentTag, which is then added visible. For example, on first launch with tag_hbp, the
        // profile, stats, info and home fragments are added hidden and hbp is shown. After
        // recreation all are already added, so nothing is added.
        updateNavigationSelection()

        // Choose initial fragment
        currentFragment = selectFragmentForTab()

        // Add all fragments, hide inactive ones
        val transaction = supportFragmentManager.beginTransaction()
        addFragmentIfNeeded(transaction, profileFragment, "tag_profile")
        addFragmentIfNeeded(transaction, statsFragment, "tag_stats")
        addFragmentIfNeeded(transaction, infoFragment, "tag_info")
        addFragmentIfNeeded(transaction, homeFragment, "tag_home")
        addFragmentIfNeeded(transaction, hbpFragment, "tag_hbp")

        // Add the active fragment
        if (currentFragment != null && !currentFragment!!.isAdded()) {
            transaction.add(R.id.fragmentContainer, currentFragment!!, currentTag)
        }

        // commit is asynchronous, so the fragments attach after this method returns.
        transaction.commit()
        invalidateOptionsMenu()
    }

    private fun updateNavigationSelection() {
        // Checks the bottom menu item at position selectedTab, which relies on the menu listing
        // tabs in index order.
        val item = binding?.bottomNavigationView?.menu?.getItem(selectedTab)
        item?.setChecked(true)
    }

    /**
     * First launch opens hbp (tab 2) and clears the preference, so every later launch starts on
     * home (tab 0) with the default FAB tint. The first-launch branch does not change the FAB
     * tint.
     */
    private fun restoreSelectedTab() {
        val prefs = PrefsManager.getInstance()
        val isFirstTime = prefs.getBoolean(AppConstants.firstTimeHeartScreenKey, true)

        if (isFirstTime) {
            // Open HBP Tab on first launch
            selectedTab = 2
            currentTag = "tag_hbp"
            prefs.putBoolean(AppConstants.firstTimeHeartScreenKey, false)
        } else {
            // Default to Home Tab
            selectedTab = 0
            currentTag = "tag_home"
            updateFabTint(R.color.fab_background, R.color.fab_icon)
        }

        commitFragments()
    }


    /**
     * A purchase stored under removeAdsKey replaces the dialog with a toast. Otherwise the dialog
     * is shown only if none is present under its class simple name as tag, so repeated taps do not
     * stack copies. lifecycleScope ties the work to the activity and cancels it if the activity is
     * destroyed first.
     */
    private fun showPremiumFragmentIfNeeded() {
        if (PrefsManager.getInstance()
                .getBoolean(AppConstants.removeAdsKey, false)
        ) {
            Toast.makeText(this, R.string.already_purchased_message, Toast.LENGTH_LONG).show()
        } else {
            lifecycleScope.launch {
                val simpleName = SubscriptionDialogFragment::class.java.simpleName
                val existing = supportFragmentManager.findFragmentByTag(simpleName)
                if (existing == null) {
                    val fragmentTransaction = supportFragmentManager.beginTransaction()
                    premiumFragment = SubscriptionDialogFragment.create()
                    (premiumFragment as SubscriptionDialogFragment).show(
                        fragmentTransaction,
                        simpleName
                    )
                }
            }
        }
    }


    /**
     * Skips null fragments, fragments already added, and the active tag, which commitFragments
     * adds separately without hiding it.
     */
    private fun addFragmentIfNeeded(transaction: FragmentTransaction, fragment: Fragment?, tag: String?) {
        if (fragment != null && !fragment.isAdded() && currentTag != tag) {
            transaction.add(R.id.fragmentContainer, fragment, tag).hide(fragment)
        }
    }

    // ----------------------------------------------------------------------
    // FRAGMENT SWITCHING
    // ----------------------------------------------------------------------
    private fun switchFragment(fragment: Fragment?, tag: String, index: Int, title: String) {
        // Hides the current fragment and shows the target in one transaction. When a current
        // fragment exists, the target must be non-null because of the !!. If the target is the
        // current fragment, hide then show in the same transaction leaves it shown. The
        // bookkeeping that follows keeps selectedTab, currentTag and the title in line with the
        // shown tab. It also resets the FAB tint to the default, which showHbpTab then overrides.
        if (currentFragment != null) {
            supportFragmentManager
                .beginTransaction()
                .hide(currentFragment!!)
                .show(fragment!!)
                .commit()
        }
        currentFragment = fragment
        selectedTab = index
        currentTag = tag
        setTitleText(title)
        updateFabTint(R.color.fab_background, R.color.fab_icon)
        updateNavigationSelection()
    }

    /**
     * Returns the fragment for selectedTab and, as a side effect, sets the toolbar icons for it.
     * The else branch covers 2 and any out-of-range value, so both get the hbp fragment. The
     * profile icon is always hidden; tab 1, for example, shows share and search and hides home and
     * settings.
     */
    @Suppress("DEPRECATION")
    private fun selectFragmentForTab(): Fragment? {
        val fragment: Fragment?
        val showShare: Int
        val showHome: Int
        val showSearch: Int
        val showSettings: Int

        when (selectedTab) {
            0 -> {
                fragment = homeFragment
                showShare = View.VISIBLE
                showHome = View.GONE
                showSearch = View.GONE
                showSettings = View.GONE
            }

            1 -> {
                fragment = statsFragment
                showShare = View.VISIBLE
                showHome = View.GONE
                showSearch = View.VISIBLE
                showSettings = View.GONE
            }

            3 -> {
                fragment = infoFragment
                showShare = View.VISIBLE
                showHome = View.GONE
                showSearch = View.GONE
                showSettings = View.VISIBLE
            }

            4 -> {
                fragment = profileFragment
                showShare = View.GONE
                showHome = View.GONE
                showSearch = View.GONE
                showSettings = View.GONE
            }

            else -> {
                fragment = hbpFragment
                showShare = View.VISIBLE
                showHome = View.VISIBLE
                showSearch = View.GONE
                showSettings = View.GONE
            }
        }

        updateIconVisibility(showHome, showSearch, showSettings, View.GONE, showShare)
        return fragment
    }

    /**
     * Takes colour resource ids, not colour values, and resolves them as state lists for both the
     * FAB background and its icon.
     */
    private fun updateFabTint(bgColor: Int, iconColor: Int) {
        binding?.floatingActionButton?.setBackgroundTintList(
            ContextCompat.getColorStateList(
                this,
                bgColor
            )
        )
        binding?.floatingActionButton?.setImageTintList(
            ContextCompat.getColorStateList(
                this,
                iconColor
            )
        )
    }

    private fun setTitleText(title: String) {
        // An empty title hides the title view; any other title makes it visible again.
        binding?.titleView?.visibility = if (title.isEmpty()) View.GONE else View.VISIBLE
        binding?.titleView?.setText(title)
    }

    /**
     * The share icon is hidden whenever removeAdsKey is true, whatever shareVis says. Since that
     * icon opens the subscription dialog, it disappears after a purchase.
     */
    private fun updateIconVisibility(
        homeVis: Int,
        searchVis: Int,
        settingsVis: Int,
        profileVis: Int,
        shareVis: Int
    ) {
        binding?.homeIcon?.visibility = homeVis
        binding?.searchIcon?.visibility = searchVis
        binding?.settingsIcon?.visibility = settingsVis
        binding?.profileIcon?.visibility = profileVis

        val isAdsRemoved = PrefsManager.getInstance()
            .getBoolean(AppConstants.removeAdsKey, false)
        binding?.shareIcon?.visibility = if (isAdsRemoved) View.GONE else shareVis
    }

    // ----------------------------------------------------------------------
    // TAB SHOW METHODS
    // ----------------------------------------------------------------------
    private fun showHomeTab() {
        // Hidden fragments stay added and resumed under show and hide. So each show method calls
        // the hbp fragment's onPause directly when another tab is shown, and showHbpTab calls its
        // onResume. Icons are set before the switch because switchFragment does not touch them.
        hbpFragment?.onPause()
        updateIconVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.VISIBLE)
        switchFragment(homeFragment, "tag_home", 0, getString(R.string.home))
    }

    private fun showStatsTab() {
        hbpFragment?.onPause()
        updateIconVisibility(View.GONE, View.VISIBLE, View.GONE, View.GONE, View.VISIBLE)
        switchFragment(statsFragment, "tag_stats", 1, getString(R.string.text_statistics))
    }

    private fun showHbpTab() {
        // The selected FAB tint is applied after switchFragment, which resets it to the default.
        // Reversing the order would leave the default tint on the hbp tab.
        hbpFragment?.onResume()
        updateIconVisibility(View.VISIBLE, View.GONE, View.GONE, View.GONE, View.VISIBLE)
        switchFragment(hbpFragment, "tag_hbp", 2, getString(R.string.blood_pressure))
        updateFabTint(R.color.fab_background_selected, R.color.fab_icon_selected)
    }

    private fun showInfoTab() {
        hbpFragment?.onPause()
        updateIconVisibility(View.GONE, View.GONE, View.VISIBLE, View.GONE, View.VISIBLE)
        switchFragment(infoFragment, "tag_info", 3, getString(R.string.info))
    }

    private fun showProfileTab() {
        hbpFragment?.onPause()
        updateIconVisibility(View.GONE, View.GONE, View.GONE, View.GONE, View.GONE)
        switchFragment(profileFragment, "tag_profile", 4, getString(R.string.profile))
    }

    private fun showDefaultTab() {
        // Sets the hbp index, title and selected tint, then showHbpTab sets them again, so the end
        // state equals showHbpTab alone.
        selectedTab = 2
        setTitleText(getString(R.string.blood_pressure))
        updateFabTint(R.color.fab_background_selected, R.color.fab_icon_selected)
        showHbpTab()
    }

    //PERMISSION CHECK
    /** Handles system-level notification permission for Android 13+. */
    @Suppress("DEPRECATION")
    private fun requestNotificationPermission() {
        // On Android 13 and above without the permission, it asks with request code 101 and waits
        // for onRequestPermissionsResult. Otherwise reminders are scheduled and the notification
        // is shown at once. Below Android 6 only reminders are scheduled.
        val sdkInt = Build.VERSION.SDK_INT
        if (sdkInt >= Build.VERSION_CODES.TIRAMISU &&
            PackageManager.PERMISSION_GRANTED !=
            ContextCompat.checkSelfPermission(
                this, Manifest.permission.POST_NOTIFICATIONS
            )
        ) {
            ActivityCompat.requestPermissions(
                this,
                arrayOf(Manifest.permission.POST_NOTIFICATIONS),
                101
            )
        } else {
            DialogUtils.scheduleReminders(applicationContext)
            if (sdkInt >= Build.VERSION_CODES.M) {
                showNotification()
            }
        }
    }


    /**
     * Acts only for request code 101 with the first result granted. A denial, or an empty result
     * as when the request is interrupted, schedules no reminders and shows no notification.
     */
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<String>,
        grantResults: IntArray
    ) {
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
        if (requestCode == 101 && grantResults.isNotEmpty()
            && grantResults[0] == PackageManager.PERMISSION_GRANTED
        ) {
            DialogUtils.scheduleReminders(applicationContext)
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                showNotification()
            }
        }
    }

    /** Launches StartActivity for a result. */
    private fun restartToStartActivity() {
        // Goes through the result launcher so a RESULT_OK return reprocesses the current intent.
        val intent = Intent(this, StartActivity::class.java)
        activityResultLauncher.launch(intent)
    }

    /**
     * Creates the channel first, then returns early if a notification with PRIMARY_NOTIFICATION_ID
     * is already active, so a new activity creation does not post it again. Each of the three
     * buttons gets its own PendingIntent, whose request code is the button's view id and whose
     * action names the target. The notification is ongoing and not auto-cancelled, so tapping a
     * button does not remove it.
     */
    @Suppress("DEPRECATION")
    private fun showNotification() {
        val mNotificationManager =
            getSystemService(NOTIFICATION_SERVICE) as NotificationManager

        // Immutable flag supported for Android M+
        val flag = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
            PendingIntent.FLAG_IMMUTABLE
        } else {
            PendingIntent.FLAG_UPDATE_CURRENT
        }

        createNotificationChannel(mNotificationManager)

        // Avoid duplicate notification display
        val notifications = mNotificationManager.activeNotifications
        val alreadyShown = notifications.any { it.id == AppConstants.PRIMARY_NOTIFICATION_ID }
        if (alreadyShown) return

        // Inflate remote views
        val collapsedView = RemoteViews(packageName, R.layout.notification_quick_actions).apply {
            setTextViewText(R.id.txt_title, getString(R.string.swr_subtitle))
        }

        // Button click mappings [buttonId -> action]
        val actionMap = mapOf(
            R.id.btn_bp to "OPEN_BP",
            R.id.btn_hr to "OPEN_HR",
            R.id.btn_bmi to "OPEN_BMI"
        )

        // Bind click actions dynamically
        for ((buttonId, action) in actionMap) {
            val pendingIntent = createPendingIntent(action, buttonId, flag)
            collapsedView.setOnClickPendingIntent(buttonId, pendingIntent)
        }

        // Build notification
        val notification = NotificationCompat.Builder(this, "default").apply {
            setSmallIcon(R.drawable.activity_icon)
            setColor(ContextCompat.getColor(this@MainActivity, R.color.notification_accent))
            setCustomContentView(collapsedView)
            setCustomBigContentView(collapsedView)
            setAutoCancel(false)
            setOngoing(true)
            setStyle(NotificationCompat.DecoratedCustomViewStyle())
        }.build()

        mNotificationManager.notify(AppConstants.PRIMARY_NOTIFICATION_ID, notification)
    }

    /**
     * Runs only on Android 8 and above, where channels exist. Calling it again with the same id
     * does not create a second channel.
     */
    @Suppress("DEPRECATION")
    private fun createNotificationChannel(mNM: NotificationManager) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            val channelId = "default"
            val channelName: String = getString(R.string.swr_subtitle)
            val importance = NotificationManager.IMPORTANCE_DEFAULT
            val notificationChannel =
                NotificationChannel(channelId, channelName, importance)

            notificationChannel.lightColor = Color.GREEN
            notificationChannel.lockscreenVisibility = Notification.VISIBILITY_PUBLIC
            mNM.createNotificationChannel(notificationChannel)
        }
    }

    /** Helper to create a pending intent for notification buttons. */
    @Suppress("DEPRECATION")
    private fun createPendingIntent(action: String, requestCode: Int, flag: Int): PendingIntent {
        // NEW_TASK lets the intent start from the notification. SINGLE_TOP makes an existing
        // MainActivity on top receive it through onNewIntent instead of creating a new instance.
        // Using the button id as the request code keeps the three PendingIntents apart.
        val intent = Intent(this, MainActivity::class.java).apply {
            this.action = action
            flags = Intent.FLAG_ACTIVITY_NEW_TASK or Intent.FLAG_ACTIVITY_SINGLE_TOP
        }
        return PendingIntent.getActivity(this, requestCode, intent, flag)
    }

    /** Handles incoming intent actions. */
    private fun handleIntentAction(intent: Intent) {
        // A pending restart wins over any action: the flag is cleared and StartActivity launched,
        // returning before the action is cleared. Otherwise the three notification actions are
        // routed, and any other action is ignored. For example, the BP button delivers OPEN_BP,
        // onNewIntent stores it, onResume opens NewBloodRecordActivity, and the action is cleared.
        if (ActivityTracker.shouldRestart()) {
            // A restart was requested: clear the flag and go through StartActivity
            ActivityTracker.setRestartPending(false)
            restartToStartActivity()
            return
        }

        when (intent.action) {

            "OPEN_BP" -> {
                startActivity(Intent(this, NewBloodRecordActivity::class.java).apply {
                    putExtra("is_from_notification", true)
                })
            }

            "OPEN_HR" -> showDefaultTab()

            "OPEN_BMI" -> {
                startActivity(Intent(this, NewBMIRecordActivity::class.java).apply {
                    putExtra("is_from_notification", true)
                })
            }
        }

        // Reset the action to avoid re-processing
        intent.action = null
        // Storing the intent without its action means a later onResume, such as the return from
        // the screen just opened, finds no action and does nothing.
        setIntent(intent)
    }

    /** Toggle the navigation drawer open/close. */
    private fun toggleDrawer() {
        if (binding?.drawerLayout?.isDrawerOpen(GravityCompat.START) == true) {
            binding?.drawerLayout?.closeDrawer(GravityCompat.START)
        } else {
            binding?.drawerLayout?.openDrawer(GravityCompat.START)
        }
    }

    // UTILITY / HELPERS

    /** Open a URL, retrying once if no activity handled it. */
    private fun openUrlSafely(url: String) {
        try {
            startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
        } catch (e: android.content.ActivityNotFoundException) {
            // Fallback: try again through the system chooser, which reports when no app can open it
            startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW, url.toUri()), null))
        }
    }

    /** Open a URL in a browser. */
    private fun openUrl(url: String) {
        startActivity(Intent(Intent.ACTION_VIEW, url.toUri()))
    }

    /** Open Play Store or market page for this app. */
    private fun openMarketPage() {
        // Tries the store app's market link for this package first. If nothing handles it, the
        // same page opens on the web through a chooser.
        val packageUri = "market://details?id=$packageName".toUri()
        try {
            startActivity(Intent(Intent.ACTION_VIEW, packageUri))
        } catch (e: android.content.ActivityNotFoundException) {
            // Fallback to web version
            val webUri =
                "https://play.google.com/store/apps/details?id=$packageName".toUri()
            startActivity(Intent.createChooser(Intent(Intent.ACTION_VIEW, webUri), null))
        }
    }


    //EXTERNE
    fun getMenuIcon(): ImageView {
        // Exposes the search icon to callers outside this class; the !! throws if binding is null.
        return binding?.searchIcon!!
    }

    /**
     * Called by onNewIntent for the statistics extra. showStatsTab already updates the bottom
     * selection, so the second call repeats it.
     */
    fun refreshStatsTab() {
        showStatsTab()
        updateNavigationSelection()
    }

    /**
     * Simulates a FAB tap, so the result depends on setupFabListener. With a listener attached it
     * shows the hbp tab; without one nothing happens.
     */
    fun triggerFabClick() {
        binding?.floatingActionButton?.callOnClick()
    }

    /**
     * currentTag lives in the companion object, so unlike selectedTab it is shared by all
     * MainActivity instances and survives recreation within the same process. restoreSelectedTab
     * resets it on each creation.
     */
    companion object {
        // Tag used to identify currently active fragment
        private var currentTag = "tag_home"
    }
}

/*
 * Hosts a tracker screen with three tabs (blood pressure, sugar, BMI), an add button, and a CSV
 * export/share menu, with ads and analytics around navigation. The companion `tab` string is the
 * shared state: tab selection and `openTab` write it, and `onResume`, `openAddRecord` and the
 * export path read it to choose a page, target screen or data set. Blood and sugar lists come from
 * ViewModel LiveData observers started in `onResume`, and the export code reads them. Export runs
 * as menu choice, then permission check or request, then `prepare*Export`, which sets the target
 * file, then `export*Csv`, which writes it and either shares it or offers to open it.
 */
package com.teltario.heartrate.views.activities

import app.ui.adapter.TabPagerAdapter
import ads.AdManager
import analytics.Analytics
import android.Manifest
import android.annotation.SuppressLint
import android.app.AlertDialog
import android.content.Context
import android.content.Intent
import android.content.pm.PackageManager
import android.content.res.ColorStateList
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.view.ContextThemeWrapper
import android.view.LayoutInflater
import android.view.View
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.PopupMenu
import android.widget.TextView
import android.widget.Toast
import androidx.activity.OnBackPressedCallback
import androidx.activity.viewModels
import androidx.annotation.RequiresApi
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.FileProvider
import androidx.fragment.app.FragmentManager
import androidx.viewpager.widget.ViewPager
import com.teltario.heartrate.R
import com.teltario.heartrate.model.BloodPressure
import com.teltario.heartrate.model.Sugar
import com.teltario.heartrate.mvvm.viewmodels.ShowRecordViewModel
import com.google.android.material.floatingactionbutton.FloatingActionButton
import com.google.android.material.tabs.TabLayout
import app.core.AppConstants
import com.github.doyaaaaaken.kotlincsv.dsl.csvWriter
import app.fragments.BmiFragment
import app.fragments.ShowRecordFragment
import app.fragments.SugarRecordFragment
import session.AppSession
import java.io.File

class TrackerActivity : BaseTrackerActivity() {
    /**
     * Used as the analytics screen name and as a suffix in click event names.
     */
    private var logTag= "TrackerActivity"


    private lateinit var btnAdd: FloatingActionButton
    private var addMenuOpen: Boolean? = null

    private lateinit var addSugarFab: FloatingActionButton
    private lateinit var addBloodFab: FloatingActionButton
    private lateinit var addSugarActionText: TextView
    private lateinit var addBloodActionText: TextView
    private lateinit var viewPager: ViewPager
    private lateinit var tabLayout: TabLayout
    private lateinit var ivExportCSVFile: ImageView
    private lateinit var ivBack: ImageView
    /**
     * After a `prepare*Export` call this holds the CSV file itself, not a directory;
     * `shareCsvFile` and the dialog's open action both read it, so an export must run before
     * either.
     */
    private lateinit var rootDir: File
    private lateinit var adContainer1: FrameLayout

    /**
     * Assigned only by the observers in `observeData`, so it can still be uninitialized before the
     * first emission; every reader checks `isInitialized` first.
     */
    private lateinit var bloodList: List<BloodPressure>
    private lateinit var sugarList: List<Sugar>
    /**
     * Either "share" or "export", set by the popup menu before `exportWithPermission`; the export
     * methods read it after writing the file to choose between sharing and the open-file dialog.
     */
    private lateinit var exportType: String

    lateinit var rootLayout: ConstraintLayout
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setContentView(R.layout.activity_tracker)
        AppSession.initialize(this)
        Analytics.getInstance().onScreenOpened(logTag)
        btnAdd = findViewById<FloatingActionButton>(R.id.btnAdd)

        addSugarFab = findViewById<FloatingActionButton>(R.id.addSugarFab)
        addBloodFab = findViewById<FloatingActionButton>(R.id.addBloodFab)

        addSugarActionText = findViewById<TextView>(R.id.addSugarActionText)
        addBloodActionText = findViewById<TextView>(R.id.addBloodActionTexxxxt)
        viewPager = findViewById<ViewPager>(R.id.tracker_view_pager)
        tabLayout = findViewById<TabLayout>(R.id.tabLayout)
        adContainer1 = findViewById<FrameLayout>(R.id.adContainer1)
        rootLayout = findViewById<ConstraintLayout>(R.id.tracker_activity)


        ivExportCSVFile = findViewById<ImageView>(R.id.ivExportCSVFile)
        ivBack = findViewById<ImageView>(R.id.ivBack)

        ivBack.setOnClickListener {
            onBackClicked(it)
        }
        findViewById<ImageView>(R.id.ivAddAlarmClock).setOnClickListener { onAddAlarmClicked(it) }

        // Loads a banner into the container and passes the shimmer view as its loading
        // placeholder.
        adContainer1.let { adContainer ->
            AdManager.loadBanner(
                this,
                adContainer,
                findViewById(R.id.shimmer_view_container1)
            )
        }
        setupFabs()
        setupTabs()

        // Enabled from the start, so system back never finishes directly: it logs, shows an
        // interstitial, and only finishes inside the interstitial's completion callback, as the
        // on-screen back icon does.
        onBackPressedDispatcher.addCallback(this,object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() {
                Analytics.getInstance().logEvent("clicked","btn_back_${getLogTag()}")
                AdManager.showInterstitial(this@TrackerActivity) {
                    finish()
                }
            }
        })
    }

    override fun onDestroy() {
        super.onDestroy()
        Analytics.getInstance().onScreenClosed(logTag)
    }

    /**
     * Starts the reminder screen only after the interstitial finishes; this screen stays open
     * underneath.
     */
    private fun onAddAlarmClicked(view: View) {Analytics.getInstance().logEvent("clicked","btn_Add_Alarm_${logTag}")
        val intent = Intent(this,NotificationActivity::class.java)
        AdManager.showInterstitial(this) {
            startActivity(intent)
        }}

    private fun onBackClicked(view: View) {Analytics.getInstance().logEvent("clicked","btn_back_${logTag}")
        AdManager.showInterstitial(this) {
            finish()
        }}

    /**
     * Builds the three pages in order Blood Pressure, Sugar, BMI; positions 0, 1 and 2 are the
     * ones `onResume` and the tab listener map to "blood", "sugar" and "bmi_check".
     */
    private fun setupTabs() {
        val fragmentManager: FragmentManager = supportFragmentManager
        val viewPagerAdapter = TabPagerAdapter(this, fragmentManager)
        val fragm1 = ShowRecordFragment()
        val fragm2 = SugarRecordFragment()
        val fragm3 = BmiFragment()
        viewPagerAdapter.addFragment(fragm1, "Blood Pressure")
        viewPagerAdapter.addFragment(fragm2, "Sugar")
        viewPagerAdapter.addFragment(fragm3, "BMI")
        viewPager.setAdapter(viewPagerAdapter)
        // Keeps one neighbouring page on each side alive, so switching to an adjacent tab does not
        // rebuild its fragment.
        viewPager.setOffscreenPageLimit(1)
        tabLayout.setupWithViewPager(viewPager)
        tabLayout.addOnTabSelectedListener(object : TabLayout.OnTabSelectedListener {
            override fun onTabSelected(tab: TabLayout.Tab) {
                // Switches on the layout's selected position instead of the passed tab; any
                // position other than 0 to 2 falls back to the blood handler.
                when (tabLayout.getSelectedTabPosition()) {
                    0 -> onBloodTabSelected()
                    1 -> onSugarTabSelected()
                    2 -> onBmiTabSelected()
                    else -> onBloodTabSelected()
                }
            }

            override fun onTabUnselected(tab: TabLayout.Tab) {
            }

            override fun onTabReselected(tab: TabLayout.Tab) {
            }
        })
    }
    /**
     * Hides the sugar and blood sub-buttons and their labels; only the main add button and the
     * export icon get click handlers here.
     */
    private fun setupFabs() {
        addMenuOpen = false
        addSugarActionText.visibility = View.GONE
        addSugarFab.visibility = View.GONE
        addBloodActionText.visibility = View.GONE
        addBloodFab.visibility = View.GONE


        // Main Add Button
        btnAdd.setOnClickListener {
            onAddNewRecordClicked(this,it)
        }
        ivExportCSVFile.setOnClickListener { onExportCsvClicked(this, it) }
    }

    /**
     * `activity` is always this instance, so the event name ends in this screen's log tag.
     */
    private fun onAddNewRecordClicked(activity: TrackerActivity, view: View) {Analytics.getInstance().logEvent("clicked","btn_Add_New_Record_${activity.logTag}")
        activity.openAddRecord()
    }

    private fun onExportCsvClicked(activity: TrackerActivity, view: View) {
        Analytics.getInstance().logEvent("clicked","btn_export_csv_${activity.logTag}")
        activity.showExportMenu(activity.ivExportCSVFile)
    }

    companion object {
        /**
         * Holds "blood", "sugar", "bmi_check", "heart_rate" or the initial empty string; as a
         * companion field it is shared by every instance and outlives any single activity.
         */
        var tab: String =""

        /** Sets the tab that the screen opens on and that its add button and export use. */
        fun openTab(t: String) {
            tab = t
        }
    }

    /**
     * For blood, sugar and BMI it opens the matching new-record screen with `isFromHome` false and
     * finishes this one. For heart_rate it brings `MainActivity` to the top with `FROM_TRACKER`
     * set and keeps this screen. An empty or unknown tab does nothing.
     */
    private fun openAddRecord() {
        when (tab) {
            "blood" -> {
                Analytics.getInstance().logEvent("clicked","btn_add_blood_record")
                val intent = Intent(this, NewBloodRecordActivity::class.java)
                intent.putExtra("isFromHome", false)
                startActivity(intent)
                finish()
            }
            "sugar" -> {
                Analytics.getInstance().logEvent("clicked","btn_add_sugar_record")
                val intent = Intent(this, NewSugarRecordActivity::class.java)
                intent.putExtra("isFromHome", false)
                startActivity(intent)
                finish()
            }
            "bmi_check" -> {
                Analytics.getInstance().logEvent("clicked","btn_add_bmi_record")
                val intent = Intent(this, NewBMIRecordActivity::class.java)
                intent.putExtra("isFromHome", false)
                startActivity(intent)
                finish()
            }
            "heart_rate" -> {
                Analytics.getInstance().logEvent("clicked","btn_add_heart_rate_record")
                val intent = Intent(this, MainActivity::class.java)
                // CLEAR_TOP together with SINGLE_TOP reuses an existing `MainActivity` instance
                // and removes activities above it, instead of stacking a new copy.
                intent.flags=Intent.FLAG_ACTIVITY_CLEAR_TOP or Intent.FLAG_ACTIVITY_SINGLE_TOP
                intent.putExtra(AppConstants.FROM_TRACKER, true)
                startActivity(intent)
            }
            else -> {

            }
        }
    }
    private var requiredPermissions = arrayOf(
        Manifest.permission.CAMERA,
    )

    /**
     * Matched in `onRequestPermissionsResult` to resume the export after the user answers the
     * storage prompt.
     */
    private val storagePermissionRequest = 100
    private val csvPermissionRequest = 12

    private val viewModel: ShowRecordViewModel by viewModels()

    /**
     * The export icon is hidden when sugar data has not loaded or is empty, and shown otherwise.
     */
    private fun onSugarTabSelected() {
        ivExportCSVFile.visibility =
            if (::sugarList.isInitialized && sugarList.isNotEmpty()) View.VISIBLE else View.GONE

        // Setting `tab` here is what later routes the add button to the sugar screen and the
        // export to the sugar list.
        tab = "sugar"
        Analytics.getInstance().logEvent("clicked","${tab}_fragment_tracker")
        btnAdd.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.sugarColor))
        tabLayout.setSelectedTabIndicatorColor(resources.getColor(R.color.bloodColor))
        tabLayout.setTabTextColors(resources.getColor(R.color.textColor), resources.getColor(R.color.colorWhite))
    }


    private fun onBloodTabSelected() {
        ivExportCSVFile.visibility =
            if (::bloodList.isInitialized && bloodList.isNotEmpty()) View.VISIBLE else View.GONE
        tab = "blood"
        Analytics.getInstance().logEvent("clicked","${tab}_fragment_tracker")
        btnAdd.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.bloodColor))
        tabLayout.setSelectedTabIndicatorColor(resources.getColor(R.color.bloodColor))
        tabLayout.setTabTextColors(resources.getColor(R.color.textColor), resources.getColor(R.color.colorWhite))
    }

    private fun onBmiTabSelected() {
        // BMI has no export, so the icon is always hidden on this tab.
        ivExportCSVFile.visibility = View.GONE

        tab = "bmi_check"
        Analytics.getInstance().logEvent("clicked","${tab}_fragment_tracker")
        btnAdd.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.bmiColor))
        tabLayout.setSelectedTabIndicatorColor(resources.getColor(R.color.bloodColor))
        tabLayout.setTabTextColors(resources.getColor(R.color.textColor), resources.getColor(R.color.colorWhite))
    }

    /**
     * Wraps the file in a content URI through the FileProvider authority and asks another app to
     * view it as text/csv. `startActivity` throws when no app can handle it, which `openCsvSafely`
     * catches.
     */
    private fun openCsvFile(context: Context, file: File) {
        val fileUri: Uri =
            FileProvider.getUriForFile(context, "com.fl.bloodpressure.fileprovider", file)
        val intent = Intent(Intent.ACTION_VIEW)
        intent.setDataAndType(fileUri, "text/csv")
        // `setFlags` replaces every existing flag, so it must come before `addFlags`; in the
        // reverse order the read grant would be cleared and the viewer could not read the URI.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK)
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
        startActivity(intent)
    }

    override fun onResume() {
        super.onResume()
        // Restores the page and add-button colour from the shared `tab`, e.g. after
        // `openTab("sugar")` the screen opens on page 1 with the sugar tint.
        when (tab) {

            "blood" -> {
                viewPager.currentItem = 0
                btnAdd.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.bloodColor))
            }
            "sugar" -> {
                viewPager.currentItem = 1
                btnAdd.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.sugarColor))
            }
            "bmi_check" -> {
                viewPager.currentItem = 2
                btnAdd.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.bmiColor))
            }
            "heart_rate" -> {
                viewPager.currentItem = 3
                btnAdd.backgroundTintList = ColorStateList.valueOf(resources.getColor(R.color.bloodColor))
            }
            else -> {

            }
        }
        // Runs on every resume, so the observers are attached each time the screen comes back to
        // the front.
        observeData()
    }

    fun getLogTag():String{
        return logTag
    }
    override fun onRequestPermissionsResult(
        requestCode: Int,
        permissions: Array<out String>,
        grantResults: IntArray
    ) {
        // If request is cancelled, the result arrays are empty.
        if (requestCode == storagePermissionRequest && grantResults.isNotEmpty()) {
            // On grant the export continues exactly as in `exportWithPermission`; any tab other
            // than "blood" exports sugar data.
            if (grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                showToast(getString(R.string.allow_storage_permission))
                if (tab=="blood"){
                    prepareBloodExport()
                }else{
                    prepareSugarExport()
                }
            } else {
                showToast(getString(R.string.no_permission_to_allow_a_app))
            }
        }
        if (requestCode == csvPermissionRequest) {
            if ((grantResults.isNotEmpty() && grantResults[0] == PackageManager.PERMISSION_GRANTED)) {
                grantResults[grantResults.size - 1]
            }
        }
        super.onRequestPermissionsResult(requestCode, permissions, grantResults)
    }

    // Storage permission is only requested below Android 11
    @RequiresApi(Build.VERSION_CODES.M)
    private fun exportWithPermission() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R ) {
            if (tab=="blood"){
                prepareBloodExport()
            }else{
                prepareSugarExport()
            }
        } else {
            // When denied, the export stops here and resumes only from
            // `onRequestPermissionsResult` with request code 100.
            val permissionCheck = this.checkSelfPermission(Manifest.permission.READ_EXTERNAL_STORAGE)
            if (permissionCheck == PackageManager.PERMISSION_DENIED) {
                requestPermissions(
                    arrayOf(Manifest.permission.READ_EXTERNAL_STORAGE),
                    storagePermissionRequest
                )
            } else {
                if (tab=="blood"){
                    prepareBloodExport()
                }else{
                    prepareSugarExport()
                }
            }
        }
    }

    /**
     * Writes into the app-specific external files directory; the `!!` throws if that directory is
     * unavailable, for example when shared storage is not mounted.
     */
    private fun prepareBloodExport(){
        rootDir = this.getExternalFilesDir(null)!!
        rootDir = File(rootDir,"BloodPressureData.csv")
        // Each call overwrites the same fixed file name, so an earlier blood export is replaced.
        exportBloodCsv(rootDir)
    }
    private fun prepareSugarExport(){
        rootDir = this.getExternalFilesDir(null)!!
        rootDir = File(rootDir,"DiabetesData.csv")
        exportSugarCsv(rootDir)
    }

    /**
     * Writes a header row and then one row per reading, with the zero-based list index as Id, e.g.
     * two readings give rows with Id 0 and 1. If the list never loaded, only the header is
     * written. Sharing or the dialog follows only after the file is closed.
     */
    private fun exportBloodCsv(file: File){
        // `false` means no append: the file is truncated and rewritten each time.
        csvWriter().open(file,false) {
            writeRow(
                listOf("Id","Systolic","Diastolic","Pulse","Measure Date","Measure Time")
            )
            if (this@TrackerActivity::bloodList.isInitialized) {
                bloodList.forEachIndexed { index, bloodPressure ->
                        writeRow(
                            listOf(
                                index,
                                bloodPressure.sys,
                                bloodPressure.dia,
                                bloodPressure.pul,
                                bloodPressure.measureTime,
                                bloodPressure.createTime
                            )
                        )
                    }
            }
        }

        if (exportType == "share"){
            shareCsvFile(this)
        }else{
            showExportDialog()
        }
    }

    /**
     * Same pattern as the blood export, with sugar fields and the sugar header; an unloaded list
     * also yields a header-only file.
     */
    private fun exportSugarCsv(file: File){
        csvWriter().open(file,false) {
            writeRow(
                listOf("id","Concentration","Measured At","Notes","MeasureTime","Create Time")
            )
            if (this@TrackerActivity::sugarList.isInitialized) {
                sugarList.forEachIndexed { index, sugar ->
                    writeRow(
                        listOf(index, sugar.concentration, sugar.measured, sugar.notes,
                            sugar.measureTime, sugar.createTime)
                    )
                }
            }
        }

        if (exportType == "share"){
                shareCsvFile(this)
            }else{
                showExportDialog()
            }
    }

    private fun showToast(s: String) {
        Toast.makeText(this,s, Toast.LENGTH_SHORT).show()
    }

    /**
     * Each emission replaces the cached list; `it!!` throws if the LiveData ever emits null.
     */
    private fun observeData() {
        viewModel.bloodPressureHistory.observe(this) {
            bloodList = it!!
            if (tab =="blood"){
                // Only hides the icon; it is shown again only by the tab-selection handlers when
                // their list is non-empty.
                if (bloodList.isEmpty()) ivExportCSVFile.visibility = View.GONE
            }
        }
        viewModel.sugarHistory.observe(this) {
            sugarList = it!!
            if (tab =="sugar" && ::sugarList.isInitialized){
                if (sugarList.isEmpty()) ivExportCSVFile.visibility = View.GONE
            }
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    fun shareCsvFile(context: Context) {

        // If the export file is missing, nothing happens and the user gets no feedback.
        if (rootDir.exists()) {

            try {
                // Throws if the file path is outside the paths the FileProvider is configured for;
                // the catch below only prints the trace.
                val uri: Uri = FileProvider.getUriForFile(context, "com.fl.bloodpressure.fileprovider", rootDir)

                val sendIntent = Intent(Intent.ACTION_SEND)
                sendIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                sendIntent.putExtra(Intent.EXTRA_STREAM,uri)
                sendIntent.type = "text/csv";
                // `setFlags` overwrites the flag added above with the same single read-grant flag,
                // so the receiving app can still read the URI.
                sendIntent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION)
                // The chooser lets the user pick any app that accepts a text/csv stream.
                startActivity(Intent.createChooser(sendIntent,"Share File"))
                println(" Debug1: sent page open successfully!")
            } catch (e: Exception) {
                e.printStackTrace()
                println("debug: failed")
            }
        }
    }

    @SuppressLint("QueryPermissionsNeeded")
    private fun showExportDialog() {
        // Reuses the delete-dialog layout and replaces its title and message with the export text.
        val dialogLayout: View =
            LayoutInflater.from(this).inflate(R.layout.blood_delete_dialog_layout, null)

        val fmRootView = dialogLayout.findViewById<FrameLayout>(R.id.fmRootView)
        val tvNo = dialogLayout.findViewById<TextView>(R.id.tvNo)
        val tvYes = dialogLayout.findViewById<TextView>(R.id.tvYes)
        val tvQuitAppTitle = dialogLayout.findViewById<TextView>(R.id.tvDeleteTitle)
        val tvQuitAppMessage = dialogLayout.findViewById<TextView>(R.id.tvDeleteMessage)

        tvQuitAppTitle.text = getString(R.string.csv_exported_success)
        tvQuitAppMessage.text = getString(R.string.do_you_want_to_open_the_csv_file)

        val exitDialog: AlertDialog = AlertDialog.Builder(this).create()
        // Clearing the window background lets the inflated layout's own background be the only
        // visible frame.
        exitDialog.window!!.setBackgroundDrawable(null)
        exitDialog.setView(dialogLayout)

        exitDialog.show()

        tvYes.setOnClickListener {
            Analytics.getInstance().logEvent("clicked","btn_csv_dialog_yes ${logTag}")
            // Opens the file that the last export wrote, through the wrapper that turns a missing
            // viewer app into a toast.
            openCsvSafely(this, rootDir)
            exitDialog.dismiss()
        }
        tvNo.setOnClickListener {
            Analytics.getInstance().logEvent("clicked","btn_csv_dialog_no ${logTag}")
            exitDialog.dismiss()
        }
    }

    @SuppressLint("RestrictedApi")
    fun openCsvSafely(context: Context, file: File) {
        try {
            openCsvFile(context, file)
        } catch (e: Exception) {
            Toast.makeText(
                this,
                getString(R.string.no_app_found_to_open_the_csv_file),
                Toast.LENGTH_SHORT
            ).show()
        }
    }

    @RequiresApi(Build.VERSION_CODES.M)
    private fun showExportMenu(view: View){
        // Wraps the context in the tracker popup style so the menu picks up that theme.
        val wrapper = ContextThemeWrapper(this, R.style.TrackerPopupMenuStyle)
        // Creating the instance of PopupMenu
        val popupMenu: PopupMenu = PopupMenu(wrapper, view)
        // Inflating popup menu from export_menu.xml file
        popupMenu.inflate(R.menu.export_menu)
        // Both items record the chosen mode before starting the export, because the export methods
        // read `exportType` once the file is written; an unknown or null item returns false and
        // leaves it unchanged.
        popupMenu.setOnMenuItemClickListener { item ->
            when (item?.itemId) {
                R.id.export_as_csv -> {
                    Analytics.getInstance().logEvent("clicked","btn_export_csv_file ${logTag}")
                    exportType = "export"
                    exportWithPermission()
                    true
                }
                R.id.export_as_csv_share -> {
                    Analytics.getInstance().logEvent("clicked","btn_export_csv_share ${logTag}")
                    exportType = "share"
                    exportWithPermission()
                    true
                }
                else -> false
            }
        }
        popupMenu.show()
    }
}

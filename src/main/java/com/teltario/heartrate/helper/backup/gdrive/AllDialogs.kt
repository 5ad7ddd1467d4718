/*
 * Keeps one app-wide progress dialog in a top-level variable. showProgressDialog builds and shows
 * a non-cancelable, transparent-background, full-width dialog unless one is already showing, and
 * dismissProgressDialog closes and clears it.
 */
package com.teltario.heartrate.helper.backup.gdrive

import android.app.Dialog
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.ViewGroup
import android.view.Window
import androidx.appcompat.app.AppCompatActivity
import com.teltario.heartrate.R

var progressDialog: Dialog? = null
var statusDialog: Dialog? = null

fun showProgressDialog(activity: AppCompatActivity) {
    // A dialog that exists but is not showing gets replaced, and its reference is overwritten
    // without a dismiss.
    if (progressDialog?.isShowing == true) return
    progressDialog = Dialog(activity)
    progressDialog?.requestWindowFeature(Window.FEATURE_NO_TITLE)
    progressDialog?.setCancelable(false)
    progressDialog?.setContentView(R.layout.progress_dialog)
    progressDialog?.window?.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
    progressDialog?.window!!.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
    // runOnUiThread puts the show call on the main thread, and a finishing activity gets no dialog
    // shown.
    if (!activity.isFinishing) activity.runOnUiThread { progressDialog?.show() }
}

/**
 * No-op when none was created; the reference is cleared after dismiss.
 */
fun dismissProgressDialog() {
    progressDialog?.dismiss()
    progressDialog = null
}

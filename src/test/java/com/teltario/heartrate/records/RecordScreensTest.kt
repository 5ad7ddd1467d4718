/*
 * Base class for the record screens' Robolectric tests. Before each test it resets static screen
 * and session state and sets the language preference. It starts activities through controllers it
 * keeps so they can be torn down afterwards. Database rows are read through a short-lived
 * database, and toast text is captured after a click.
 */
package com.teltario.heartrate.records

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.os.Looper
import app.core.PrivatePrefs
import com.teltario.heartrate.views.activities.TrackerActivity
import modules.DatabaseModule_ProvideDatabaseFactory
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowToast
import session.AppSession
import java.time.Duration

/** What the record screens' tests share: screens started through the program, its database, the main looper. */
abstract class RecordScreensTest {

    /**
     * A getter, not a stored field, so each access asks RuntimeEnvironment for the current test's
     * application.
     */
    protected val context: Context get() = RuntimeEnvironment.getApplication()
    /**
     * Every controller that start() builds, kept so tearDown can pause, stop and destroy each one.
     */
    private val controllers = ArrayList<ActivityController<*>>()

    @Before
    fun resetScreens() {
        // Clears static tab and new-record state so each test starts from the same values,
        // whatever an earlier test set.
        TrackerActivity.tab = ""
        AppSession.isFromNewRecord = false
        PrivatePrefs.putString("selected_language", "en")
    }

    @After
    fun tearDown() {
        // runCatching is applied per controller, so one that fails to pause, stop or destroy does
        // not keep the others from being torn down.
        controllers.forEach { runCatching { it.pause().stop().destroy() } }
    }

    protected fun <T : Activity> start(cls: Class<T>, intent: Intent = Intent()): T {
        // setClass overrides any component on the intent, so callers pass only extras; setup()
        // takes the activity through create, start and resume.
        val c = Robolectric.buildActivity(cls, intent.setClass(context, cls)).setup()
        controllers.add(c)
        // Runs the tasks posted to the main looper during startup, so the returned activity has
        // finished that work.
        shadowOf(Looper.getMainLooper()).idle()
        return c.get()
    }

    /** Every row the query returns, each column as text, read from the program's database. */
    protected fun rowsOf(sql: String): List<List<String>> {
        // Each call opens its own database and closes it in finally, so the rows are copied out as
        // strings before the close.
        val db = DatabaseModule_ProvideDatabaseFactory.provideDatabase(context)
        try {
            db.openHelper.readableDatabase.query(sql).use { c ->
                val out = ArrayList<List<String>>()
                // Every column is read with getString whatever its type, so an integer id comes
                // back as text like "7"; a query with no rows gives an empty list.
                while (c.moveToNext()) out.add((0 until c.columnCount).map { c.getString(it) })
                return out
            }
        } finally {
            db.close()
        }
    }

    /**
     * Advances the main looper's clock one second so delayed posts run. It returns the text of the
     * latest toast shown in the test so far, or null if none was shown.
     */
    protected fun toastAfter(click: () -> Unit): String? {
        click()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1))
        return ShadowToast.getTextOfLatestToast()
    }
}

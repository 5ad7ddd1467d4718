/*
 * Checks the blood-pressure, sugar and BMI ports built from the generated factories over one
 * database. Their history or summary LiveData must list inserted records by insertion order, not
 * by their date fields. Each insert's returned id is compared with the ids read back through
 * await, which observes the LiveData until a value arrives.
 */
package com.teltario.heartrate.records

import androidx.lifecycle.LiveData
import com.teltario.heartrate.DB.AppDatabase
import com.teltario.heartrate.TestSupport.waitUntil
import com.teltario.heartrate.model.BMI
import com.teltario.heartrate.model.BloodPressure
import com.teltario.heartrate.model.Sugar
import kotlinx.coroutines.runBlocking
import modules.BloodPressureModule_ProvideBloodPressureRepositoryFactory
import modules.BloodPressurePortModule_ProvideBloodPressurePortFactory
import modules.BmiModule_ProvideBmiRepositoryFactory
import modules.BmiPortModule_ProvideBmiPortFactory
import modules.DatabaseModule_ProvideDatabaseFactory
import modules.SugarModule_ProvideSugarDaoFactory
import modules.SugarPortModule_ProvideSugarPortFactory
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

/**
 * The records as the tracker's charts read them (ShowRecordViewModel's history and summary, through
 * the Hilt graph's repositories): every table's rows in the order they were stored, not by date.
 */
@RunWith(RobolectricTestRunner::class)
class RecordsDataLayerTest {

    /**
     * One database per test, shared by all three ports; opened before each test and closed after
     * it.
     */
    private lateinit var db: AppDatabase

    @Before
    fun open() {
        db = DatabaseModule_ProvideDatabaseFactory.provideDatabase(RuntimeEnvironment.getApplication())
    }

    @After
    fun close() = db.close()

    /**
     * observeForever is used because there is no lifecycle owner here. The helper waits until the
     * observer has stored a non-null value. A null emission counts as not yet arrived.
     */
    private fun <T> LiveData<T>.await(): T {
        var value: T? = null
        val observer = androidx.lifecycle.Observer<T> { value = it }
        observeForever(observer)
        waitUntil("the LiveData value") { value != null }
        // The observer is removed before returning, so later emissions no longer write into value.
        removeObserver(observer)
        return value!!
    }

    @Test
    fun historyAndSummaryListTheRecordsInTheOrderStored() {
        val bp = BloodPressurePortModule_ProvideBloodPressurePortFactory.provideBloodPressurePort(
            BloodPressureModule_ProvideBloodPressureRepositoryFactory.provideBloodPressureRepository(db))
        // The later date ("15/12/26") is stored first, so ascending date order would give [bp2,
        // bp1] and fail this check.
        val bp1 = runBlocking { bp.insertBloodPressure(BloodPressure(142, 91, 80, "15/12/26", "21:00")) }
        val bp2 = runBlocking { bp.insertBloodPressure(BloodPressure(118, 76, 70, "01/12/26", "08:00")) }
        // Each insert's result is compared with the listed records' ids, so the insert must return
        // the id of the new row.
        assertEquals(listOf(bp1, bp2), bp.history.await().map { it.id })

        val sugar = SugarPortModule_ProvideSugarPortFactory.provideSugarPort(SugarModule_ProvideSugarDaoFactory.provideSugarDao(db))
        // As with blood pressure, the later date is inserted first, so the sugar history also
        // fails if it sorts ascending by date.
        val s1 = runBlocking { sugar.insertSugar(Sugar("150", "After Lunch", "n2", "15/12/26", "13:00")) }
        val s2 = runBlocking { sugar.insertSugar(Sugar("95", "Fasting", "n1", "01/12/26", "07:00")) }
        assertEquals(listOf(s1, s2), sugar.history.await().map { it.id })

        val bmi = BmiPortModule_ProvideBmiPortFactory.provideBmiPort(BmiModule_ProvideBmiRepositoryFactory.provideBmiRepository(db))
        // Here the earlier date is stored first. Together with the pairs above, this rules out
        // descending date order as well.
        val b1 = runBlocking { bmi.insertBmi(BMI(170, 70, 40, "Male", "01-12-2026", "08:00 AM")) }
        val b2 = runBlocking { bmi.insertBmi(BMI(160, 55, 30, "Female", "02-12-2026", "09:00 AM")) }
        // The BMI port is read through summary rather than history.
        assertEquals(listOf(b1, b2), bmi.summary.await().map { it.id })
    }
}

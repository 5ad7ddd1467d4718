package com.teltario.heartrate.records

import android.os.Looper
import androidx.lifecycle.LiveData
import androidx.paging.PagingSource
import com.teltario.heartrate.DB.AppDatabase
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
import org.robolectric.Shadows.shadowOf
import java.time.Duration

/**
 * The Room data layer as the Hilt graph builds it (DatabaseModule → DAO getters → repositories):
 * the schema opens, and insert, list, paged order, update and delete work on the three tables.
 */
@RunWith(RobolectricTestRunner::class)
class RecordsDataLayerTest {

    private lateinit var db: AppDatabase

    @Before
    fun open() {
        db = DatabaseModule_ProvideDatabaseFactory.provideDatabase(RuntimeEnvironment.getApplication())
    }

    @After
    fun close() = db.close()

    private fun <T> LiveData<T>.await(): T {
        var value: T? = null
        val observer = androidx.lifecycle.Observer<T> { value = it }
        observeForever(observer)
        val end = System.currentTimeMillis() + 10_000
        while (value == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
            Thread.sleep(10)
        }
        removeObserver(observer)
        return value!!
    }

    private fun <T : Any> PagingSource<Int, T>.firstPage(): List<T> = runBlocking {
        (load(PagingSource.LoadParams.Refresh(null, 20, false)) as PagingSource.LoadResult.Page).data
    }

    private fun table(sql: String): List<String> =
        db.openHelper.readableDatabase.query(sql).use { c ->
            val out = ArrayList<String>()
            while (c.moveToNext()) out.add((0 until c.columnCount).joinToString("|") { c.getString(it) })
            out
        }

    @Test
    fun bloodPressureTable() {
        val dao = BloodPressureModule_ProvideBloodPressureRepositoryFactory.provideBloodPressureRepository(db)
        val repo = BloodPressurePortModule_ProvideBloodPressurePortFactory.provideBloodPressurePort(dao)
        val a = runBlocking { repo.insertBloodPressure(BloodPressure(118, 76, 70, "01/12/26", "08:00")) }
        val b = runBlocking { repo.insertBloodPressure(BloodPressure(142, 91, 80, "15/12/26", "21:00")) }
        assertEquals(listOf(a, b), repo.history.await().map { it.id })
        assertEquals(listOf(142, 118), dao.getAllRecordsPaged().firstPage().map { it.sys })

        // updateTime(…, newTime, newDate): the time goes to create_time, the date to measure_time.
        runBlocking { repo.updateTime(a.toString(), 121, 79, 66, "09:30", "02/12/26") }
        assertEquals("$a|121|79|66|02/12/26|09:30",
            table("SELECT id, sys, dia, pul, measure_time, create_time FROM t_blood_pressure_record WHERE id = $a").single())

        runBlocking { repo.delete(BloodPressure(0, 0, 0, "", "").apply { id = b }) }
        assertEquals(listOf(a.toString()), table("SELECT id FROM t_blood_pressure_record"))
    }

    @Test
    fun sugarTable() {
        val dao = SugarModule_ProvideSugarDaoFactory.provideSugarDao(db)
        val repo = SugarPortModule_ProvideSugarPortFactory.provideSugarPort(dao)
        val a = runBlocking { repo.insertSugar(Sugar("95", "Fasting", "n1", "01/12/26", "07:00")) }
        val b = runBlocking { repo.insertSugar(Sugar("150", "After Lunch", "n2", "15/12/26", "13:00")) }
        assertEquals(listOf(a, b), repo.history.await().map { it.id })
        assertEquals(listOf("150", "95"), dao.getPagedRecords().firstPage().map { it.concentration })

        runBlocking { repo.updateRecord(a.toString(), "101", "Before Sleep", "n3", "03/12/26", "22:10") }
        assertEquals("101|Before Sleep|n3|03/12/26|22:10",
            table("SELECT concentration, measured, notes, measure_time, create_time FROM t_sugar_record WHERE id = $a").single())

        runBlocking { repo.delete(Sugar("", "", "", "", "").apply { id = a }) }
        assertEquals(listOf(b.toString()), table("SELECT id FROM t_sugar_record"))
    }

    @Test
    fun bmiTable() {
        val dao = BmiModule_ProvideBmiRepositoryFactory.provideBmiRepository(db)
        val repo = BmiPortModule_ProvideBmiPortFactory.provideBmiPort(dao)
        val a = runBlocking { repo.insertBmi(BMI(170, 70, 40, "Male", "01-12-2026", "08:00 AM")) }
        val b = runBlocking { repo.insertBmi(BMI(160, 55, 30, "Female", "02-12-2026", "09:00 AM")) }
        assertEquals(listOf(a, b), repo.summary.await().map { it.id })
        assertEquals(listOf(b, a), dao.getAllRecordsPaged().firstPage().map { it.id })

        // addRecord(id, age, weight, height, …) updates the row with each value in its column.
        runBlocking { repo.addRecord(a.toString(), 41, 72, 171, "Male", "05-12-2026", "10:00 AM") }
        assertEquals("171|72|41|Male|05-12-2026|10:00 AM",
            table("SELECT height, weight, age, gender, date, time FROM t_bmi_record WHERE id = $a").single())

        runBlocking { repo.delete(BMI(0, 0, 0, "", "", "").apply { id = b }) }
        assertEquals(listOf(a.toString()), table("SELECT id FROM t_bmi_record"))

        // Room refuses this on the main thread, which the test runs on.
        Thread { db.clearAllTables() }.apply { start(); join() }
        assertEquals(emptyList<String>(), table("SELECT id FROM t_bmi_record"))
    }
}

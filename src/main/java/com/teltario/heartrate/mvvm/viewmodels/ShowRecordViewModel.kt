/*
 * Exposes blood pressure, sugar and BMI records from three repository ports to the UI and passes
 * edits on to them. Paged streams are cached in viewModelScope so loaded pages are kept while the
 * ViewModel lives, then turned into LiveData. History and summary values are handed on as the
 * repositories return them. Each delete, update or add is launched as a coroutine in
 * viewModelScope, so callers get no result or error back.
 */
package com.teltario.heartrate.mvvm.viewmodels

import androidx.lifecycle.ViewModel
import androidx.lifecycle.asLiveData
import androidx.lifecycle.viewModelScope
import com.teltario.heartrate.model.BMI
import com.teltario.heartrate.model.BloodPressure
import com.teltario.heartrate.model.Sugar
import kotlinx.coroutines.launch
import ports.BloodPressureRepositoryPort as BloodPressureRepository
import ports.BmiRepositoryPort as BmiRepository
import ports.SugarRepositoryPort as SugarRepository
import androidx.paging.cachedIn

/**
 * ViewModel for blood pressure, sugar and BMI records.
 *
 * Paged flows are cached in viewModelScope and exposed as LiveData via asLiveData().
 */
class ShowRecordViewModel(
    private val bloodPressureRepository: BloodPressureRepository,
    private val sugarRepository: SugarRepository,
    private val bmiRepository: BmiRepository
) : ViewModel() {

    // ============ Blood Pressure Data ============
    val bloodPressureLatest = bloodPressureRepository.latest.cachedIn(viewModelScope).asLiveData()
    /**
     * Passed on without cachedIn or asLiveData, so observers see the repository's own type and any
     * caching is left to the repository.
     */
    val bloodPressureHistory = bloodPressureRepository.history

    // ============ Sugar Data ============
    val sugarLatest = sugarRepository.latest.cachedIn(viewModelScope).asLiveData()
    val sugarHistory = sugarRepository.history

    // ============ BMI Data ============
    private val bmiLatest = bmiRepository.latest.cachedIn(viewModelScope).asLiveData()
    /**
     * cachedIn must come before asLiveData: the paging data is cached in viewModelScope, and
     * asLiveData then collects it only while observed, stopping five seconds after the last
     * observer goes away.
     */
    val bmiTrend = bmiRepository.trend.cachedIn(viewModelScope).asLiveData()
    val bmiSummary = bmiRepository.summary

    // ============ Blood Pressure Operations ============

    fun deleteBloodPressure(bloodPressure: BloodPressure) {
        // Returns before the delete finishes, and the write is cancelled if the ViewModel is
        // cleared first.
        viewModelScope.launch {
            bloodPressureRepository.delete(bloodPressure)
        }
    }

    fun updateBloodPressureTime(
        id: String,
        systolic: Int,
        diastolic: Int,
        heartRate: Int,
        newTime: String,
        newDate: String
    ) {
        viewModelScope.launch {
            // Named arguments pass each value on unchanged; no range or format check on the
            // readings, time or date is done here.
            bloodPressureRepository.updateTime(
                id = id,
                systolic = systolic,
                diastolic = diastolic,
                heartRate = heartRate,
                newTime = newTime,
                newDate = newDate
            )
        }
    }

    // ============ Sugar Operations ============

    fun deleteSugar(sugar: Sugar) {
        viewModelScope.launch {
            sugarRepository.delete(sugar)
        }
    }

    fun updateSugarRecord(
        id: String,
        concentration: String,
        measured: String,
        notes: String,
        newDate: String,
        newTime: String
    ) {
        viewModelScope.launch {
            // Concentration stays a String here, so any parsing or checking of it is left to the
            // repository.
            sugarRepository.updateRecord(
                id = id,
                concentration = concentration,
                measured = measured,
                notes = notes,
                newDate = newDate,
                newTime = newTime
            )
        }
    }

    // ============ BMI Operations ============

    fun deleteBmi(bmi: BMI) {
        viewModelScope.launch {
            bmiRepository.delete(bmi)
        }
    }

    fun addBmiRecord(
        id: String,
        age: Int,
        weight: Int,
        height: Int,
        gender: String,
        date: String,
        time: String
    ) {
        viewModelScope.launch {
            // Only the raw age, weight, height and gender are sent; no BMI value is worked out in
            // this class.
            bmiRepository.addRecord(
                id = id,
                age = age,
                weight = weight,
                height = height,
                gender = gender,
                date = date,
                time = time
            )
        }
    }
}

/*
 * Saves blood pressure, sugar and BMI records through their repository ports and publishes each
 * returned id on its own LiveData. saveBloodPressure starts its own coroutine, while saveBmi and
 * saveSugar suspend in the caller's coroutine.
 */
package com.teltario.heartrate.mvvm.viewmodels

import ports.BmiRepositoryPort as BmiRepository
import ports.BloodPressureRepositoryPort as BloodPressureRepository
import ports.SugarRepositoryPort as SugarRepository
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import com.teltario.heartrate.model.BMI
import com.teltario.heartrate.model.BloodPressure
import com.teltario.heartrate.model.Sugar
import kotlinx.coroutines.launch

class NewRecordViewModel(
    private val bloodPressureRepository: BloodPressureRepository,
    private val sugarRepository: SugarRepository,
    private val bmiRepository: BmiRepository
) : ViewModel() {

    /**
     * Each LiveData holds the id returned by the latest insert of its kind, and the getters expose
     * it read-only.
     */
    private val bloodPressureLiveData = MutableLiveData<Long>()
    fun getBloodPressureLiveData(): LiveData<Long> {
        return this.bloodPressureLiveData
    }private val sugarLiveData = MutableLiveData<Long>()
    fun getSugarLiveData(): LiveData<Long> {
        return this.sugarLiveData
    }private val bmiLiveData = MutableLiveData<Long>()
    fun getBmiLiveData(): LiveData<Long> {
        return this.bmiLiveData
    }

    /**
     * LiveData.value may only be set on the main thread, so the caller's coroutine must resume on
     * it after the insert.
     */
    suspend fun saveBmi(bmi: BMI){
        val id = bmiRepository.insertBmi(bmi)
        bmiLiveData.value = id
    }
    /**
     * viewModelScope runs on the main dispatcher, which makes setting value here valid, and it
     * cancels the insert if the ViewModel is cleared.
     */
    fun saveBloodPressure(bloodPressure: BloodPressure) {
        viewModelScope.launch {
            val id = bloodPressureRepository.insertBloodPressure(bloodPressure)
            bloodPressureLiveData.value = id
        }
    }

    /**
     * Like saveBmi, this must resume on the main thread.
     */
    suspend fun saveSugar(sugar: Sugar){
        val id = sugarRepository.insertSugar(sugar)
        sugarLiveData.value = id
    }
}

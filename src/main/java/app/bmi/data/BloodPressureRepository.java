package app.bmi.data;

import androidx.lifecycle.LiveData;

import com.teltario.heartrate.model.BloodPressure;

import kotlin.coroutines.Continuation;

import paging.PageSource;

public interface BloodPressureRepository {
    LiveData getAllRecords();
    PageSource getAllRecordsPaged();

    /**
     * Like BmiRepository.insertRecord, it takes a Continuation and returns either the result or a
     * suspension marker.
     */
    Object insertRecord(BloodPressure record, Continuation continuation);
    void deleteRecords(BloodPressure... records);
    void updateRecord(String id, int sys, int dia, int pulse, String date, String time);
}

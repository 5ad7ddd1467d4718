/*
 * Declares storage for blood-pressure readings: an observable LiveData list, a PagingSource for
 * paging, an insert in Kotlin suspend form that yields a Long, a varargs delete, and an update by
 * id.
 */
package app.bmi.data;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;

import com.teltario.heartrate.model.BloodPressure;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface BloodPressureRepository {
    LiveData<List<BloodPressure>> getAllRecords();
    PagingSource<Integer, BloodPressure> getAllRecordsPaged();

    Object insertRecord(BloodPressure record, Continuation<? super Long> continuation);
    void deleteRecords(BloodPressure... records);
    void updateRecord(String id, int sys, int dia, int pulse, String date, String time);
}

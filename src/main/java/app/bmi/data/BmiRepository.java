package app.bmi.data;

import androidx.lifecycle.LiveData;

import com.teltario.heartrate.model.BMI;

import kotlin.coroutines.Continuation;

import paging.PageSource;

public interface BmiRepository {

    LiveData getAllRecords();
    LiveData getAverageHeight();
    LiveData getAverageWeight();
    LiveData getMaxHeight();
    LiveData getMinHeight();
    LiveData getMaxWeight();
    LiveData getMinWeight();
    LiveData getRecentRecords();
    /**
     * The paged variants return a PageSource for incremental loading instead of one LiveData list.
     */
    PageSource getAllRecordsPaged();
    PageSource getRecentRecordsPaged();

    /**
     * Takes a Kotlin Continuation, so it returns either the result or a suspension marker.
     */
    Object insertRecord(BMI record, Continuation continuation);
    void deleteRecords(BMI... records);
    void updateRecord(String id, int height, int weight, int age, String gender, String date, String time);
}

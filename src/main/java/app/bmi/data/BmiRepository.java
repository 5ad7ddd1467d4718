/*
 * Declares the data contract for BMI records. Reads cover the full list, the recent records and
 * height and weight minimum, maximum and average, each as LiveData and, for the lists, as
 * PagingSource. Writes cover insert, delete and update, with insert in Kotlin suspend form taking
 * a Continuation and yielding a Long.
 */
package app.bmi.data;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;

import com.teltario.heartrate.model.BMI;

import kotlin.coroutines.Continuation;

public interface BmiRepository {

    /**
     * These LiveData types are raw: in BmiRepositoryImpl the list readers emit lists of BMI and
     * the statistics readers emit Integer.
     */
    LiveData getAllRecords();
    LiveData getAverageHeight();
    LiveData getAverageWeight();
    LiveData getMaxHeight();
    LiveData getMinHeight();
    LiveData getMaxWeight();
    LiveData getMinWeight();
    LiveData getRecentRecords();
    /**
     * The paged variants return a PagingSource for incremental loading instead of one LiveData list.
     */
    PagingSource<Integer, BMI> getAllRecordsPaged();
    PagingSource<Integer, BMI> getRecentRecordsPaged();

    Object insertRecord(BMI record, Continuation<? super Long> continuation);
    void deleteRecords(BMI... records);
    void updateRecord(String id, int height, int weight, int age, String gender, String date, String time);
}

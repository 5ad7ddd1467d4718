/*
 * Declares the operations on stored Sugar records: observing all as LiveData, paging, deleting
 * several at once, updating five text fields by a text id, and a suspending insert yielding a row
 * id.
 */
package app.bmi.data;

import androidx.lifecycle.LiveData;
import androidx.paging.PagingSource;

import com.teltario.heartrate.model.Sugar;

import java.util.List;

import kotlin.coroutines.Continuation;

public interface SugarDao {
	LiveData<List<Sugar>> observeAll();

	PagingSource<Integer, Sugar> getPagedRecords();

	void delete(Sugar... sugar);

	void update(String id, String sugar, String measured, String notes, String createTime, String measureTime);

	Object insert(Sugar sugar, Continuation<? super Long> continuation);

}

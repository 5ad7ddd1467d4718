package ports

import androidx.lifecycle.LiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.bmi.data.BmiRepository
import com.teltario.heartrate.model.BMI
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * BMI records for NewRecordViewModel and ShowRecordViewModel, over the Room DAO.
 * The DAO's synchronous writes refuse the main thread, so they run on the IO dispatcher.
 */
class BmiRepositoryPort(private val dao: BmiRepository) {

    /** The five most recent records, paged. */
    val latest: Flow<PagingData<BMI>> = Pager(PagingConfig(pageSize = 20)) { dao.getRecentRecordsPaged() }.flow

    /** Every record, highest id first, paged. */
    val trend: Flow<PagingData<BMI>> = Pager(PagingConfig(pageSize = 20)) { dao.getAllRecordsPaged() }.flow

    @Suppress("UNCHECKED_CAST")
    val summary: LiveData<List<BMI>> = dao.getAllRecords() as LiveData<List<BMI>>

    /** Returns the new row id. */
    suspend fun insertBmi(bmi: BMI): Long =
        dao.insertRecord(bmi)

    suspend fun delete(bmi: BMI) = withContext(Dispatchers.IO) {
        dao.deleteRecords(bmi)
    }

    /** Updates the row with this id. */
    suspend fun addRecord(id: String, age: Int, weight: Int, height: Int, gender: String, date: String, time: String) =
        withContext(Dispatchers.IO) {
            dao.updateRecord(id, height, weight, age, gender, date, time)
        }
}

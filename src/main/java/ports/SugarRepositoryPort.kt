package ports

import androidx.lifecycle.LiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.bmi.data.SugarDao
import com.teltario.heartrate.model.Sugar
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * Blood-sugar records for NewRecordViewModel and ShowRecordViewModel, over the Room DAO.
 * The DAO's synchronous writes refuse the main thread, so they run on the IO dispatcher.
 */
class SugarRepositoryPort(private val dao: SugarDao) {

    /** Paged list, newest measure date first. */
    val latest: Flow<PagingData<Sugar>> = Pager(PagingConfig(pageSize = 20)) { dao.getPagedRecords() }.flow

    val history: LiveData<List<Sugar>> = dao.observeAll()

    /** Returns the new row id. */
    suspend fun insertSugar(sugar: Sugar): Long =
        dao.insert(sugar)

    suspend fun delete(sugar: Sugar) = withContext(Dispatchers.IO) {
        dao.delete(sugar)
    }

    /** The DAO takes the time (create_time) before the date (measure_time). */
    suspend fun updateRecord(id: String, concentration: String, measured: String, notes: String, newDate: String, newTime: String) =
        withContext(Dispatchers.IO) {
            dao.update(id, concentration, measured, notes, newTime, newDate)
        }
}

package ports

import androidx.lifecycle.LiveData
import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import app.bmi.data.BloodPressureRepository
import com.teltario.heartrate.model.BloodPressure
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.withContext

/**
 * Blood-pressure records for NewRecordViewModel and ShowRecordViewModel, over the Room DAO.
 * The DAO's synchronous writes refuse the main thread, so they run on the IO dispatcher.
 */
class BloodPressureRepositoryPort(private val dao: BloodPressureRepository) {

    /** Paged list, newest measure date first. */
    val latest: Flow<PagingData<BloodPressure>> = Pager(PagingConfig(pageSize = 20)) { dao.getAllRecordsPaged() }.flow

    val history: LiveData<List<BloodPressure>> = dao.getAllRecords()

    /** Returns the new row id. */
    suspend fun insertBloodPressure(bloodPressure: BloodPressure): Long =
        dao.insertRecord(bloodPressure)

    suspend fun delete(bloodPressure: BloodPressure) = withContext(Dispatchers.IO) {
        dao.deleteRecords(bloodPressure)
    }

    /** The DAO binds its 5th argument to create_time (the time) and its 6th to measure_time (the date). */
    suspend fun updateTime(id: String, systolic: Int, diastolic: Int, heartRate: Int, newTime: String, newDate: String) =
        withContext(Dispatchers.IO) {
            dao.updateRecord(id, systolic, diastolic, heartRate, newTime, newDate)
        }
}

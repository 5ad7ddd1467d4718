/*
 * Static provider of the blood-pressure DAO, read from the given Room database; the private
 * constructor keeps it from being instantiated.
 */
package modules;

import app.bmi.data.BloodPressureRepository;

import com.teltario.heartrate.DB.AppDatabase;

/** The blood-pressure DAO, which AppDatabase hands out as getSugarRecordDao. */
public final class BloodPressureModule_ProvideBloodPressureRepositoryFactory {
    private BloodPressureModule_ProvideBloodPressureRepositoryFactory() {
    }

    public static BloodPressureRepository provideBloodPressureRepository(AppDatabase database) {
        return database.getSugarRecordDao();
    }
}

/*
 * Static provider of the BMI DAO from the given database; the private constructor blocks
 * instances.
 */
package modules;

import app.bmi.data.BmiRepository;

import com.teltario.heartrate.DB.AppDatabase;

/** The BMI DAO. */
public final class BmiModule_ProvideBmiRepositoryFactory {
    private BmiModule_ProvideBmiRepositoryFactory() {
    }

    public static BmiRepository provideBmiRepository(AppDatabase database) {
        return database.getBmiRecordDao();
    }
}

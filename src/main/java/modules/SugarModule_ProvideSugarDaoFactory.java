package modules;

import app.bmi.data.SugarDao;

import com.teltario.heartrate.DB.AppDatabase;

/** The sugar DAO, which AppDatabase hands out as getHeartRecordDao. */
public final class SugarModule_ProvideSugarDaoFactory {
    private SugarModule_ProvideSugarDaoFactory() {
    }

    public static SugarDao provideSugarDao(AppDatabase database) {
        return database.getHeartRecordDao();
    }
}

package modules;

import app.bmi.data.SugarDao;

import ports.SugarRepositoryPort;

/** The repository that the record view models use, over its DAO. */
public final class SugarPortModule_ProvideSugarPortFactory {
    private SugarPortModule_ProvideSugarPortFactory() {
    }

    public static SugarRepositoryPort provideSugarPort(SugarDao dao) {
        return new SugarRepositoryPort(dao);
    }
}

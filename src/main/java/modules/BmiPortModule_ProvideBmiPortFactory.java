package modules;

import app.bmi.data.BmiRepository;

import ports.BmiRepositoryPort;

/** The repository that the record view models use, over its DAO. */
public final class BmiPortModule_ProvideBmiPortFactory {
    private BmiPortModule_ProvideBmiPortFactory() {
    }

    public static BmiRepositoryPort provideBmiPort(BmiRepository dao) {
        return new BmiRepositoryPort(dao);
    }
}

package modules;

import app.bmi.data.BloodPressureRepository;

import ports.BloodPressureRepositoryPort;

/** The repository that the record view models use, over its DAO. */
public final class BloodPressurePortModule_ProvideBloodPressurePortFactory {
    private BloodPressurePortModule_ProvideBloodPressurePortFactory() {
    }

    public static BloodPressureRepositoryPort provideBloodPressurePort(BloodPressureRepository dao) {
        return new BloodPressureRepositoryPort(dao);
    }
}

/*
 * Builds the Dagger Hilt component tree for the app. Builder creates ApplicationComponentImpl from
 * an ApplicationContextModule; that component hands out builders for ActivityRetainedCImpl, which
 * builds ActivityCImpl, which builds FragmentCImpl, and ActivityCImpl also passes a
 * ViewModelCBuilder to Hilt's view-model factory. Each child keeps references to its ancestors and
 * reads their providers rather than owning copies. Bindings come from SwitchingProvider classes
 * that pick a construction by integer id. The application bindings and the retained lifecycle are
 * wrapped in DoubleCheck, so every view model built under one application component shares one
 * database, one set of repositories and one set of ports.
 */
package app.di.component;

import app.bmi.data.BloodPressureRepository;
import app.bmi.data.BmiRepository;
import app.bmi.data.SugarDao;
import app.fragments.BmiFragment;
import app.fragments.ShowRecordFragment;
import app.fragments.SugarRecordFragment;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.SavedStateHandle;

import com.teltario.heartrate.DB.AppDatabase;
import com.teltario.heartrate.HeartMApp;
import com.teltario.heartrate.mvvm.viewmodels.NewRecordViewModel;
import com.teltario.heartrate.mvvm.viewmodels.ResultViewModel;
import com.teltario.heartrate.mvvm.viewmodels.ShowRecordViewModel;
import com.teltario.heartrate.views.activities.BMIResultActivity;
import com.teltario.heartrate.views.activities.BPMResultActivity;
import com.teltario.heartrate.views.activities.BPResultActivity;
import com.teltario.heartrate.views.activities.BSResultActivity;
import com.teltario.heartrate.views.activities.BlogDetailActivity;
import com.teltario.heartrate.views.activities.EditBMIRecordActivity;
import com.teltario.heartrate.views.activities.EditBloodRecordActivity;
import com.teltario.heartrate.views.activities.EditSugarRecordActivity;
import com.teltario.heartrate.views.activities.NewBMIRecordActivity;
import com.teltario.heartrate.views.activities.NewBloodRecordActivity;
import com.teltario.heartrate.views.activities.NewSugarRecordActivity;
import com.teltario.heartrate.views.activities.TrackerActivity;
import com.google.common.collect.ImmutableMap;
import com.google.common.collect.ImmutableSet;

import java.util.Map;
import java.util.Set;

import modules.BloodPressureModule_ProvideBloodPressureRepositoryFactory;
import modules.BloodPressurePortModule_ProvideBloodPressurePortFactory;
import modules.BmiModule_ProvideBmiRepositoryFactory;
import modules.BmiPortModule_ProvideBmiPortFactory;
import modules.DatabaseModule_ProvideDatabaseFactory;
import modules.SugarModule_ProvideSugarDaoFactory;
import modules.SugarPortModule_ProvideSugarPortFactory;

import ports.BloodPressureRepositoryPort;
import ports.BmiRepositoryPort;
import ports.SugarRepositoryPort;

import viewmodelkeys.NewRecordViewModelModule;
import viewmodelkeys.ResultViewModelModule;
import viewmodelkeys.ShowRecordViewModelModule;

public abstract class HiltComponents {

    /**
     * Entry point used by HiltHeartMApp; each call returns a fresh Builder with no module set yet.
     */
    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule;

        private Builder() {
        }

        /**
         * checkNotNull makes a null module fail here with a NullPointerException instead of later
         * at build; calling this twice keeps only the second module.
         */
        public Builder appModule(dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule) {
            this.applicationContextModule = (dagger.hilt.android.internal.modules.ApplicationContextModule) dagger.internal.Preconditions.checkNotNull(applicationContextModule);
            return this;
        }

        /**
         * build passes the module to Preconditions.checkBuilderRequirement before constructing, so appModule must be called
         * first.
         */
        public ApplicationComponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(applicationContextModule, dagger.hilt.android.internal.modules.ApplicationContextModule.class);
            return new ApplicationComponentImpl(applicationContextModule);
        }
    }

    /**
     * Created by ApplicationComponentImpl.retainedComponentBuilder; it needs no inputs, so build
     * can be called at once, and every call yields a new ActivityRetainedCImpl sharing the same
     * application component.
     */
    private static final class ActivityRetainedCBuilder implements dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder {
        private final ApplicationComponentImpl applicationComponentImpl;

        private ActivityRetainedCBuilder(ApplicationComponentImpl applicationComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
        }

        @Override
        public ActivityRetainedComponent build() {
            return new ActivityRetainedCImpl(applicationComponentImpl);
        }
    }

    /**
     * Middle layer between the application and activity components; every ActivityCBuilder it
     * creates receives this same instance, so the lifecycle it caches is shared by all activity
     * components built from it.
     */
    private static final class ActivityRetainedCImpl extends ActivityRetainedComponent {
        private final ApplicationComponentImpl applicationComponentImpl;

        /**
         * Instance field initializers run before the constructor body, so this self-reference is
         * already set when initialize hands it to SwitchingProvider.
         */
        private final ActivityRetainedCImpl activityRetainedCImpl = this;

        private javax.inject.Provider provideActivityRetainedLifecycleProvider;

        private ActivityRetainedCImpl(ApplicationComponentImpl applicationComponentImpl) {
            this.applicationComponentImpl = applicationComponentImpl;

            initialize();

        }

        private void initialize() {
            // DoubleCheck caches the first result, so getActivityRetainedLifecycle returns the
            // same lifecycle object on every call to this component.
            this.provideActivityRetainedLifecycleProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(applicationComponentImpl, activityRetainedCImpl, 0));
        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityComponentBuilder activityComponentBuilder() {
            return new ActivityCBuilder(applicationComponentImpl, activityRetainedCImpl);
        }

        @Override
        public dagger.hilt.android.ActivityRetainedLifecycle getActivityRetainedLifecycle() {
            // The cast relies on the id 0 provider returning an ActivityRetainedLifecycle.
            return (dagger.hilt.android.ActivityRetainedLifecycle) provideActivityRetainedLifecycleProvider.get();
        }

        /**
         * Id 0 is the only binding here; any other id is accepted by the constructor and only
         * fails, with AssertionError, when get is called.
         */
        private static final class SwitchingProvider implements javax.inject.Provider {
            private final ApplicationComponentImpl applicationComponentImpl;

            private final ActivityRetainedCImpl activityRetainedCImpl;

            private final int id;

            SwitchingProvider(ApplicationComponentImpl applicationComponentImpl,
                    ActivityRetainedCImpl activityRetainedCImpl, int id) {
                this.applicationComponentImpl = applicationComponentImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.id = id;
            }

            @Override
            public Object get() {
                switch (id) {
                    case 0: // activity-retained lifecycle
                    return dagger.hilt.android.internal.managers.ActivityRetainedComponentManager_LifecycleModule_ProvideActivityRetainedLifecycleFactory.provideActivityRetainedLifecycle();

                    default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Collects the Activity before build: activity() rejects null at once, and build throws
     * through checkBuilderRequirement if activity() was never called.
     */
    private static final class ActivityCBuilder implements dagger.hilt.android.internal.builders.ActivityComponentBuilder {
        private final ApplicationComponentImpl applicationComponentImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private Activity activity;

        private ActivityCBuilder(ApplicationComponentImpl applicationComponentImpl,
                ActivityRetainedCImpl activityRetainedCImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        @Override
        public ActivityCBuilder activity(Activity activity) {
            this.activity = (Activity) dagger.internal.Preconditions.checkNotNull(activity);
            return this;
        }

        @Override
        public ActivityComponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(activity, Activity.class);
            return new ActivityCImpl(applicationComponentImpl, activityRetainedCImpl, activity);
        }
    }

    /**
     * Component for one activity; it keeps the application and retained components but not the
     * activity argument, and it passes itself to every fragment builder so fragments reach its
     * view-model factory.
     */
    private static final class ActivityCImpl extends ActivityComponent {
        private final ApplicationComponentImpl applicationComponentImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl = this;

        private ActivityCImpl(ApplicationComponentImpl applicationComponentImpl,
                ActivityRetainedCImpl activityRetainedCImpl, Activity activity) {
            this.applicationComponentImpl = applicationComponentImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;


        }

        @Override
        public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            // Each call builds a new InternalFactoryFactory with a fresh key set and a fresh
            // ViewModelCBuilder; since that builder carries the application component, view models
            // created through it draw on the application-level ports.
            return dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories_InternalFactoryFactory_Factory.newInstance(getViewModelKeys(), new ViewModelCBuilder(applicationComponentImpl, activityRetainedCImpl));
        }

        @Override
        public void injectEditBloodRecordActivity(EditBloodRecordActivity editBloodRecordActivity) {
        }

        @Override
        public void injectTrackerActivity(TrackerActivity trackerActivity) {
        }

        @Override
        public void injectBlogDetailActivity(BlogDetailActivity blogDetailActivity) {
        }

        @Override
        public void injectBPMResultActivity(BPMResultActivity bPMResultActivity) {
        }

        @Override
        public void injectNewBMIRecordActivity(NewBMIRecordActivity newBMIRecordActivity) {
        }

        @Override
        public void injectBPResultActivity(BPResultActivity bPResultActivity) {
        }

        @Override
        public void injectEditBMIRecordActivity(EditBMIRecordActivity editBMIRecordActivity) {
        }

        @Override
        public void injectNewSugarRecordActivity(NewSugarRecordActivity newSugarRecordActivity) {
        }

        @Override
        public void injectBMIResultActivity(BMIResultActivity bMIResultActivity) {
        }

        @Override
        public void injectNewBloodRecordActivity(NewBloodRecordActivity newBloodRecordActivity) {
        }

        @Override
        public void injectEditSugarRecordActivity(EditSugarRecordActivity editSugarRecordActivity) {
        }

        @Override
        public void injectBSResultActivity(BSResultActivity bSResultActivity) {
        }

        @Override
        public dagger.hilt.android.internal.builders.FragmentComponentBuilder fragmentComponentBuilder() {
            // Every call returns a new FragmentCBuilder tied to this activity component and its
            // two ancestors.
            return new FragmentCBuilder(applicationComponentImpl, activityRetainedCImpl, activityCImpl);
        }

        /**
         * ImmutableSet.of drops duplicates, so equal values from the three provide calls collapse
         * into one entry, and a null from any of them makes it throw NullPointerException.
         */
        public Set getViewModelKeys() {
            return ImmutableSet.of(NewRecordViewModelModule.provide(), ResultViewModelModule.provide(), ShowRecordViewModelModule.provide());
        }
    }

    /**
     * Follows the same rules as ActivityCBuilder: fragment() rejects null, and build throws if no
     * fragment was set.
     */
    private static final class FragmentCBuilder implements dagger.hilt.android.internal.builders.FragmentComponentBuilder {
        private final ApplicationComponentImpl applicationComponentImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private Fragment fragment;

        private FragmentCBuilder(ApplicationComponentImpl applicationComponentImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;
        }

        @Override
        public FragmentCBuilder fragment(Fragment fragment) {
            this.fragment = (Fragment) dagger.internal.Preconditions.checkNotNull(fragment);
            return this;
        }

        @Override
        public FragmentComponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(fragment, Fragment.class);
            return new FragmentCImpl(applicationComponentImpl, activityRetainedCImpl, activityCImpl, fragment);
        }
    }

    /**
     * Fragment-level component; because its factory comes from its ActivityCImpl, a fragment and
     * its host activity resolve view models from the same key set and the same application
     * providers.
     */
    private static final class FragmentCImpl extends FragmentComponent {
        private final ApplicationComponentImpl applicationComponentImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ActivityCImpl activityCImpl;

        private final FragmentCImpl fragmentCImpl = this;

        private FragmentCImpl(ApplicationComponentImpl applicationComponentImpl,
                ActivityRetainedCImpl activityRetainedCImpl, ActivityCImpl activityCImpl,
                Fragment fragmentParam) {
            this.applicationComponentImpl = applicationComponentImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
            this.activityCImpl = activityCImpl;


        }

        @Override
        public dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories.InternalFactoryFactory getHiltInternalFactoryFactory() {
            return activityCImpl.getHiltInternalFactoryFactory();
        }

        @Override
        public void injectSugarRecordFragment(SugarRecordFragment sugarRecordFragment) {
        }

        @Override
        public void injectShowRecordFragment(ShowRecordFragment showRecordFragment) {
        }

        @Override
        public void injectBmiFragment(BmiFragment bmiFragment) {
        }
    }

    /**
     * Holds the two per-view-model inputs; each setter rejects null at once through checkNotNull
     * and returns this for chaining.
     */
    private static final class ViewModelCBuilder implements dagger.hilt.android.internal.builders.ViewModelComponentBuilder {
        private final ApplicationComponentImpl applicationComponentImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private SavedStateHandle savedStateHandle;

        private dagger.hilt.android.ViewModelLifecycle viewModelLifecycle;

        private ViewModelCBuilder(ApplicationComponentImpl applicationComponentImpl,
                ActivityRetainedCImpl activityRetainedCImpl) {
            this.applicationComponentImpl = applicationComponentImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;
        }

        /**
         * Both inputs go through Preconditions.checkBuilderRequirement, so savedStateHandle and viewModelLifecycle must both be called before build.
         * ViewModelCImpl does not store either of them.
         */
        @Override
        public ViewModelComponent build() {
            dagger.internal.Preconditions.checkBuilderRequirement(savedStateHandle, SavedStateHandle.class);
            dagger.internal.Preconditions.checkBuilderRequirement(viewModelLifecycle, dagger.hilt.android.ViewModelLifecycle.class);
            return new ViewModelCImpl(applicationComponentImpl, activityRetainedCImpl, savedStateHandle, viewModelLifecycle);
        }

        @Override
        public ViewModelCBuilder savedStateHandle(SavedStateHandle savedStateHandle) {
            this.savedStateHandle = (SavedStateHandle) dagger.internal.Preconditions.checkNotNull(savedStateHandle);
            return this;
        }

        @Override
        public ViewModelCBuilder viewModelLifecycle(dagger.hilt.android.ViewModelLifecycle viewModelLifecycle) {
            this.viewModelLifecycle = (dagger.hilt.android.ViewModelLifecycle) dagger.internal.Preconditions.checkNotNull(viewModelLifecycle);
            return this;
        }
    }

    /**
     * Built once per ViewModelCBuilder.build; its three providers are exposed through
     * getHiltViewModelMap under the view models' class names.
     */
    private static final class ViewModelCImpl extends ViewModelComponent {
        private final ApplicationComponentImpl applicationComponentImpl;

        private final ActivityRetainedCImpl activityRetainedCImpl;

        private final ViewModelCImpl viewModelCImpl = this;

        private javax.inject.Provider newRecordViewModelProvider;

        private javax.inject.Provider resultViewModelProvider;

        private javax.inject.Provider showRecordViewModelProvider;

        private ViewModelCImpl(ApplicationComponentImpl applicationComponentImpl,
                ActivityRetainedCImpl activityRetainedCImpl,
                SavedStateHandle savedStateHandleParam, dagger.hilt.android.ViewModelLifecycle viewModelLifecycleParam) {
            this.applicationComponentImpl = applicationComponentImpl;
            this.activityRetainedCImpl = activityRetainedCImpl;

            // Runs inside the constructor, so all three provider fields are set before
            // getHiltViewModelMap can read them.
            initialize(savedStateHandleParam, viewModelLifecycleParam);

        }

        private void initialize(final SavedStateHandle savedStateHandleParam, final dagger.hilt.android.ViewModelLifecycle viewModelLifecycleParam) {
            // Unlike the application providers, these are not wrapped by DoubleCheck.provider, so every get
            // constructs a new view model.
            this.newRecordViewModelProvider = new SwitchingProvider(applicationComponentImpl, activityRetainedCImpl, viewModelCImpl, 0);
            this.resultViewModelProvider = new SwitchingProvider(applicationComponentImpl, activityRetainedCImpl, viewModelCImpl, 1);
            this.showRecordViewModelProvider = new SwitchingProvider(applicationComponentImpl, activityRetainedCImpl, viewModelCImpl, 2);
        }

        @Override
        public Map getHiltViewModelMap() {
            // Keys are fully qualified class names; ImmutableMap.of would throw
            // IllegalArgumentException on a duplicate key, and a lookup for a class not listed
            // here finds no provider.
            return ImmutableMap.of("com.teltario.heartrate.mvvm.viewmodels.NewRecordViewModel", newRecordViewModelProvider, "com.teltario.heartrate.mvvm.viewmodels.ResultViewModel", resultViewModelProvider, "com.teltario.heartrate.mvvm.viewmodels.ShowRecordViewModel", showRecordViewModelProvider);
        }

        /**
         * Id 0 builds NewRecordViewModel, 1 ResultViewModel and 2 ShowRecordViewModel; these must
         * match the ids chosen in initialize, or the map would hand out the wrong view model for a
         * key.
         */
        private static final class SwitchingProvider implements javax.inject.Provider {
            private final ApplicationComponentImpl applicationComponentImpl;

            private final ActivityRetainedCImpl activityRetainedCImpl;

            private final ViewModelCImpl viewModelCImpl;

            private final int id;

            SwitchingProvider(ApplicationComponentImpl applicationComponentImpl,
                    ActivityRetainedCImpl activityRetainedCImpl, ViewModelCImpl viewModelCImpl,
                    int id) {
                this.applicationComponentImpl = applicationComponentImpl;
                this.activityRetainedCImpl = activityRetainedCImpl;
                this.viewModelCImpl = viewModelCImpl;
                this.id = id;
            }

            @Override
            public Object get() {
                switch (id) {
                    case 0: // com.teltario.heartrate.mvvm.viewmodels.NewRecordViewModel 
                    // The application providers are read at get time and are DoubleCheck-wrapped,
                    // so this view model receives the very same port objects as any
                    // ShowRecordViewModel built under the same application component.
                    return new NewRecordViewModel((BloodPressureRepositoryPort) applicationComponentImpl.provideBloodPressurePortProvider.get(), (SugarRepositoryPort) applicationComponentImpl.provideSugarPortProvider.get(), (BmiRepositoryPort) applicationComponentImpl.provideBmiPortProvider.get());

                    case 1: // com.teltario.heartrate.mvvm.viewmodels.ResultViewModel 
                    // Takes no dependencies, so each get returns a new instance and touches no
                    // application provider.
                    return new ResultViewModel();

                    case 2: // com.teltario.heartrate.mvvm.viewmodels.ShowRecordViewModel 
                    return new ShowRecordViewModel((BloodPressureRepositoryPort) applicationComponentImpl.provideBloodPressurePortProvider.get(), (SugarRepositoryPort) applicationComponentImpl.provideSugarPortProvider.get(), (BmiRepositoryPort) applicationComponentImpl.provideBmiPortProvider.get());

                    // Only reachable if initialize passed an id outside 0 to 2.
                    default: throw new AssertionError(id);
                }
            }
        }
    }

    /**
     * Root component: it owns the seven application-wide providers, each DoubleCheck-wrapped, so
     * each binding is built at most once per instance and then reused by every descendant
     * component.
     */
    private static final class ApplicationComponentImpl extends ApplicationComponent {
        private final dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModule;

        private final ApplicationComponentImpl applicationComponentImpl = this;

        /**
         * Ids 1, 4 and 6 all read this provider, so the blood pressure repository, sugar DAO and
         * BMI repository share one AppDatabase.
         */
        private javax.inject.Provider provideDatabaseProvider;

        private javax.inject.Provider provideBloodPressureRepositoryProvider;

        private javax.inject.Provider provideBloodPressurePortProvider;

        private javax.inject.Provider provideSugarDaoProvider;

        private javax.inject.Provider provideSugarPortProvider;

        private javax.inject.Provider provideBmiRepositoryProvider;

        private javax.inject.Provider provideBmiPortProvider;

        private ApplicationComponentImpl(dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModuleParam) {
            this.applicationContextModule = applicationContextModuleParam;
            // Called from the constructor, so every provider field is assigned before any caller
            // can reach a get.
            initialize(applicationContextModuleParam);

        }

        @Override
        public dagger.hilt.android.internal.builders.ActivityRetainedComponentBuilder retainedComponentBuilder() {
            // Returns a new retained-component builder on each call; all of them share this
            // component and its cached bindings.
            return new ActivityRetainedCBuilder(applicationComponentImpl);
        }

        private void initialize(final dagger.hilt.android.internal.modules.ApplicationContextModule applicationContextModuleParam) {
            // Assignment order does not matter, because SwitchingProvider reads the other provider
            // fields only when get runs. Trace: the first provideBloodPressurePortProvider.get
            // runs id 0, which asks id 1 for the repository, which asks id 2 to open the database;
            // a later sugar DAO request (id 4) reuses that cached database instead of opening
            // another.
            this.provideDatabaseProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(applicationComponentImpl, 2));
            this.provideBloodPressureRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(applicationComponentImpl, 1));
            this.provideBloodPressurePortProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(applicationComponentImpl, 0));
            this.provideSugarDaoProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(applicationComponentImpl, 4));
            this.provideSugarPortProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(applicationComponentImpl, 3));
            this.provideBmiRepositoryProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(applicationComponentImpl, 6));
            this.provideBmiPortProvider = dagger.internal.DoubleCheck.provider(new SwitchingProvider(applicationComponentImpl, 5));
        }

        @Override
        public void injectApp(HeartMApp heartMApp) {
        }

        @Override
        public Set getDisableFragmentGetContextFix() {
            return ImmutableSet.of();
        }

        /**
         * Ids 0 to 6 each select one binding: ports (0, 3, 5) depend on a repository or the DAO
         * (1, 4, 6), which depend on the database (2), which depends on the application Context.
         */
        private static final class SwitchingProvider implements javax.inject.Provider {
            private final ApplicationComponentImpl applicationComponentImpl;

            private final int id;

            SwitchingProvider(ApplicationComponentImpl applicationComponentImpl, int id) {
                this.applicationComponentImpl = applicationComponentImpl;
                this.id = id;
            }

            @Override
            public Object get() {
                switch (id) {
                    case 0: // ports.BloodPressureRepositoryPort 
                    return BloodPressurePortModule_ProvideBloodPressurePortFactory.provideBloodPressurePort((BloodPressureRepository) applicationComponentImpl.provideBloodPressureRepositoryProvider.get());

                    case 1: // app.bmi.data.BloodPressureRepository 
                    return BloodPressureModule_ProvideBloodPressureRepositoryFactory.provideBloodPressureRepository((AppDatabase) applicationComponentImpl.provideDatabaseProvider.get());

                    case 2: // com.teltario.heartrate.DB.AppDatabase 
                    // The Context comes from the ApplicationContextModule given to
                    // Builder.appModule, which HiltHeartMApp builds around itself.
                    return DatabaseModule_ProvideDatabaseFactory.provideDatabase(dagger.hilt.android.internal.modules.ApplicationContextModule_ProvideContextFactory.provideContext(applicationComponentImpl.applicationContextModule));

                    case 3: // ports.SugarRepositoryPort 
                    return SugarPortModule_ProvideSugarPortFactory.provideSugarPort((SugarDao) applicationComponentImpl.provideSugarDaoProvider.get());

                    case 4: // app.bmi.data.SugarDao 
                    return SugarModule_ProvideSugarDaoFactory.provideSugarDao((AppDatabase) applicationComponentImpl.provideDatabaseProvider.get());

                    case 5: // ports.BmiRepositoryPort 
                    return BmiPortModule_ProvideBmiPortFactory.provideBmiPort((BmiRepository) applicationComponentImpl.provideBmiRepositoryProvider.get());

                    case 6: // app.bmi.data.BmiRepository 
                    return BmiModule_ProvideBmiRepositoryFactory.provideBmiRepository((AppDatabase) applicationComponentImpl.provideDatabaseProvider.get());

                    // Only reached if initialize passed an id outside 0 to 6.
                    default: throw new AssertionError(id);
                }
            }
        }
    }
}

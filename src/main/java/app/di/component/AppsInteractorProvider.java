package app.di.component;

import javax.inject.Provider;

import apps.repository.AppsRepository2;
import apps.interactor.AppsInteractor;
import apps.interactor.AppsInteractorContract;

import java.util.Objects;

/**
 * Despite its name, this builds a new AppsInteractor over the repository from appsCacheProvider on
 * each get. module is only null-checked.
 */
public final class AppsRepositoryProvider implements Provider<AppsInteractorContract> {

    public final Constants module;
    public final Provider<AppsRepository2> appsCacheProvider;

    public AppsRepositoryProvider(
            Constants module,
            Provider<AppsRepository2> appsCacheProvider) {
        this.module = module;
        this.appsCacheProvider = appsCacheProvider;
    }

    @Override
    public AppsInteractorContract get() {
        AppsRepository2 appsRepository = appsCacheProvider.get();
        Objects.requireNonNull(module);
        return new AppsInteractor(appsRepository);
    }
}

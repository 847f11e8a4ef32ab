/*
 * Links repository and presentation: it supplies AppsInteractorContract, the type that the
 * dashboard, search, filter and category ViewModel factories take through their providers.
 */
package app.di.component;

import javax.inject.Provider;

import apps.repository.AppsRepositoryContract;
import apps.interactor.AppsInteractor;
import apps.interactor.AppsInteractorContract;

import java.util.Objects;

/**
 * Builds a new AppsInteractor over the repository from appsRepositoryProvider on each get. module
 * is only null-checked.
 */
public final class AppsInteractorProvider implements Provider<AppsInteractorContract> {

    public final AppComponentModule module;
    public final Provider<AppsRepositoryContract> appsRepositoryProvider;

    public AppsInteractorProvider(
            AppComponentModule module,
            Provider<AppsRepositoryContract> appsRepositoryProvider) {
        this.module = module;
        this.appsRepositoryProvider = appsRepositoryProvider;
    }

    @Override
    public AppsInteractorContract get() {
        // The repository is fetched before the module check, so a null module still costs one
        // repository get before Objects.requireNonNull throws NullPointerException.
        AppsRepositoryContract appsRepository = appsRepositoryProvider.get();
        Objects.requireNonNull(module);
        return new AppsInteractor(appsRepository);
    }
}

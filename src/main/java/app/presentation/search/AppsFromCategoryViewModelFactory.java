/*
 * Supplies AppsFromCategoryViewModel, which lives in a different package from this factory. The
 * interactor is requested lazily in get, not when the factory is built.
 */
package app.presentation.search;

import javax.inject.Provider;

import apps.interactor.AppsInteractorContract;
import app.presentation.appscategory.AppsFromCategoryViewModel;

/**
 * Each get builds a new AppsFromCategoryViewModel over the interactor that interactorProvider returns.
 */
public final class AppsFromCategoryViewModelFactory implements Provider<AppsFromCategoryViewModel> {

    public final Provider<AppsInteractorContract> interactorProvider;

    public AppsFromCategoryViewModelFactory(Provider<AppsInteractorContract> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    @Override
    public AppsFromCategoryViewModel get() {
        // Returns a new ViewModel per call; interactorProvider, not this factory, decides whether
        // those ViewModels share an interactor.
        return new AppsFromCategoryViewModel(interactorProvider.get());
    }
}

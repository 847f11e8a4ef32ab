/*
 * Supplies SearchFiltersVM with the apps interactor; nothing is cached between calls.
 */
package app.presentation.search.filters;

import javax.inject.Provider;

import apps.interactor.AppsInteractorContract;
import app.search.filters.SearchFiltersVM;

/**
 * Each get builds a new SearchFiltersVM over the interactor that interactorProvider returns.
 */
public final class SearchFiltersVMFactory implements Provider<SearchFiltersVM> {

    public final Provider<AppsInteractorContract> interactorProvider;

    public SearchFiltersVMFactory(Provider<AppsInteractorContract> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    @Override
    public SearchFiltersVM get() {
        // interactorProvider is read anew on each call, so a provider that builds new interactors
        // gives every ViewModel its own.
        return new SearchFiltersVM(interactorProvider.get());
    }
}

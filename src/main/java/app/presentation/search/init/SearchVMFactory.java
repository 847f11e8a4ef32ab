/*
 * Supplies SearchVM; the interactor comes from interactorProvider at each get.
 */
package app.presentation.search.init;

import javax.inject.Provider;

import apps.interactor.AppsInteractorContract;
import app.search.init.SearchVM;

/**
 * Each get builds a new SearchVM over the interactor that interactorProvider returns.
 */
public final class SearchVMFactory implements Provider<SearchVM> {

    public final Provider<AppsInteractorContract> interactorProvider;

    public SearchVMFactory(Provider<AppsInteractorContract> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    @Override
    public SearchVM get() {
        // Returns one new ViewModel per call, wired to whatever interactor the provider returns at
        // that time.
        return new SearchVM(interactorProvider.get());
    }
}

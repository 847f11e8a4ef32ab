/*
 * Supplies DashboardVM with its apps interactor; the provider is read on every get, not at
 * construction.
 */
package app.presentation.dashboard;

import javax.inject.Provider;

import apps.interactor.AppsInteractorContract;
import app.dashboard.DashboardVM;

/**
 * Each get builds a new DashboardVM over the interactor that interactorProvider returns.
 */
public final class DashboardVMFactory implements Provider<DashboardVM> {

    public final Provider<AppsInteractorContract> interactorProvider;

    public DashboardVMFactory(Provider<AppsInteractorContract> interactorProvider) {
        this.interactorProvider = interactorProvider;
    }

    @Override
    public DashboardVM get() {
        // Each ViewModel gets whatever interactorProvider returns at that moment; whether it
        // shares an interactor with other screens depends on that provider.
        return new DashboardVM(interactorProvider.get());
    }
}

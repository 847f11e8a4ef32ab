/*
 * Builds a DevMenuCheckerImpl over the repository from devMenuRepositoryProvider, after checking
 * that the repository is non-null.
 */
package app.di.placeholder;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import app.devmenu.check.DevMenuCheckerImpl;
import app.devmenu.repo.DevMenuRepository;

public final class DevMenuInteractorFactory implements Provider {
    public final Provider<DevMenuRepository> devMenuRepositoryProvider;
    public final DevMenuInteractorModule module;

    public DevMenuInteractorFactory(DevMenuInteractorModule module, Provider<DevMenuRepository> devMenuRepositoryProvider) {
        this.module = module;
        this.devMenuRepositoryProvider = devMenuRepositoryProvider;
    }

    @Override
    public Object get() {
        DevMenuInteractorModule module = this.module;
        DevMenuRepository devMenuRepository = this.devMenuRepositoryProvider.get();
        if (module != null) {
            Intrinsics.checkNotNullParameter(devMenuRepository, "devMenuRepository");
            // A new checker is made on every get(); a single shared instance comes only from the
            // DoubleCheck the component wraps around this factory.
            return new DevMenuCheckerImpl(devMenuRepository);
        }
        throw null;
    }
}

/*
 * Supplies a BaseUrlProvider built over DevMenuRepository for the network module.
 */
package app.di.placeholder;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import app.network.url.BaseUrlProvider;
import app.devmenu.repo.DevMenuRepository;

/**
 * Implements the raw Provider type, so get returns Object and callers must cast the result to
 * BaseUrlProvider.
 */
public final class BaseUrlProviderFactory implements Provider {
    public final Provider<DevMenuRepository> devMenuRepositoryProvider;
    public final NetworkModule module;

    public BaseUrlProviderFactory(NetworkModule module, Provider<DevMenuRepository> devMenuRepositoryProvider) {
        this.module = module;
        this.devMenuRepositoryProvider = devMenuRepositoryProvider;
    }

    /**
     * Returns a new BaseUrlProvider over the dev menu repository; the repository provider is asked
     * before the module check, and a null module throws NullPointerException.
     */
    @Override
    public Object get() {
        NetworkModule module = this.module;
        DevMenuRepository devMenuRepository = this.devMenuRepositoryProvider.get();
        if (module != null) {
            // Throws, naming devMenuRepository, when the repository provider returned null, so
            // BaseUrlProvider is never built with a null repository.
            Intrinsics.checkNotNullParameter(devMenuRepository, "devMenuRepository");
            return new BaseUrlProvider(devMenuRepository);
        }
        throw null;
    }
}

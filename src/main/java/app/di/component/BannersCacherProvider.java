/*
 * Builds a new BannersCache over the cache storage supplied by the given provider on each get;
 * AppComponent wraps this provider so one cache is shared.
 */
package app.di.component;

import javax.inject.Provider;

import app.network.cache.storage.CacheStorageApi;
import app.cache.banners.BannersCache;

import java.util.Objects;

public final class BannersCacherProvider implements Provider<BannersCache> {

    public final AppComponentModule module;
    public final Provider<CacheStorageApi> cacheStorageProvider;

    public BannersCacherProvider(
            AppComponentModule module,
            Provider<CacheStorageApi> cacheStorageProvider) {
        this.module = module;
        this.cacheStorageProvider = cacheStorageProvider;
    }

    @Override
    public BannersCache get() {
        CacheStorageApi cacheStorage = cacheStorageProvider.get();
        // A null module throws a NullPointerException only after the storage has been fetched.
        Objects.requireNonNull(module);
        return new BannersCache(cacheStorage);
    }
}

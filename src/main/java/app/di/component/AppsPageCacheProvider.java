/*
 * Supplies AppsPageCache over CacheStorageWithOwnerApi, the owner-aware storage that BaseComponent
 * also exposes through getCacheStorageWithOwner.
 */
package app.di.component;

import javax.inject.Provider;

import app.network.cache.storage.CacheStorageWithOwnerApi;
import app.cache.apps.AppsPageCache;

import java.util.Objects;

/**
 * Builds a new AppsPageCache over the owner-aware storage on each get.
 * module is only null-checked.
 */
public final class AppsPageCacheProvider implements Provider<AppsPageCache> {

    public final AppComponentModule module;
    public final Provider<CacheStorageWithOwnerApi> cacheStorageProvider;

    public AppsPageCacheProvider(
            AppComponentModule module,
            Provider<CacheStorageWithOwnerApi> cacheStorageProvider) {
        this.module = module;
        this.cacheStorageProvider = cacheStorageProvider;
    }

    @Override
    public AppsPageCache get() {
        // Storage is obtained first, so the storage provider runs even when a null module then
        // makes requireNonNull throw. Whether storage is shared depends on cacheStorageProvider.
        CacheStorageWithOwnerApi cacheStorage = cacheStorageProvider.get();
        Objects.requireNonNull(module);
        return new AppsPageCache(cacheStorage);
    }
}

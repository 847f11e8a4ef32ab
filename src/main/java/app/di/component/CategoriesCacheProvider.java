/*
 * Builds a new CategoriesCache over the storage returned by the given provider on every get;
 * AppComponent wraps it in DoubleCheck so one instance is shared.
 */
package app.di.component;

import javax.inject.Provider;

import app.network.cache.storage.CacheStorageApi;
import app.cache.categories.CategoriesCache;

import java.util.Objects;

public final class CategoriesCacheProvider implements Provider<CategoriesCache> {

    public final AppComponentModule module;
    public final Provider<CacheStorageApi> cacheStorageProvider;

    public CategoriesCacheProvider(
            AppComponentModule module,
            Provider<CacheStorageApi> cacheStorageProvider) {
        this.module = module;
        this.cacheStorageProvider = cacheStorageProvider;
    }

    @Override
    public CategoriesCache get() {
        CacheStorageApi cacheStorage = cacheStorageProvider.get();
        // Throws a NullPointerException for a null module, and only after the storage has been
        // fetched.
        Objects.requireNonNull(module);
        return new CategoriesCache(cacheStorage);
    }
}

/*
 * Builds a new TopCategoriesCache over freshly fetched cache storage on every get; AppComponent
 * wraps it in DoubleCheck, so the repository sees one shared instance.
 */
package app.di.component;

import javax.inject.Provider;

import app.network.cache.storage.CacheStorageApi;
import app.cache.topcategories.TopCategoriesCache;

import java.util.Objects;

public final class TopCategoriesCacherProvider implements Provider<TopCategoriesCache> {

    public final AppComponentModule module;
    public final Provider<CacheStorageApi> cacheStorageProvider;

    public TopCategoriesCacherProvider(
            AppComponentModule module,
            Provider<CacheStorageApi> cacheStorageProvider) {
        this.module = module;
        this.cacheStorageProvider = cacheStorageProvider;
    }

    @Override
    public TopCategoriesCache get() {
        CacheStorageApi cacheStorage = cacheStorageProvider.get();
        // A null module throws a NullPointerException here, after the storage has been requested.
        Objects.requireNonNull(module);
        return new TopCategoriesCache(cacheStorage);
    }
}

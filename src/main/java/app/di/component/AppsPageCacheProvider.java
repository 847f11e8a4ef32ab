package app.di.component;

import javax.inject.Provider;

import app.network.cache.storage.CacheStorageWithOwnerApi;
import app.cache.apps.AppsPageCache;

import java.util.Objects;

/**
 * Despite its name, this builds a new AppsPageCache over the owner-aware storage on each get.
 * module is only null-checked.
 */
public final class CategoriesCacherProvider implements Provider<AppsPageCache> {

    public final Constants module;
    public final Provider<CacheStorageWithOwnerApi> cacheStorageProvider;

    public CategoriesCacherProvider(
            Constants module,
            Provider<CacheStorageWithOwnerApi> cacheStorageProvider) {
        this.module = module;
        this.cacheStorageProvider = cacheStorageProvider;
    }

    @Override
    public AppsPageCache get() {
        CacheStorageWithOwnerApi cacheStorage = cacheStorageProvider.get();
        Objects.requireNonNull(module);
        return new AppsPageCache(cacheStorage);
    }
}

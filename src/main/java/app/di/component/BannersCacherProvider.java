package app.di.component;

import app.network.cache.storage.CacheStorageApi;
import app.cache.banners.BannersCache;

import java.util.Objects;

/**
 * Builds a new BannersCache over the plain cache storage on each get. module is only null-checked.
 */
public final class BannersCacherProvider implements i.a.a<BannersCache> {

    public final Constants module;
    public final i.a.a<CacheStorageApi> cacheStorageProvider;

    public BannersCacherProvider(
            Constants module,
            i.a.a<CacheStorageApi> cacheStorageProvider) {
        this.module = module;
        this.cacheStorageProvider = cacheStorageProvider;
    }

    @Override
    public BannersCache get() {
        CacheStorageApi cacheStorage = cacheStorageProvider.get();
        Objects.requireNonNull(module);
        return new BannersCache(cacheStorage);
    }
}

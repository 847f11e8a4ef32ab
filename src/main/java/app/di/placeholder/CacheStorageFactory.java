/*
 * Supplies CacheStorage over CacheDao, the storage that BaseComponent exposes as getCacheStore.
 * The raw Provider type means get hands back Object, which callers cast.
 */
package app.di.placeholder;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import app.cache.dao.CacheDao;
import app.network.cache.storage.CacheStorage;

public final class CacheStorageFactory implements Provider {
    public final Provider<CacheDao> cacheDaoProvider;
    public final CacheModule module;

    public CacheStorageFactory(CacheModule module, Provider<CacheDao> cacheDaoProvider) {
        this.module = module;
        this.cacheDaoProvider = cacheDaoProvider;
    }

    /**
     * Creates a new CacheStorage on every call; the DAO provider is asked before the module check,
     * and a null module then throws NullPointerException.
     */
    @Override
    public Object get() {
        CacheModule module = this.module;
        CacheDao cacheDao = this.cacheDaoProvider.get();
        if (module != null) {
            // A null DAO from the provider stops here with an exception naming cacheDao, before
            // CacheStorage is constructed.
            Intrinsics.checkNotNullParameter(cacheDao, "cacheDao");
            return new CacheStorage(cacheDao);
        }
        throw null;
    }
}

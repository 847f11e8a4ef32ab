package app.di.placeholder;

import app.cache.dao.CacheDao;
import app.network.cache.storage.CacheStorageWithOwner;

public final class CacheLocalDataSourceFactory implements i.a.a {
    public final i.a.a<CacheDao> cacheDaoProvider;
    public final CacheModule module;

    public CacheLocalDataSourceFactory(CacheModule module, i.a.a<CacheDao> cacheDaoProvider) {
        this.module = module;
        this.cacheDaoProvider = cacheDaoProvider;
    }

    /**
     * Creates a new CacheStorageWithOwner on every call; the DAO provider is asked first, and a
     * null module then throws NullPointerException.
     */
    @Override
    public Object get() {
        CacheModule module = this.module;
        CacheDao cacheDao = (CacheDao) this.cacheDaoProvider.get();
        if (module != null) {
            j.n.b.j_2.e(cacheDao, "cacheDao");
            return new CacheStorageWithOwner(cacheDao);
        }
        throw null;
    }
}

package app.di.placeholder;

import com.obvera.rusapp.common.data.db.cache.CacheDb;

import app.cache.dao.CacheDao;

import java.util.Objects;

public final class CacheDaoFactory implements i.a.a {
    public final i.a.a<CacheDb> cacheDbProvider;
    public final CacheModule module;

    public CacheDaoFactory(CacheModule module, i.a.a<CacheDb> cacheDbProvider) {
        this.module = module;
        this.cacheDbProvider = cacheDbProvider;
    }

    @Override
    public Object get() {
        CacheModule module = this.module;
        CacheDb cacheDb = (CacheDb) this.cacheDbProvider.get();
        if (module != null) {
            j.n.b.j_2.e(cacheDb, "cacheDb");
            CacheDao cacheDao = cacheDb.cacheDao();
            Objects.requireNonNull(cacheDao, "Cannot return null from a non-@Nullable @Provides method");
            return cacheDao;
        }
        throw null;
    }
}

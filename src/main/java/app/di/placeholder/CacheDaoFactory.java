/*
 * Obtains the cache DAO by calling cacheDao() on the database from cacheDbProvider, rejecting a
 * null database or a null DAO.
 */
package app.di.placeholder;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import com.obvera.rusapp.common.data.db.cache.CacheDb;

import app.cache.dao.CacheDao;

import java.util.Objects;

public final class CacheDaoFactory implements Provider {
    public final Provider<CacheDb> cacheDbProvider;
    public final CacheModule module;

    public CacheDaoFactory(CacheModule module, Provider<CacheDb> cacheDbProvider) {
        this.module = module;
        this.cacheDbProvider = cacheDbProvider;
    }

    @Override
    public Object get() {
        CacheModule module = this.module;
        // The database is requested before module is checked, so with a null module the database
        // provider still runs before throw null raises a NullPointerException.
        CacheDb cacheDb = this.cacheDbProvider.get();
        if (module != null) {
            Intrinsics.checkNotNullParameter(cacheDb, "cacheDb");
            CacheDao cacheDao = cacheDb.cacheDao();
            Objects.requireNonNull(cacheDao, "Cannot return null from a non-@Nullable @Provides method");
            return cacheDao;
        }
        throw null;
    }
}

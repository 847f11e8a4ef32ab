package app.di.placeholder;

import javax.inject.Provider;

import android.content.Context;

import androidx.room.Room;

import com.obvera.rusapp.common.data.db.cache.CacheDb;

import kotlin.jvm.internal.Intrinsics;

public final class CacheDbFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final CacheModule module;

    public CacheDbFactory(CacheModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    /**
     * Builds the database named "CacheDatabase"; the context is read before the module check, and
     * a null module throws NullPointerException.
     */
    @Override
    public Object get() {
        CacheModule module = this.module;
        Context context = this.contextProvider.get();
        if (module != null) {
            Intrinsics.checkNotNullParameter(context, "context");
            // AUTOMATIC resolves to WRITE_AHEAD_LOGGING unless no ActivityManager is returned or
            // the device reports low RAM, in which case it is TRUNCATE.
            // the generated implementation is named after the database class with an "_Impl" suffix
            // E.g. package "a.b" with canonical name "a.b.Outer.Db" gives "Outer_Db_Impl", which
            // is loaded as "a.b.Outer_Db_Impl".
            // Each of the three reflection failures is rethrown as a RuntimeException whose
            // message names CacheDb.
            CacheDb database = Room.databaseBuilder(context, CacheDb.class, "CacheDatabase")
                    .fallbackToDestructiveMigration()
                    .build();
            Intrinsics.checkNotNullExpressionValue(database, "Room.databaseBuilder(con\u2026on()\n            .build()");
            return database;
        }
        throw null;
    }
}

package app.di.placeholder;

import android.app.ActivityManager;
import android.content.Context;

import com.obvera.rusapp.common.data.db.cache.CacheDb;

import java.util.Objects;
import java.util.concurrent.Executor;

public final class CacheDbFactory implements i.a.a {
    public final i.a.a<Context> contextProvider;
    public final CacheModule module;

    public CacheDbFactory(CacheModule module, i.a.a<Context> contextProvider) {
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
        Context context = (Context) this.contextProvider.get();
        if (module != null) {
            j.n.b.j_2.e(context, "context");
            f.t.h_2.b journalMode = f.t.h_2.b.AUTOMATIC;
            f.t.h_2.c migrationContainer = new f.t.h_2.c();
            Executor executor = f.c.a.a.a.d;
            f.w.a.f.d openHelperFactory = new f.w.a.f.d();
            Objects.requireNonNull(journalMode);
            // AUTOMATIC resolves to WRITE_AHEAD_LOGGING unless no ActivityManager is returned or
            // the device reports low RAM, in which case it is TRUNCATE.
            if (journalMode == f.t.h_2.b.AUTOMATIC) {
                ActivityManager activityManager = (ActivityManager) context.getSystemService("activity");
                if (activityManager != null && !activityManager.isLowRamDevice()) {
                    journalMode = f.t.h_2.b.WRITE_AHEAD_LOGGING;
                } else {
                    journalMode = f.t.h_2.b.TRUNCATE;
                }
            }
            f.t.c configuration = new f.t.c(context, "CacheDatabase", openHelperFactory, migrationContainer, null,
                    false, journalMode, executor, executor, false, false, true, null, null, null);
            // the generated implementation is named after the database class with an "_Impl" suffix
            String name = CacheDb.class.getPackage().getName();
            String canonicalName = CacheDb.class.getCanonicalName();
            boolean empty = name.isEmpty();
            boolean writeAheadLogging = true;
            // E.g. package "a.b" with canonical name "a.b.Outer.Db" gives "Outer_Db_Impl", which
            // is loaded as "a.b.Outer_Db_Impl".
            String implName = (!empty ? canonicalName.substring(name.length() + 1) : canonicalName).replace('.', '_')
                    + "_Impl";
            Object instance;
            // Each of the three reflection failures is rethrown as a RuntimeException whose
            // message names CacheDb.
            try {
                instance = Class.forName(name.isEmpty() ? implName : name + "." + implName).newInstance();
            } catch (ClassNotFoundException e) {
                String message = g.a.a.a.a.q("cannot find implementation for ").append(CacheDb.class.getCanonicalName())
                        .append(". ").append(implName).append(" does not exist").toString();
                throw new RuntimeException(message);
            } catch (IllegalAccessException e) {
                String message = g.a.a.a.a.q("Cannot access the constructor").append(CacheDb.class.getCanonicalName())
                        .toString();
                throw new RuntimeException(message);
            } catch (InstantiationException e) {
                String message = g.a.a.a.a.q("Failed to create an instance of ")
                        .append(CacheDb.class.getCanonicalName()).toString();
                throw new RuntimeException(message);
            }
            f.t.h_2 database = (f.t.h_2) instance;
            f.w.a.c openHelper = database.d(configuration);
            database.d = openHelper;
            if (openHelper instanceof f.t.k_2) {
                ((f.t.k_2) openHelper).f_3 = configuration;
            }
            // writeAheadLogging stays true only if configuration.e is WRITE_AHEAD_LOGGING; the
            // same flag goes to openHelper.a and database.g.
            if (configuration.e != f.t.h_2.b.WRITE_AHEAD_LOGGING) {
                writeAheadLogging = false;
            }
            openHelper.a(writeAheadLogging);
            database.h = null;
            database.b = configuration.f;
            Executor queryExecutor = configuration.g;
            database.c_3 = new f.t.n_2(queryExecutor);
            database.f_3 = false;
            database.g = writeAheadLogging;
            j.n.b.j_2.d(database, "Room.databaseBuilder(con\u2026on()\n            .build()");
            return (CacheDb) database;
        }
        throw null;
    }
}

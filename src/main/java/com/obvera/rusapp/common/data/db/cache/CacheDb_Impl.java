/*
 * Room database for the response cache. createOpenHelper creates cacheMap and the
 * room_master_table bookkeeping row on first open. On every open, onOpen hands the database to
 * RoomDatabase and starts invalidation tracking. cacheDao returns one CacheDaoImpl per database
 * instance, and clearAllTables empties the cache away from the main thread.
 */
package com.obvera.rusapp.common.data.db.cache;

import androidx.room.DatabaseConfiguration;
import androidx.room.InvalidationTracker;
import androidx.room.RoomOpenHelper;
import androidx.room.migration.AutoMigrationSpec;
import androidx.room.migration.Migration;
import androidx.room.util.DBUtil;
import androidx.sqlite.db.SupportSQLiteDatabase;
import androidx.sqlite.db.SupportSQLiteOpenHelper;

import app.cache.dao.CacheDao;
import app.cache.dao.CacheDaoImpl;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

/**
 * The implementation Room.databaseBuilder loads for CacheDb: version 1 with the single table
 * cacheMap (response, timeS, name, owner; name and owner together are the primary key).
 */
public final class CacheDb_Impl extends CacheDb {
    /**
     * Volatile, so a DAO published by one thread is fully visible to others in the unlocked first
     * check of cacheDao.
     */
    private volatile CacheDao _cacheDao;

    @Override
    protected SupportSQLiteOpenHelper createOpenHelper(final DatabaseConfiguration config) {
        // Delegate version 1 must equal the stored version, or Room looks for migrations. The
        // identity hashes passed below are checked against room_master_table, and a mismatch stops
        // the open with an exception.
        final SupportSQLiteOpenHelper.Callback openCallback = new RoomOpenHelper(config, new RoomOpenHelper.Delegate(1) {
            @Override
            public void createAllTables(final SupportSQLiteDatabase db) {
                db.execSQL("CREATE TABLE IF NOT EXISTS `cacheMap` (`response` TEXT NOT NULL, `timeS` INTEGER NOT NULL, `name` TEXT NOT NULL, `owner` TEXT NOT NULL, PRIMARY KEY(`name`, `owner`))");
                db.execSQL("CREATE TABLE IF NOT EXISTS room_master_table (id INTEGER PRIMARY KEY,identity_hash TEXT)");
                // The row written here is the one compared on later opens; its hash is the same
                // string given to RoomOpenHelper.
                db.execSQL("INSERT OR REPLACE INTO room_master_table (id,identity_hash) VALUES(42, 'cacheMap-v1')");
            }

            @Override
            public void dropAllTables(final SupportSQLiteDatabase db) {
                db.execSQL("DROP TABLE IF EXISTS `cacheMap`");
            }

            @Override
            public void onCreate(final SupportSQLiteDatabase db) { }

            @Override
            public void onOpen(final SupportSQLiteDatabase db) {
                // Runs on every open, not only the first, so the tracker is always bound to the
                // current database.
                mDatabase = db;
                internalInitInvalidationTracker(db);
            }

            @Override
            public void onPreMigrate(final SupportSQLiteDatabase db) { DBUtil.dropFtsSyncTriggers(db); }

            @Override
            public void onPostMigrate(final SupportSQLiteDatabase db) { }

            @Override
            public RoomOpenHelper.ValidationResult onValidateSchema(final SupportSQLiteDatabase db) {
                // Always reports the schema as valid, so Room does not compare the cacheMap
                // columns with the entity on open.
                return new RoomOpenHelper.ValidationResult(true, null);
            }
        }, "cacheMap-v1", "cacheMap-v1");
        final SupportSQLiteOpenHelper.Configuration sqliteConfig = SupportSQLiteOpenHelper.Configuration.builder(config.context)
                .name(config.name).callback(openCallback).build();
        return config.sqliteOpenHelperFactory.create(sqliteConfig);
    }

    @Override
    protected InvalidationTracker createInvalidationTracker() {
        // No shadow tables or views; only cacheMap is tracked, so observers of that table are
        // notified after writes.
        return new InvalidationTracker(this, new HashMap<String, String>(0), new HashMap<String, Set<String>>(0), "cacheMap");
    }

    @Override
    public void clearAllTables() {
        // Throws on the main thread unless the database builder allowed main-thread queries.
        super.assertNotMainThread();
        final SupportSQLiteDatabase db = super.getOpenHelper().getWritableDatabase();
        try {
            super.beginTransaction();
            db.execSQL("DELETE FROM `cacheMap`");
            super.setTransactionSuccessful();
        } finally {
            super.endTransaction();
            // Runs in finally, so it happens even if the delete fails. The FULL checkpoint copies
            // the WAL into the main file, and VACUUM then shrinks it; VACUUM cannot run inside a
            // transaction, hence the inTransaction check.
            db.query("PRAGMA wal_checkpoint(FULL)").close();
            if (!db.inTransaction()) db.execSQL("VACUUM");
        }
    }

    @Override
    protected Map<Class<?>, List<Class<?>>> getRequiredTypeConverters() {
        final HashMap<Class<?>, List<Class<?>>> map = new HashMap<>();
        // CacheDao needs no type converters.
        map.put(CacheDao.class, Collections.<Class<?>>emptyList());
        return map;
    }

    @Override
    public Set<Class<? extends AutoMigrationSpec>> getRequiredAutoMigrationSpecs() {
        return new HashSet<>();
    }

    @Override
    public List<Migration> getAutoMigrations(final Map<Class<? extends AutoMigrationSpec>, AutoMigrationSpec> specs) {
        return new ArrayList<>();
    }

    @Override
    public CacheDao cacheDao() {
        // Double-checked locking: the fast path skips the lock once the DAO exists, and the second
        // check under synchronized stops two threads from each creating one.
        if (_cacheDao != null) return _cacheDao;
        synchronized (this) {
            if (_cacheDao == null) _cacheDao = new CacheDaoImpl(this);
            return _cacheDao;
        }
    }
}

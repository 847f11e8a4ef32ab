/*
 * Reads and writes rows of the cacheMap table through Room. insertCache stores one CacheEntity
 * inside a transaction, and findCache returns the entity whose name and owner match, or null. The
 * constructor builds the one insertion adapter that insertCache uses, and both methods share the
 * RoomDatabase held in database. Each method wraps its database work in a Callable and passes it
 * to CoroutinesRoom.execute with the caller's continuation, so a Kotlin suspend caller receives
 * the result through that continuation.
 */
package app.cache.dao;

import android.database.Cursor;

import androidx.room.CoroutinesRoom;
import androidx.room.EntityInsertionAdapter;
import androidx.room.RoomDatabase;
import androidx.room.RoomSQLiteQuery;
import androidx.room.util.CursorUtil;
import androidx.sqlite.db.SupportSQLiteStatement;

import kotlin.Unit;
import kotlin.coroutines.Continuation;

import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Cache table access: inserts bind four columns through insertionAdapter, and each public call
 * hands its work as a Callable to CoroutinesRoom.execute together with the database and the continuation.
 */
public final class CacheDaoImpl implements CacheDao {
    public final RoomDatabase database;
    /**
     * Created once per DAO; its bind maps an entity onto the four placeholders of the INSERT in
     * the order response, timeS, name, owner, numbered from 1.
     */
    public final EntityInsertionAdapter<CacheEntity> insertionAdapter;

    public CacheDaoImpl(RoomDatabase roomDatabase) {
        this.database = roomDatabase;
        new AtomicBoolean(false);
        this.insertionAdapter = new EntityInsertionAdapter<CacheEntity>(roomDatabase) {
            // A row with the same name and owner is replaced.
            @Override
            protected String createQuery() {
                return "INSERT OR REPLACE INTO `cacheMap` (`response`,`timeS`,`name`,`owner`) VALUES (?,?,?,?)";
            }

            @Override
            protected void bind(SupportSQLiteStatement statement, CacheEntity cacheEntity) {
                String response = cacheEntity.response;
                if (response == null) {
                    statement.bindNull(1);
                } else {
                    statement.bindString(1, response);
                }
                // timeS is a primitive long, so it is always bound and needs no null branch.
                statement.bindLong(2, cacheEntity.timeS);
                // A null key binds NULL to both name and owner, so an entity with key null and
                // response "x" is written as ("x", timeS, NULL, NULL).
                CacheKey cacheKey = cacheEntity.key;
                if (cacheKey != null) {
                    String name = cacheKey.name;
                    if (name == null) {
                        statement.bindNull(3);
                    } else {
                        statement.bindString(3, name);
                    }
                    String owner = cacheEntity.key.owner;
                    if (owner == null) {
                        statement.bindNull(4);
                    } else {
                        statement.bindString(4, owner);
                    }
                } else {
                    statement.bindNull(3);
                    statement.bindNull(4);
                }
            }
        };
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
        new AtomicBoolean(false);
    }

    /**
     * The insert and setTransactionSuccessful run after beginTransaction, and the finally calls
     * database.endTransaction() on both the success and the failure path.
     */
    @Override
    public Object insertCache(CacheEntity cacheEntity, Continuation<? super Unit> continuation) {
        // The second argument, true, is the inTransaction flag of CoroutinesRoom.execute; the
        // explicit begin and end below bracket the single insert.
        return CoroutinesRoom.execute(this.database, true, new Callable<Unit>() {
            @Override
            public Unit call() throws Exception {
                CacheDaoImpl.this.database.beginTransaction();
                try {
                    CacheDaoImpl.this.insertionAdapter.insert(cacheEntity);
                    CacheDaoImpl.this.database.setTransactionSuccessful();
                    return Unit.INSTANCE;
                } finally {
                    CacheDaoImpl.this.database.endTransaction();
                }
            }
        }, continuation);
    }

    @Override
    public Object findCache(String owner, String name, Continuation<? super CacheEntity> continuation) {
        // reuse a pooled query with at least two bind slots if one is free
        RoomSQLiteQuery query = RoomSQLiteQuery.acquire("SELECT * FROM cacheMap WHERE name = ? AND owner = ?", 2);
        // The SQL lists name before owner, so name goes to slot 1 and owner to slot 2 even though
        // the method takes owner first. A null argument binds NULL, and because name = NULL is
        // never true in SQL, such a lookup matches no row and yields null.
        if (name == null) {
            query.bindNull(1);
        } else {
            query.bindString(1, name);
        }
        if (owner == null) {
            query.bindNull(2);
        } else {
            query.bindString(2, owner);
        }
        // false: the read runs without a transaction.
        return CoroutinesRoom.execute(this.database, false, new Callable<CacheEntity>() {
            @Override
            public CacheEntity call() throws Exception {
                CacheKey key = null;
                CacheEntity result = null;
                // The second argument is the cancellation signal; with null the query cannot be
                // cancelled through it.
                Cursor cursor = CacheDaoImpl.this.database.query(query, null);
                try {
                    // Each index lookup throws if its column is missing from the result, before
                    // any row is read.
                    int responseIndex = CursorUtil.getColumnIndexOrThrow(cursor, "response");
                    int timeSIndex = CursorUtil.getColumnIndexOrThrow(cursor, "timeS");
                    int nameIndex = CursorUtil.getColumnIndexOrThrow(cursor, "name");
                    int ownerIndex = CursorUtil.getColumnIndexOrThrow(cursor, "owner");
                    // Only the first row is used; with no row, result stays null and the
                    // continuation receives null.
                    if (cursor.moveToFirst()) {
                        String response = cursor.getString(responseIndex);
                        long timeS = cursor.getLong(timeSIndex);
                        // A key is built when at least one of name and owner is non-null, so a row
                        // with name "a" and owner NULL yields CacheKey("a", null). Only when both
                        // are NULL does the entity get a null key, which mirrors how bind writes a
                        // null key.
                        if (!cursor.isNull(nameIndex) || !cursor.isNull(ownerIndex)) {
                            String keyName = cursor.getString(nameIndex);
                            String keyOwner = cursor.getString(ownerIndex);
                            key = new CacheKey(keyName, keyOwner);
                        }
                        result = new CacheEntity(key, response, timeS);
                    }
                } finally {
                    // Runs on success and on failure, so every lookup closes its cursor and calls
                    // query.release().
                    cursor.close();
                    query.release();
                }
                return result;
            }
        }, continuation);
    }
}

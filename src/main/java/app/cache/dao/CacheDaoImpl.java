package app.cache.dao;

import android.database.Cursor;

import f.t.h_2;
import f.t.j_2;
import f.w.a.f.f_2;

import j.i_2;

import java.util.Map;
import java.util.TreeMap;
import java.util.concurrent.Callable;
import java.util.concurrent.atomic.AtomicBoolean;

/**
 * Cache table access: inserts bind four columns through insertionAdapter, and each public call
 * hands its work as a Callable to f.t.b.a together with the database and the continuation.
 */
public final class CacheDaoImpl implements CacheDao {
    public final h_2 database;
    public final f.t.d<CacheEntity> insertionAdapter;

    public CacheDaoImpl(h_2 roomDatabase) {
        this.database = roomDatabase;
        new AtomicBoolean(false);
        this.insertionAdapter = new f.t.d(roomDatabase) {
            // Binds slot 1 response, 2 timeS, 3 name, 4 owner. A null key binds name and owner as
            // null, so all four slots are bound for every entity.
            @Override
            public void b(f_2 statement, Object entity) {
                CacheEntity cacheEntity = (CacheEntity) entity;
                String response = cacheEntity.response;
                if (response == null) {
                    statement.f.bindNull(1);
                } else {
                    statement.f.bindString(1, response);
                }
                statement.f.bindLong(2, cacheEntity.timeS);
                CacheKey cacheKey = cacheEntity.key;
                if (cacheKey != null) {
                    String name = cacheKey.name;
                    if (name == null) {
                        statement.f.bindNull(3);
                    } else {
                        statement.f.bindString(3, name);
                    }
                    String owner = cacheEntity.key.owner;
                    if (owner == null) {
                        statement.f.bindNull(4);
                    } else {
                        statement.f.bindString(4, owner);
                    }
                } else {
                    statement.f.bindNull(3);
                    statement.f.bindNull(4);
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
     * database.e() on both the success and the failure path.
     */
    @Override
    public Object insertCache(CacheEntity cacheEntity, j.l.d<? super i_2> continuation) {
        final CacheEntity cacheEntity2 = cacheEntity;
        return f.t.b.a(this.database, true, new Callable<i_2>() {
            @Override
            public i_2 call() throws Exception {
                h_2 db = CacheDaoImpl.this.database;
                db.a();
                f.w.a.b supportDb = db.d.b();
                db.e.d(supportDb);
                ((f.w.a.f.a) supportDb).f.beginTransaction();
                try {
                    // setTransactionSuccessful is reached only if this insert returns without
                    // throwing.
                    CacheDaoImpl.this.insertionAdapter.c(cacheEntity2);
                    ((f.w.a.f.a) CacheDaoImpl.this.database.d.b()).f.setTransactionSuccessful();
                    return i_2.a;
                } finally {
                    CacheDaoImpl.this.database.e();
                }
            }
        }, continuation);
    }

    /**
     * Completes with null when no row matches and reads only the first row when several do.
     */
    @Override
    public Object findCache(String owner, String name, j.l.d<? super CacheEntity> continuation) {
        TreeMap<Integer, j_2> pool = j_2.n;
        j_2 query;
        // reuse a pooled query with at least two bind slots if one is free
        acquire: {
            synchronized (pool) {
                Map.Entry<Integer, j_2> entry = pool.ceilingEntry(2);
                if (entry != null) {
                    // Removing the entry while holding the pool lock keeps two concurrent lookups
                    // from taking the same instance.
                    pool.remove(entry.getKey());
                    query = entry.getValue();
                    query.f = "SELECT * FROM cacheMap WHERE name = ? AND owner = ?";
                    query.m = 2;
                    break acquire;
                }
            }
            query = new j_2(2);
            query.f = "SELECT * FROM cacheMap WHERE name = ? AND owner = ?";
            query.m = 2;
        }
        // Index 1 is name and 2 is owner, matching the order of the placeholders in the SQL; the
        // parameters of this method come in the opposite order.
        if (name == null) {
            query.c(1);
        } else {
            query.d(1, name);
        }
        if (owner == null) {
            query.c(2);
        } else {
            query.d(2, owner);
        }
        final j_2 statement = query;
        return f.t.b.a(this.database, false, new Callable<CacheEntity>() {
            @Override
            public CacheEntity call() throws Exception {
                h_2 db = CacheDaoImpl.this.database;
                CacheKey key = null;
                CacheEntity result = null;
                Cursor cursor = db.h(statement, null);
                try {
                    int responseIndex = f.b.k.h_2.h_3.U(cursor, "response");
                    int timeSIndex = f.b.k.h_2.h_3.U(cursor, "timeS");
                    int nameIndex = f.b.k.h_2.h_3.U(cursor, "name");
                    int ownerIndex = f.b.k.h_2.h_3.U(cursor, "owner");
                    if (cursor.moveToFirst()) {
                        String response = cursor.getString(responseIndex);
                        long timeS = cursor.getLong(timeSIndex);
                        // A key is built when either column is non-null; with both null the entity
                        // gets a null key, matching how the insert binds a null key.
                        if (!cursor.isNull(nameIndex) || !cursor.isNull(ownerIndex)) {
                            String keyName = cursor.getString(nameIndex);
                            String keyOwner = cursor.getString(ownerIndex);
                            key = new CacheKey(keyName, keyOwner);
                        }
                        result = new CacheEntity(key, response, timeS);
                    }
                } finally {
                    // Runs on success and on failure, so every lookup closes its cursor and calls
                    // statement.e().
                    cursor.close();
                    statement.e();
                }
                return result;
            }
        }, continuation);
    }
}

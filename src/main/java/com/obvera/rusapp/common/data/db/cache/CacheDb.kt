/*
 * Room database whose cache DAO Room generates and supplies.
 */
package com.obvera.rusapp.common.data.db.cache

import androidx.room.RoomDatabase
import app.cache.dao.CacheDao

abstract class CacheDb : RoomDatabase() {
    abstract fun cacheDao(): CacheDao
}

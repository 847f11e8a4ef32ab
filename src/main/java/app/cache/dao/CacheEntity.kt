package app.cache.dao

import androidx.room.Embedded
import androidx.room.Entity

/**
 * One row of cacheMap; timeS is the time of saving in seconds.
 */
@Entity(tableName = "cacheMap", primaryKeys = ["name", "owner"])
class CacheEntity(
  @Embedded @JvmField val key: CacheKey?,
  @JvmField val response: String,
  @JvmField val timeS: Long = System.currentTimeMillis() / 1000
)

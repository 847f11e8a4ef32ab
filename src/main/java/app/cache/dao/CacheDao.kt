/*
 * Room DAO over the cacheMap table, whose rows are keyed by name and owner together; the cache
 * storage factories build their storages over it.
 */
package app.cache.dao

import androidx.room.Dao
import androidx.room.Insert
import androidx.room.OnConflictStrategy
import androidx.room.Query

@Dao
interface CacheDao {

  /**
   * A row with the same name and owner is replaced.
   */
  @Insert(onConflict = OnConflictStrategy.REPLACE)
  suspend fun insertCache(cacheEntity: CacheEntity)

  /**
   * Returns null when no row has both the name and the owner.
   */
  @Query("SELECT * FROM cacheMap WHERE name = :name AND owner = :owner")
  suspend fun findCache(owner: String, name: String): CacheEntity?
}

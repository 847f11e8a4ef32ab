/*
 * Stores unowned cache entries through CacheDao and maps each entity found on read to a
 * CacheModel.
 */
package app.network.cache.storage

import app.cache.dao.CacheDao
import app.cache.dao.CacheEntity
import app.cache.dao.CacheKey
import app.network.cache.CacheModel

class CacheStorage(private val cacheDao: CacheDao) :
    CacheStorageApi {

  // Entries stored without an owner use an empty owner.
  override suspend fun save(key: String, value: String) {
    cacheDao.insertCache(CacheEntity(CacheKey(key, ""), response = value))
  }

  override suspend fun read(key: String): CacheModel? {
    // The lookup uses the same owner value that save writes, so saved entries are found again; a
    // missing row gives null.
    val entity = cacheDao.findCache(owner = "", name = key)
    return entity?.let {
      CacheModel(it.response, it.timeS)
    }
  }
}

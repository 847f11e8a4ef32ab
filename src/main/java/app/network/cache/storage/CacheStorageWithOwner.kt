/*
 * Stores cache entries through CacheDao per owner and name, and returns a CacheModel on read, or
 * null when no entity is found.
 */
package app.network.cache.storage

import app.cache.dao.CacheDao
import app.cache.dao.CacheEntity
import app.cache.dao.CacheKey
import app.network.cache.CacheModel

class CacheStorageWithOwner(private val cacheDao: CacheDao) :
    CacheStorageWithOwnerApi {

  override suspend fun save(owner: String, key: String, value: String) {
    // CacheKey takes the name first and the owner second, which matches the name and owner that
    // findCache looks up.
    cacheDao.insertCache(CacheEntity(CacheKey(key, owner), response = value))
  }

  override suspend fun read(owner: String, key: String): CacheModel? {
    val entity = cacheDao.findCache(owner = owner, name = key)
    return entity?.let {
      CacheModel(it.response, it.timeS)
    }
  }
}

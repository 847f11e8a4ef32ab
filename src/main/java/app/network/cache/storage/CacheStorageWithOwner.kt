package app.network.cache.storage

import app.cache.dao.CacheDao
import app.cache.dao.CacheEntity
import app.cache.dao.CacheKey
import app.network.cache.CacheModel

class CacheStorageWithOwner(private val cacheDao: CacheDao) :
    CacheStorageWithOwnerApi {

  override suspend fun save(owner: String, key: String, value: String) {
    // CacheKey takes the key first and the owner second; swapping them files entries under wrong
    // owners.
    cacheDao.insert(CacheEntity(CacheKey(key, owner), value = value))
  }

  override suspend fun read(owner: String, key: String): CacheModel? {
    val dao = cacheDao.get(owner = owner, key = key)
    return dao?.let {
      CacheModel(it.value, it.time)
    }
  }
}

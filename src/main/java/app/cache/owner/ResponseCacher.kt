/*
 * Builds a CacheStrategy for one request name: responses are saved under that name and read back
 * through toResponse.
 */
package app.cache.owner

import app.network.cache.CacheStrategy
import app.network.cache.storage.CacheStorageApi
import app.network.cache.toResponse

abstract class ResponseCacher(val storage: CacheStorageApi) {

  fun cacheStrategy(
    useCache: Boolean,
    requestName: String,
    ttl: Long?
  ) = CacheStrategy(
      saveStrategy = { storage.save(requestName, it) },
      fallbackStrategy = if (useCache) suspend { getResponse(requestName, null, ttl) } else null,
      errorStrategy = { getResponse(requestName, it, ttl) }
  )

  suspend fun getResponse(name: String, error: Throwable?, ttl: Long?): String? {
    val cache = storage.read(name)
    return cache.toResponse(error, ttl)
  }

}

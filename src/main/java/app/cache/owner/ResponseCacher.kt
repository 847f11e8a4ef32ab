package app.cache.owner

import app.network.cache.CacheStrategy
import app.network.cache.storage.CacheStorageApi
import app.network.cache.toResponse

abstract class ResponseCacher(val storage: CacheStorageApi) {

  fun cacheStrategy(
    withoutFallback: Boolean,
    name: String,
    ttl: Long?
  ) = CacheStrategy(
      saveStrategy = { storage.save(name, it) },
      fallbackStrategy = if (withoutFallback) null else suspend { getResponse(name, null, ttl) },
      errorStrategy = { getResponse(name, it, ttl) }
  )

  /**
   * Reads whatever is cached for name and lets toResponse weigh error and ttl.
   */
  suspend fun getResponse(name: String, error: Throwable?, ttl: Long?): String? {
    val cache = storage.read(name)
    return cache.toResponse(error, ttl)
  }

}

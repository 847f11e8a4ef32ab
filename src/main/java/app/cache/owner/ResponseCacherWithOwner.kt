/*
 * Reads a cached entry by owner and name and converts it with toResponse, passing error and ttl
 * through unchanged.
 */
package app.cache.owner

import app.network.cache.storage.CacheStorageWithOwnerApi
import app.network.cache.toResponse

abstract class ResponseCacherWithOwner(val storage: CacheStorageWithOwnerApi) {

  suspend fun getResponse(owner: String, name: String, error: Throwable?, ttl: Long?): String? {
    val cache = storage.read(owner, name)
    return cache.toResponse(error, ttl)
  }

}

/*
 * Declares saving and reading cached responses keyed by both owner and name.
 */
package app.network.cache.storage

import app.network.cache.CacheModel

interface CacheStorageWithOwnerApi {

  suspend fun save(owner: String, key: String, value: String)
  suspend fun read(owner: String, key: String): CacheModel?
}

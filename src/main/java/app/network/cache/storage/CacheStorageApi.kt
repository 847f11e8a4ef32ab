/*
 * Declares saving and reading cached responses by a single string key.
 */
package app.network.cache.storage

import app.network.cache.CacheModel

interface CacheStorageApi {

  suspend fun save(key: String, value: String)
  suspend fun read(key: String): CacheModel?
}

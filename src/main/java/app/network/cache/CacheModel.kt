/*
 * Holds a cached response body and its stored timeS value.
 */
package app.network.cache

data class CacheModel(val response: String, val timeS: Long)

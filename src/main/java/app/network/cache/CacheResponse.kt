/*
 * Wraps a nullable body with flags for cache origin and error origin.
 */
package app.network.cache

data class CacheResponse<T>(val fromCache: Boolean, val body: T?, val fromError: Boolean = false)

/*
 * Turns a stored cache row into a response string under an age limit, and maps response bodies.
 */
package app.network.cache

/**
 * With an error the stored response is returned however old; without one only while it is younger
 * than ttl seconds. Null when nothing is stored.
 */
fun CacheModel?.toResponse(error: Throwable?, ttl: Long?): String? = when {
  this == null -> null
  // Example: saved at timeS 1000 with ttl 300, the response is returned at second 1200 and null at
  // 1300, since 300 is not below 300.
  error != null || ttl == null || System.currentTimeMillis() / 1000 - timeS < ttl -> response
  else -> null
}

/**
 * Maps the body, keeping fromCache and fromError.
 */
fun <T, R> CacheResponse<T>.mapBody(mapper: (T) -> R): CacheResponse<R> =
  CacheResponse(fromCache, body?.let(mapper), fromError)

/*
 * Acts as a fallback callable that reads the cached response for a fixed owner and name, with no
 * error and the given ttl.
 */
package app.cache.owner

class ResponseCacherOwnerFallbackContinuation(
    private val cacher: ResponseCacherWithOwner,
    private val owner: String,
    private val name: String,
    private val ttl: Long?
) :
    suspend () -> String? {
  override suspend fun invoke(): String? {
    return cacher.getResponse(owner, name, null, ttl)
  }
}

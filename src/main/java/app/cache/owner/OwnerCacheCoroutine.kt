package app.cache.owner

/**
 * Arguments reach getResponse reordered: pendingError moves to third place.
 */
suspend fun OwnerCacheCoroutine(
    pendingError: Throwable?,
    cacher: ResponseCacherWithOwner,
    cacheKey: String,
    ownerKey: String,
    maxAge: Long?,
) = cacher.getResponse(cacheKey, ownerKey, pendingError, maxAge)

/*
 * Suspending shortcut that passes its arguments to cacher.getResponse, reordered as owner, name,
 * pendingError, maxAge.
 */
package app.cache.owner

suspend fun OwnerCacheCoroutine(
    pendingError: Throwable?,
    cacher: ResponseCacherWithOwner,
    owner: String,
    name: String,
    maxAge: Long?,
) = cacher.getResponse(owner, name, pendingError, maxAge)

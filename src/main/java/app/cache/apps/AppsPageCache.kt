package app.cache.apps

import app.network.cache.CacheStrategy
import app.cache.owner.OwnerCacheCoroutine
import app.cache.owner.ResponseCacherOwnerFallbackContinuation
import app.cache.owner.ResponseCacherOwnerStrategyContinuation
import app.cache.owner.ResponseCacherWithOwner
import app.network.cache.storage.CacheStorageWithOwnerApi

class AppsPageCache(cacheStorageWithOwner: CacheStorageWithOwnerApi) :
    ResponseCacherWithOwner(cacheStorageWithOwner), AppsPageSource {

    /**
     * Category ids already requested through this instance.
     */
    private val requestedCategoryIds = mutableSetOf<Int>()

    override fun getAppsPage(
        categoryId: Int,
        page: Int,
        pageSize: Int,
        forceReload: Boolean
    ): CacheStrategy {
        // The second step is only set for categories requested before, unless the flag is set
        val useCache = requestedCategoryIds.contains(categoryId) && !forceReload
        // Recorded after the check, so the first request for a category never gets the fallback
        // step.
        requestedCategoryIds.add(categoryId)
        // The owner key joins the three arguments, e.g. categoryId 3, page 2, pageSize 7 gives
        // "3_2_7".
        val owner = "${categoryId}_${page}_$pageSize"
        val requestName = "APPS_REQUEST"
        val ttl: Long? = 86400L
        return CacheStrategy(
            ResponseCacherOwnerStrategyContinuation(this, owner, requestName),
            if (useCache) ResponseCacherOwnerFallbackContinuation(this, owner, requestName, ttl) else null,
            { OwnerCacheCoroutine(it, this, owner, requestName, ttl) }
        )
    }

}

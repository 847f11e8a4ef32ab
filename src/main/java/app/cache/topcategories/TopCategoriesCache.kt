/*
 * Builds the top categories request's cache strategy through the inherited cacheStrategy helper.
 */
package app.cache.topcategories

import app.network.cache.CacheStrategy
import app.cache.owner.ResponseCacher
import app.network.cache.storage.CacheStorageApi

class TopCategoriesCache(cacheStorage: CacheStorageApi) : ResponseCacher(
    cacheStorage
), TopCategoriesSource {

    /**
     * useCache is fixed at true and ttl at 86400, and there is no forceReload parameter.
     */
    override fun getTopCategories(): CacheStrategy = cacheStrategy(
            useCache = true,
            requestName = "TOP_CATEGORIES_REQUEST",
            ttl = 86400L
        )

}

package app.cache.categories

import app.network.cache.CacheStrategy
import app.cache.owner.ResponseCacher
import app.network.cache.storage.CacheStorageApi

class CategoriesCache(cacheStorage: CacheStorageApi) : ResponseCacher(
    cacheStorage
), CategoriesSource {

    /**
     * forceReload is negated, so passing true builds the strategy with useCache false.
     */
    override fun getCategories(forceReload : Boolean): CacheStrategy = cacheStrategy(
            useCache = !forceReload,
            requestName = "CATEGORIES_REQUEST",
            ttl = 86400L
        )

}

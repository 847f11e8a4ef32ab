package app.cache.categories

import app.network.cache.CacheStrategy
import app.cache.owner.ResponseCacher
import app.network.cache.storage.CacheStorageApi

class CategoriesCache(cacheStorage: CacheStorageApi) : ResponseCacher(
    cacheStorage
), CategoriesSource {

    /**
     * The argument is negated, so passing true builds the strategy with useCache false.
     */
    override fun getCategories(useCache : Boolean): CacheStrategy = cacheStrategy(
            useCache = !useCache,
            requestName = "CATEGORIES_REQUEST",
            ttl = 86400L
        )

}

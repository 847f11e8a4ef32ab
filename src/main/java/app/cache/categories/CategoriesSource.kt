package app.cache.categories

import app.network.cache.CacheStrategy

interface CategoriesSource {
    /**
     * Returns the cache strategy for category requests, depending on forceReload.
     */
    fun getCategories(forceReload : Boolean): CacheStrategy

}

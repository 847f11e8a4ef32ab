package app.cache.apps

import app.network.cache.CacheStrategy

interface AppsPageSource {
    /**
     * Builds the cache strategy for one category, page and page size.
     */
    fun getAppsPage(
        categoryId: Int,
        page: Int,
        pageSize: Int,
        forceReload: Boolean
    ): CacheStrategy

}

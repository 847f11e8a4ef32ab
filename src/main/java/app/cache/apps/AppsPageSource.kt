package app.cache.apps

import app.network.cache.CacheStrategy

interface AppsPageSource {
    /**
     * Builds the cache strategy for one category, page and query combination.
     */
    fun getAppsPage(
        categoryId: Int,
        page: Int,
        query: Int,
        ownerIdsFilterSetting: Boolean
    ): CacheStrategy

}

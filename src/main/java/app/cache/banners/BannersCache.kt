/*
 * Builds the banners request's cache strategy through the inherited cacheStrategy helper.
 */
package app.cache.banners

import app.network.cache.CacheStrategy
import app.cache.owner.ResponseCacher
import app.network.cache.storage.CacheStorageApi

class BannersCache(cacheStorage: CacheStorageApi) : ResponseCacher(
    cacheStorage
), BannersSource {

    /**
     * useCache is fixed at true and ttl at 86400, so no caller can force a reload.
     */
    override fun getBanners(): CacheStrategy = cacheStrategy(
            useCache = true,
            requestName = "BANNERS_REQUEST",
            ttl = 86400L
        )

}

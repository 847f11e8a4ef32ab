/*
 * Gives the cache strategy that callers use for the banners request.
 */
package app.cache.banners

import app.network.cache.CacheStrategy

interface BannersSource {
    fun getBanners(): CacheStrategy

}

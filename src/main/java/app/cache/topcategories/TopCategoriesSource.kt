/*
 * Gives the cache strategy that callers use for the top categories request.
 */
package app.cache.topcategories

import app.network.cache.CacheStrategy

interface TopCategoriesSource {
    fun getTopCategories(): CacheStrategy

}

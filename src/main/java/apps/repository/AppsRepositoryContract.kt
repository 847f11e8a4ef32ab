/*
 * Each method wraps its data in CacheResponse, whose fromCache and fromError flags tell the caller
 * where the body came from.
 */
package apps.repository

import app.network.cache.CacheResponse
import com.obvera.rusapp.data.network.AppsPageData
import com.obvera.rusapp.data.network.BannerData
import com.obvera.rusapp.data.network.CategoryData

/**
 * Implemented by the repository that AppsInteractor reads through, mapping each result body with
 * CacheResponse.mapBody.
 */
interface AppsRepositoryContract {
    /**
     * The caller passes forceReload on each category load; banners and top categories take no such
     * flag.
     */
    suspend fun loadCategories(forceReload: Boolean): CacheResponse<List<CategoryData>>
    /**
     * Called by the paging source with pages starting at 1 and a fixed page size of 1000.
     */
    suspend fun loadApps(page: Int, pageSize: Int, searchPart: String, ids: List<Int>?, skipCache: Boolean, forceReload: Boolean): CacheResponse<AppsPageData>
    suspend fun getBanners(): CacheResponse<List<BannerData>>
    suspend fun getTopCategories(): CacheResponse<List<CategoryData>>
}

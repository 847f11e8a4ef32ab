/*
 * Loads categories, pages of apps, banners and top categories, pairing each cache source with the
 * matching Api call. Each method gets a handle from its source and passes execute a block that
 * calls the Api and turns the result into JSON with toJson. It then parses the returned body with
 * Gson into the response type. It builds a new CacheResponse that carries over fromCache and
 * fromError, and map narrows that response to the list inside.
 */
package apps.repository

import app.network.cache.CacheResponse
import com.example.app.common.data.network.cache.execute
import com.example.app.common.data.network.cache.map
import com.example.app.common.data.network.cache.toJson
import app.cache.apps.AppsPageSource
import app.cache.banners.BannersSource
import app.cache.categories.CategoriesSource
import app.cache.topcategories.TopCategoriesSource
import com.google.gson.Gson
import com.obvera.rusapp.data.network.Api
import com.obvera.rusapp.data.network.AppsPageData
import com.obvera.rusapp.data.network.BannerData
import com.obvera.rusapp.data.network.BannersResponse
import com.obvera.rusapp.data.network.CategoriesResponse
import com.obvera.rusapp.data.network.CategoryData
import com.obvera.rusapp.data.network.TopCategoriesResponse

class AppsRepository(
    private val gson: Gson,
    private val api: Api,
    private val bannersCacher: BannersSource,
    private val categoriesCacher: CategoriesSource,
    private val topCategoriesCacher: TopCategoriesSource,
    private val appsCacher: AppsPageSource
) : AppsRepositoryContract {

    /**
     * withoutCache is passed only to the source; the Api call in the block takes no arguments.
     */
    override suspend fun loadCategories(withoutCache: Boolean): CacheResponse<List<CategoryData>> {
        val response = categoriesCacher.getCategories(withoutCache)
            .execute {
                api.getCategories().toJson(gson)
            }
        return CacheResponse(
            response.fromCache,
            gson.fromJson(response.body, CategoriesResponse::class.java),
            response.fromError
        )
            .map { it.categories }
    }

    override suspend fun loadApps(
        appsPage: Int,
        pageSize: Int,
        query: String,
        categoryIds: List<Int>?,
        skipCache: Boolean,
        forceReload: Boolean
    ): CacheResponse<AppsPageData> {
        // Only requests for exactly one category go through the cache
        return if (skipCache || categoryIds == null || categoryIds.size != 1) {
            // Uncached path: fromError is left at the CacheResponse default, and any exception
            // from fetchApps is not caught here.
            CacheResponse(
                fromCache = false,
                body = fetchApps(appsPage, pageSize, query, categoryIds)
            )
        } else {
            // getAppsPage gets the single category id, page, pageSize and forceReload; query
            // reaches only the fetch block.
            val response = appsCacher.getAppsPage(
                categoryId = categoryIds[0],
                page = appsPage,
                pageSize = pageSize,
                forceReload = forceReload
            ).execute {
                fetchApps(appsPage, pageSize, query, categoryIds).toJson(gson)
            }
            // The body is parsed as AppsPageData itself, so no map step follows, unlike the
            // list-returning methods.
            CacheResponse(
                response.fromCache,
                gson.fromJson(response.body, AppsPageData::class.java),
                response.fromError
            )
        }
    }

    /**
     * Calls the Api directly with no cache, and is also public outside the contract.
     */
    suspend fun fetchApps(
        appsPage: Int,
        pageSize: Int,
        query: String,
        categoryIds: List<Int>?
    ): AppsPageData {
        // For example, category ids [3, 7] are sent as "3,7", and null stays null.
        return api.getApps(
            page = appsPage,
            pageSize = pageSize,
            searchPart = query,
            categoryIds = categoryIds?.joinToString(",")
        )
    }

    override suspend fun getBanners(): CacheResponse<List<BannerData>> {
        val response = bannersCacher.getBanners()
            .execute {
                api.getBanners().toJson(gson)
            }
        return CacheResponse(
            response.fromCache,
            gson.fromJson(response.body, BannersResponse::class.java),
            response.fromError
        )
            .map {
                // sortedWith is stable, so banners with equal order keep the order they came in.
                it.banners.sortedWith(BannerOrderComparator())
            }
    }

    override suspend fun getTopCategories(): CacheResponse<List<CategoryData>> {
        val response = topCategoriesCacher.getTopCategories()
            .execute {
                api.getTopCategories().toJson(gson)
            }
        return CacheResponse(
            response.fromCache,
            gson.fromJson(response.body, TopCategoriesResponse::class.java),
            response.fromError
        )
            .map { it.topCategories }
    }
}

/*
 * Implements the apps repository contract as four suspend loaders, each wrapping its payload in a
 * CacheResponse: category lists, one apps page, banners and top categories. Categories and top
 * categories share the same list of CategoryData type.
 */
package app.remote

import android.content.Context
import app.network.cache.CacheResponse
import apps.repository.AppsRepositoryContract
import com.google.gson.Gson
import com.obvera.rusapp.data.network.AppsPageData
import com.obvera.rusapp.data.network.BannerData
import com.obvera.rusapp.data.network.CategoryData

/**
 * The class is open, so subclasses can override any of these loaders.
 */
open class RemoteDataSource(
    context: Context,
    gson: Gson
) : AppsRepositoryContract {

    override suspend fun loadCategories(forceReload: Boolean): CacheResponse<List<CategoryData>> {
        TODO()
    }

    override suspend fun loadApps(
        page: Int,
        pageSize: Int,
        searchPart: String,
        ids: List<Int>?,
        skipCache: Boolean,
        forceReload: Boolean
    ): CacheResponse<AppsPageData> {
        TODO()
    }

    override suspend fun getBanners(): CacheResponse<List<BannerData>> {
        TODO()
    }

    override suspend fun getTopCategories(): CacheResponse<List<CategoryData>> {
        TODO()
    }

}

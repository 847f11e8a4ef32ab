package app.remote

import android.content.Context
import app.network.cache.CacheResponse
import apps.repository.AppsRepository2
import com.google.gson.Gson
import com.obvera.rusapp.data.network.AppsPageData
import com.obvera.rusapp.data.network.BannerData
import com.obvera.rusapp.data.network.CategoryData

/**
 * This class is open so it can be subclassed. context and gson are plain constructor parameters,
 * not properties, so no member can read them.
 */
open class RemoteDataSource(
    context: Context,
    gson: Gson
) : AppsRepository2 {

    override suspend fun loadCategories(useCache: Boolean): CacheResponse<List<CategoryData>> {
        TODO()
    }

    override suspend fun loadApps(
        categoryId: Int,
        page: Int,
        query: String,
        ownerIdsFilterSetting: List<Int>?,
        useCache: Boolean,
        categoriesParent: Boolean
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

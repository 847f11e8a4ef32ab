package apps.interactor

import androidx.paging.PagingData
import app.model.App
import app.model.AppCategory
import app.model.Banner
import app.network.cache.CacheResponse
import com.obvera.rusapp.data.network.AppsPageData
import kotlinx.coroutines.flow.Flow

interface AppsInteractorContract {
    /**
     * AppsInteractor never assigns this; callers set and read it.
     */
    var categories: List<AppCategory>
    suspend fun loadAppCategories(forceReload: Boolean): CacheResponse<List<AppCategory>>
    suspend fun loadTopCategories(): CacheResponse<List<AppCategory>>
    suspend fun loadAppsBanners(): CacheResponse<List<Banner>>
    /**
     * In AppsInteractor a non-null appsPageData is shown as its one page, and searchPart, ids,
     * skipCache and forceReload are then ignored.
     */
    suspend fun getAppsPagingFlow(
        searchPart: String,
        ids: List<Int> = emptyList(),
        skipCache: Boolean = false,
        forceReload: Boolean = false,
        appsPageData: AppsPageData? = null
    ): Flow<PagingData<App>>
}

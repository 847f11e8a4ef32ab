/*
 * Turns repository responses into app-store models and serves app lists through Paging 3. Banners,
 * top categories and the full category list each pass through their own private mapper object via
 * mapBody, so the CacheResponse wrapper is kept. getAppsPagingFlow builds a Pager whose factory
 * picks a paging source. It uses a source holding one preloaded page when appsPageData is given,
 * and otherwise a source that asks the repository page by page. Both sources turn an AppsPageData
 * into a LoadResult.Page with toAppList, which drops invalid apps and works out the neighbouring
 * page keys.
 */
package apps.interactor

import androidx.paging.Pager
import androidx.paging.PagingConfig
import androidx.paging.PagingData
import androidx.paging.PagingSource
import androidx.paging.PagingState
import app.model.App
import app.model.AppCategory
import app.model.Banner
import app.model.toApp
import app.model.toAppCategory
import app.network.cache.CacheResponse
import app.network.cache.mapBody
import apps.repository.AppsRepositoryContract
import com.obvera.rusapp.data.network.AppData
import com.obvera.rusapp.data.network.AppsPageData
import com.obvera.rusapp.data.network.BannerData
import com.obvera.rusapp.data.network.CategoryData
import com.obvera.rusapp.domain.apps.AppsLoadingException
import kotlinx.coroutines.flow.Flow

internal class AppsInteractor(private val appsRepository: AppsRepositoryContract) :
    AppsInteractorContract {

    override var categories: List<AppCategory> = emptyList()

    /**
     * Метод загрузки списка баннеров
     */
    override suspend fun loadAppsBanners(): CacheResponse<List<Banner>> =
        appsRepository.getBanners().mapBody(BannerMapper)

    /**
     * The factory lambda runs for each new PagingSource, so after an invalidation the same
     * captured arguments build a fresh source of the same kind. PAGE_SIZE is passed both here and
     * to the repository.
     */
    override suspend fun getAppsPagingFlow(
        searchPart: String,
        ids: List<Int>,
        skipCache: Boolean,
        forceReload: Boolean,
        appsPageData: AppsPageData?
    ): Flow<PagingData<App>> = Pager(
        config = PagingConfig(pageSize = PAGE_SIZE, enablePlaceholders = false),
        pagingSourceFactory = {
            when {
                appsPageData != null -> PreloadedPagingSource(appsPageData = appsPageData)
                else -> SearchPagingSource(
                    searchPart = searchPart,
                    ids = ids,
                    skipCache = skipCache,
                    forceReload = forceReload
                )
            }
        }
    ).flow

    /**
     * Метод загрузки списка топовых категорий
     */
    override suspend fun loadTopCategories(): CacheResponse<List<AppCategory>> =
        appsRepository.getTopCategories().mapBody(TopCategoriesMapper)

    /**
     * Метод загрузки списка всех категорий
     */
    override suspend fun loadAppCategories(forceReload: Boolean): CacheResponse<List<AppCategory>> =
        appsRepository.loadCategories(forceReload).mapBody(CategoryMapper)

    /**
     * Маппер списка баннеров
     */
    private object BannerMapper : (List<BannerData>) -> List<Banner> {
        // Keeps valid banners in input order and caps them at BannersNumber. For example, 7 valid
        // banners give the first 5 and 2 give both, because coerceAtMost keeps subList in bounds.
        // The app fields are null when a banner has no app.
        override fun invoke(bannerData: List<BannerData>): List<Banner> =
            bannerData.filter(BannerData::isValid)
                .map {
                    Banner(
                        background = it.backgroundImageUrl,
                        developer = it.app?.issuer,
                        appName = it.app?.title,
                        appIcon = it.app?.iconUrl,
                        textColor = it.textColor,
                        packageName = it.app?.packageName,
                        appStoreId = it.app?.appStoreId
                    )
                }
                .let { bannersList -> bannersList.subList(0, BannersNumber.coerceAtMost(bannersList.size)) }
    }

    /**
     * Маппер списка топовых категорий
     */
    private object TopCategoriesMapper : (List<CategoryData>) -> List<AppCategory> {
        /**
         * Takes the TOP_CATEGORIES_NUMBER valid categories with the lowest order, then trims each
         * one's apps to its 3 lowest-order apps. A category whose apps are null keeps null.
         */
        override fun invoke(categories: List<CategoryData>): List<AppCategory> =
            categories.filter(CategoryData::isValid)
                .sortedBy { it.order }
                .take(TOP_CATEGORIES_NUMBER)
                .map { categoryData ->
                    categoryData.copy(
                        apps = categoryData.apps?.sortedBy { it.order }
                            ?.take(TOP_APPS_IN_CATEGORY_NUMBER)
                    )
                }
                .map(CategoryData::toAppCategory)
                .toList()
    }

    /**
     * Маппер списка всех категорий
     */
    private object CategoryMapper : (List<CategoryData>) -> List<AppCategory> {
        /**
         * Keeps every valid category whose mapped appsNumber is above NO_APPS_IN_CATEGORY, so a
         * category with 0 apps is dropped. The rest are sorted by order through RankComparator.
         */
        override fun invoke(categories: List<CategoryData>): List<AppCategory> =
            categories.filter(CategoryData::isValid)
                .map(CategoryData::toAppCategory)
                .let { it.filter { category -> category.appsNumber > NO_APPS_IN_CATEGORY } }
                .sortedWith(RankComparator())
    }

    /**
     * Преобразует страницу приложений в результат для пагинации
     */
    private fun AppsPageData.toAppList(page: Int): PagingSource.LoadResult.Page<Int, App> {
        val results = pageElements.filter(AppData::isValid)
            .map(AppData::toApp)

        // Page 1 gets no previous key, and page 2 points back to 1.
        val prevKey = if (page <= FIRST_PAGE) null else page - 1
        // With maxPageIndex 3, page 3 gets next key 4 and page 4 gets null, so loading stops once
        // page goes past maxPageIndex.
        val nextKey = if (maxPageIndex + 1 <= page) null else page + 1

        return PagingSource.LoadResult.Page(
            data = results,
            prevKey = prevKey,
            nextKey = nextKey,
            itemsBefore = PagingSource.LoadResult.Page.COUNT_UNDEFINED,
            itemsAfter = PagingSource.LoadResult.Page.COUNT_UNDEFINED
        )
    }

    private inner class SearchPagingSource(
        private val searchPart: String,
        private val ids: List<Int>?,
        private val skipCache: Boolean,
        private val forceReload: Boolean
    ) : PagingSource<Int, App>() {

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, App> {
            // A null key means the initial load, which starts at FIRST_PAGE.
            val page = params.key ?: FIRST_PAGE

            return try {
                val response = appsRepository.loadApps(
                    page = page,
                    pageSize = PAGE_SIZE,
                    searchPart = searchPart,
                    ids = ids,
                    skipCache = skipCache,
                    forceReload = forceReload
                )

                // Both branches assert the body is non-null. A null body therefore throws and is
                // caught below, while an error response's body is wrapped in AppsLoadingException.
                if (response.fromError) {
                    LoadResult.Error(AppsLoadingException(response.body!!))
                } else {
                    response.body!!.toAppList(page)
                }
            } catch (e: Exception) {
                // Any exception from the repository or the mapping is handed to Paging as an error
                // result instead of being thrown out of load.
                LoadResult.Error(e)
            }
        }

        // A refresh starts again from the first page.
        override fun getRefreshKey(state: PagingState<Int, App>): Int? = null
    }

    private inner class PreloadedPagingSource(
        private val appsPageData: AppsPageData
    ) : PagingSource<Int, App>() {

        override suspend fun load(params: LoadParams<Int>): LoadResult<Int, App> {
            // The requested key only changes prevKey. The data is always the same preloaded page,
            // and the next key is removed below.
            val page = params.key ?: FIRST_PAGE
            // Only the preloaded page is known, so it has no next key to repeat its elements under.
            return appsPageData.toAppList(page).copy(nextKey = null)
        }

        /**
         * Refresh restarts from FIRST_PAGE, like the search source does.
         */
        override fun getRefreshKey(state: PagingState<Int, App>): Int? = null
    }

    private companion object {
        const val PAGE_SIZE = 1000
        const val FIRST_PAGE = 1
        /**
         * The most banners BannerMapper returns.
         */
        const val BannersNumber = 5
        const val TOP_CATEGORIES_NUMBER = 3
        const val TOP_APPS_IN_CATEGORY_NUMBER = 3
        /**
         * CategoryMapper keeps only categories with more apps than this.
         */
        const val NO_APPS_IN_CATEGORY = 0
    }
}

/*
 * Retrofit interface for the app-list catalog, with one suspend call each for categories, top
 * categories, banners and paged apps, each returning a parsed response model.
 */
package com.obvera.rusapp.data.network

import retrofit2.http.GET
import retrofit2.http.Query

interface Api {

    /**
     * The paths have no leading slash, so Retrofit resolves them against the base URL's path.
     */
    object Urls {
        const val GET_TOP_CATEGORIES = "api/app-list/v1/categories/top"
        const val GET_CATEGORIES = "api/app-list/v1/categories"
        const val GET_BANNERS = "api/app-list/v1/banners"
        /**
         * Paged call that takes page, pageSize and searchPart, and Retrofit leaves categoryIds out
         * of the query when it is null.
         */
        const val GET_APPS = "api/app-list/v1/apps"
    }

    // Эндпоинт категорий
    @GET(Urls.GET_CATEGORIES)
    suspend fun getCategories(
    ): CategoriesResponse

    // Эндпоинт топ-категорий
    @GET(Urls.GET_TOP_CATEGORIES)
    suspend fun getTopCategories(
    ): TopCategoriesResponse

    // Баннеры
    @GET(Urls.GET_BANNERS)
    suspend fun getBanners(
    ): BannersResponse


    // Эндпоинт списка приложений с пагинацией
    @GET(Urls.GET_APPS)
    suspend fun getApps(
        @Query("page") page: Int,
        @Query("pageSize") pageSize: Int,
        @Query("searchPart") searchPart: String,
        @Query("categoryIds") categoryIds: String? = null
    ): AppsPageData
}

/*
 * Gson model of one page of apps, holding its index, size, last page index, total count and that
 * page's elements.
 */
package com.obvera.rusapp.data.network

import com.google.gson.annotations.SerializedName

data class AppsPageData(
    @SerializedName("pageIndex") val pageIndex: Int,
    @SerializedName("pageSize") val pageSize: Int,
    @SerializedName("maxPageIndex") val maxPageIndex: Int,
    @SerializedName("totalElementsCount") val totalElementsCount: Int,
    @SerializedName("pageElements") val pageElements: List<AppData> = emptyList()
)

/*
 * Gson model of one category; isValid accepts only categories whose title has at least one
 * non-whitespace character.
 */
package com.obvera.rusapp.data.network

import com.google.gson.annotations.SerializedName

data class CategoryData(
    @SerializedName("id") val id: Int,
    @SerializedName("order") val order: Int,
    @SerializedName("appsNum") val appsNum: Int?,
    @SerializedName("title") val title: String?,
    @SerializedName("iconUrl") val iconUrl: String?,
    @SerializedName("apps") val apps: List<AppData>?
) {
    /**
     * Null, empty and all-space titles all fail.
     */
    fun isValid(): Boolean = !title.isNullOrBlank()
}

/*
 * Gson model of one catalog app, where only id is required and every other field may be absent.
 * isValid treats an app as usable only when its title is present and not blank.
 */
package com.obvera.rusapp.data.network

import com.google.gson.annotations.SerializedName

data class AppData(
    @SerializedName("id") val id: Int,
    @SerializedName("order") val order: Int? = null,
    @SerializedName("package") val packageName: String? = null,
    @SerializedName("title") val title: String? = null,
    @SerializedName("description") val description: String? = null,
    @SerializedName("iconUrl") val iconUrl: String? = null,
    @SerializedName("issuer") val issuer: String? = null,
    @SerializedName("tag") val tag: String? = null,
    @SerializedName("appStoreId") val appStoreId: String? = null
) {
    // Проверяем, что приложение невалидное, если не заполнено имя
    val isValid: Boolean
        get() = title.isNullOrBlank().not()
}

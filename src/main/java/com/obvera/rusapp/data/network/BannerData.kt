/*
 * Gson model of a promotional banner that links to a catalog app. isValid decides whether the
 * banner has everything needed to show it.
 */
package com.obvera.rusapp.data.network

import com.google.gson.annotations.SerializedName

class BannerData(
    /**
     * идентификатор записи
     */
    @SerializedName("id") val id: Int,

    /**
     * порядок отображения
     */
    @SerializedName("order") val order: Int,

    /**
     * ссылка на картинку
     */
    @SerializedName("backgroundImageUrl") val backgroundImageUrl: String?,

    /**
     * цвет текста надписи для отображения поверх бэкграунд изображения
     */
    @SerializedName("textColor") val textColor: String,

    /**
     * приложение из каталога приложений
     */
    @SerializedName("app") val app: AppData?,
) {
    /**
     * Every check must pass, e.g. a banner whose app has a title but a blank issuer returns false,
     * as does one with no background image.
     */
    fun isValid(): Boolean {
        if (app == null) {
            return false
        }
        if (app.isValid.not()) {
            return false
        }
        if (app.issuer.isNullOrBlank()) {
            return false
        }
        if (app.iconUrl.isNullOrBlank()) {
            return false
        }
        if (backgroundImageUrl.isNullOrBlank()) {
            return false
        }

        return true
    }
}

/*
 * Wrapper for the banner list returned by the banners endpoint.
 */
package com.obvera.rusapp.data.network

data class BannersResponse(
    val banners: List<BannerData>
)

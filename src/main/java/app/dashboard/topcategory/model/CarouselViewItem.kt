/*
 * Dashboard item holding the carousel banners, which default to null.
 */
package app.dashboard.topcategory.model

import app.model.Banner

data class CarouselViewItem(
    val banners: List<Banner>? = null
)

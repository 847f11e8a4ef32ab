/*
 * Reports a click on one banner through its holder's onBannerClick, which the adapter supplies.
 */
package app.dashboard.carousel

import android.view.View
import app.model.Banner

internal class BannerClickListener(
    private val owner: BannerViewHolder,
    private val banner: Banner
) : View.OnClickListener {

    override fun onClick(v: View?) {
        owner.onBannerClick(banner)
    }

}

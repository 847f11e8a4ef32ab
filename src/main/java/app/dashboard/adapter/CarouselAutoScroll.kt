/*
 * A Runnable posted to the tablet carousel's RecyclerView that scrolls it toward the start by the
 * stored offset in pixels when run. Of its constructor arguments, it keeps only the RecyclerView
 * and the offset.
 */
package app.dashboard.adapter

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import app.dashboard.topcategory.model.CarouselViewItem

class CarouselAutoScroll(
        private val recyclerView: RecyclerView,
        context: Context,
        itemSpacing: Int,
        private val offset: Int,
        peekSize: Int,
        itemCount: Int,
        bannerWidth: Int,
        owner: DashboardCarouselDelegate,
        item: CarouselViewItem
) : Runnable {
    override fun run() {
        recyclerView.scrollBy(-offset, 0)
    }
}

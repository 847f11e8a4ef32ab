/*
 * Scroll listener for the tablet carousel that lets a user fling interrupt auto-scroll, then
 * realigns the row and restarts it. When scrolling starts settling, the owner's shared job is
 * cancelled. The next onScrolled call that sees a cancelled job posts a smooth scroll that lines
 * up the last visible banner, then launches a fresh job into the same field.
 */
package app.dashboard.adapter

import android.content.Context
import android.graphics.Rect
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.carousel.launchScroll
import app.dashboard.topcategory.model.CarouselViewItem

class CarouselScrollListener(
        private val recyclerView: RecyclerView,
        private val itemWidth: Int,
        context: Context,
        private val itemSpacing: Int,
        private val edgeOffset: Int,
        peekSize: Int,
        bannersCount: Int,
        private val bannerWidth: Int,
        private val owner: DashboardCarouselDelegate,
        item: CarouselViewItem
) : RecyclerView.OnScrollListener() {

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        // Settling follows a fling or a programmatic smooth scroll; the job is only cancelled if
        // it is still running.
        if (newState == RecyclerView.SCROLL_STATE_SETTLING) {
            if (owner.autoScrollJob?.isActive == true) {
                owner.autoScrollJob?.cancel()
            }
        }
    }

    override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
        // A newly launched job is not cancelled, so after the relaunch below, later onScrolled
        // calls skip this block until the next settle.
        if (owner.autoScrollJob?.isCancelled == true) {
            val manager = recyclerView.layoutManager as? LinearLayoutManager
            val lastVisiblePosition = manager?.findLastVisibleItemPosition()

            val selectedView = lastVisiblePosition?.let { manager?.findViewByPosition(it) }

            val visibleRect = Rect()
            // If no view is found, the Rect stays empty and its width is 0.
            selectedView?.getLocalVisibleRect(visibleRect)

            this.recyclerView.post(Runnable {
                // Example: itemWidth 300, edgeOffset 16, visible width 200. Scrolling forward (dx
                // > 0) moves on 184 px; scrolling back gives -(300 - 184) = -116 px.
                val newScrollOffset = when {
                    dx > 0 -> visibleRect.width() - edgeOffset
                    dx < 0 -> -(itemWidth - (visibleRect.width() - edgeOffset))
                    else -> 0
                }
                this.recyclerView.smoothScrollBy(newScrollOffset, 0)
            })
            // The step of two spacings plus one banner width equals the item slot the delegate
            // computes as bannerWidth + 2 * itemSpacing.
            owner.autoScrollJob = this.recyclerView.launchScroll(itemSpacing * 2 + bannerWidth)
        }
    }
}

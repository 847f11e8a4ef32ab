/*
 * A ViewPager2 page-change callback that restarts the carousel's auto-scroll job each time a page
 * is selected, so the job starts over from the new page.
 */
package app.dashboard.adapter

import android.content.Context
import android.content.res.Resources
import androidx.viewpager2.widget.ViewPager2
import app.carousel.launchAutoScroll
import app.dashboard.topcategory.model.CarouselViewItem

class CarouselPageCallback(
        private val pager: ViewPager2,
        private val pageWidth: Int,
        context: Context,
        resources: Resources,
        margin: Int,
        private val owner: DashboardCarouselDelegate,
        item: CarouselViewItem
) : ViewPager2.OnPageChangeCallback() {
    override fun onPageSelected(position: Int) {
        // Cancelling first keeps a single job in the owner's shared field; the new job then
        // replaces it.
        owner.autoScrollJob?.cancel()
        owner.autoScrollJob = pager.launchAutoScroll(pageWidth)
    }
}

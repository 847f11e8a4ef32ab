/*
 * ViewPager2 transformer that shifts each page against its position. With an offset of 24, the
 * page at position 1 moves 24 px left and the page at -1 moves 24 px right.
 */
package app.dashboard.adapter

import android.view.View
import androidx.viewpager2.widget.ViewPager2

class PageTransformer(
        private val offset: Float
) : ViewPager2.PageTransformer {

    override fun transformPage(page: View, position: Float) {
        page.translationX = -offset * position
    }
}

/*
 * Adds horizontal gaps around carousel items: edgeSpacing on the outer sides of the first and last
 * items and itemSpacing everywhere else. Each size comes from a dimension resource when one is
 * given, otherwise from a pixel default.
 */
package app.dashboard.carousel

import android.content.Context
import android.graphics.Rect
import android.view.View
import androidx.annotation.DimenRes
import androidx.recyclerview.widget.RecyclerView

class HorizontalSpacingDecoration(
    context: Context,
    @DimenRes itemSpacingRes: Int? = null,
    itemSpacingDefault: Int = 0,
    @DimenRes edgeSpacingRes: Int? = null,
    edgeSpacingDefault: Int = 0
) : RecyclerView.ItemDecoration() {

    /**
     * getDimension returns a float and toInt truncates it, so 12.7px becomes 12.
     */
    private val itemSpacing =
        itemSpacingRes?.let { context.resources.getDimension(itemSpacingRes).toInt() }
            ?: itemSpacingDefault

    private val edgeSpacing =
        edgeSpacingRes?.let { context.resources.getDimension(edgeSpacingRes).toInt() }
            ?: edgeSpacingDefault

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // A lone item gets edge spacing on both sides.
        if (state.itemCount == 1) {
            outRect.right = edgeSpacing
            outRect.left = edgeSpacing
            return
        }
        val itemPosition = parent.getChildAdapterPosition(view)
        when (itemPosition) {
            0 -> {
                outRect.left = edgeSpacing
                outRect.right = itemSpacing
            }
            parent.adapter?.let { it.itemCount - 1 } ?: -1 -> {
                outRect.right = edgeSpacing
                outRect.left = itemSpacing
            }
            else -> {
                // Middle items pad both sides, so two neighbours sit 2 × itemSpacing apart, e.g.
                // 16 with an itemSpacing of 8.
                outRect.left = itemSpacing
                outRect.right = itemSpacing
            }
        }
    }

}

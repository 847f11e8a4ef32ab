/*
 * Only sets item offsets and draws nothing; betweenSpacing is applied as the top offset of every
 * item after the first.
 */
package com.obvera.rusapp.ui.list.decoration

import android.graphics.Rect
import android.view.View
import androidx.recyclerview.widget.RecyclerView

/**
 * Spacing of a vertical list: [horizontalSpacing] on both sides of every item, [verticalSpacing]
 * above the first and below the last item, [betweenSpacing] between two items.
 */
class SpacingDecoration(
    private val horizontalSpacing: Int,
    private val verticalSpacing: Int,
    private val betweenSpacing: Int
) : RecyclerView.ItemDecoration() {

    override fun getItemOffsets(
        outRect: Rect,
        view: View,
        parent: RecyclerView,
        state: RecyclerView.State
    ) {
        // A view with NO_POSITION never matches the first-item check, so it gets betweenSpacing on
        // top.
        val itemPosition = parent.getChildAdapterPosition(view)
        outRect.left = horizontalSpacing
        outRect.right = horizontalSpacing
        outRect.top = if (itemPosition == 0) verticalSpacing else betweenSpacing
        // Example: with 3 items and spacings 16, 8 and 4, item 0 gets top 8, items 1 and 2 get top
        // 4, and item 2 gets bottom 8, so the items sit 4 apart.
        outRect.bottom = if (itemPosition == state.itemCount - 1) verticalSpacing else 0
    }
}

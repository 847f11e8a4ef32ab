/*
 * Click listener for a top-category row's all button; it passes the row's category to the
 * delegate's allButtonClickListener.
 */
package app.dashboard.adapter

import android.view.View
import app.dashboard.topcategory.model.TopCategoryViewItem

internal class AllButtonClickListener(
    private val adapter: TopCategoryAdapterDelegate,
    private val item: TopCategoryViewItem
) : View.OnClickListener {

    override fun onClick(v: View) {
        adapter.allButtonClickListener(item.category)
    }

}

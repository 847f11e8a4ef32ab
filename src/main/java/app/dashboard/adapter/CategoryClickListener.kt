/*
 * Click listener for a category row. It reads the holder's item at click time, so a recycled
 * holder reports its current category to the owner's onCategoryClick.
 */
package app.dashboard.adapter

import android.view.View
import app.dashboard.topcategory.model.CategoryViewItem
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder

class CategoryClickListener(
        private val owner: CategoryItemBinder,
        private val holder: AdapterDelegateViewHolder<Any>
) : View.OnClickListener {
    override fun onClick(v: View) {
        owner.onCategoryClick((holder.item as CategoryViewItem).category)
    }
}

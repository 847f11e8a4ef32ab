package app.dashboard.adapter

import android.view.View
import app.dashboard.topcategory.model.CategoryViewItem
import g.e.a.g.a

class CategoryClickListener(
        private val owner: CategoryItemBinder,
        private val holder: a
) : View.OnClickListener {
    /**
     * Reads the category on each click, not when set up. A non-category item would throw.
     */
    override fun onClick(v: View) {
        owner.bindAction((holder.z() as CategoryViewItem).category)
    }
}

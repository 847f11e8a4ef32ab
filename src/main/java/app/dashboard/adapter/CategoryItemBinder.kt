/*
 * Initializer for the category delegate. For each view holder it attaches the click listener and
 * registers CategoryBinder, which then runs on every bind.
 */
package app.dashboard.adapter

import app.model.AppCategory
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder

class CategoryItemBinder(
        val onCategoryClick: (AppCategory) -> Unit
) : (AdapterDelegateViewHolder<Any>) -> Unit {

    override fun invoke(holder: AdapterDelegateViewHolder<Any>) {
        holder.itemView.setOnClickListener(CategoryClickListener(this, holder))
        holder.bind(CategoryBinder(holder))
    }
}

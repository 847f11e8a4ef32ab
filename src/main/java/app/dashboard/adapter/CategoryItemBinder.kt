package app.dashboard.adapter

import app.model.AppCategory
import g.e.a.g.a

class CategoryItemBinder(
        val bindAction: (AppCategory) -> Unit
) : (a) -> Unit {

    /**
     * Attaches the click listener and the binder once, when the holder is set up.
     */
    override fun invoke(holder: a) {
        holder.x.setOnClickListener(CategoryClickListener(this, holder))
        holder.y(CategoryBinder(holder))
    }
}

/*
 * Binds a category row. It loads the category icon with Glide, showing a placeholder until the
 * image arrives, and fills in the name and app-count text views. It runs with the bind payload
 * list, ignores that list, and reads the current item from the holder.
 */
package app.dashboard.adapter

import android.widget.ImageView
import android.widget.TextView
import app.dashboard.topcategory.model.CategoryViewItem
import com.bumptech.glide.Glide
import com.obvera.applist.R
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder

class CategoryBinder(
        private val holder: AdapterDelegateViewHolder<Any>
) : (List<Any>) -> Unit {

    override fun invoke(items: List<Any>) {
        // The cast relies on the delegate matching only CategoryViewItem, as
        // AppCategoryItemMatcher does.
        val category = (holder.item as CategoryViewItem).category
        Glide.with(holder.context)
                .load(category.icon)
                .placeholder(R.drawable.vd_category_logo_placeholder)
                .into(holder.itemView.findViewById<ImageView>(R.id.item_dashboard_app_category_iv_icon))
        holder.itemView.findViewById<TextView>(R.id.item_dashboard_app_category_tv_name).text = category.name
        holder.itemView.findViewById<TextView>(R.id.item_dashboard_app_category_tv_apps_number).text = category.appsNumber.toString()
    }
}

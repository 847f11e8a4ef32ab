/*
 * Binds a header row by setting the title text. It then applies the item's top and bottom padding
 * dimensions to the title view, keeping the view's current left and right padding.
 */
package app.dashboard.adapter

import android.content.res.Resources
import android.widget.TextView
import app.dashboard.topcategory.model.HeaderViewItem
import com.obvera.applist.R
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder

class HeaderBinder(
        private val holder: AdapterDelegateViewHolder<Any>
) : (List<Any>) -> Unit {

    override fun invoke(items: List<Any>) {

        val title = holder.itemView.findViewById<TextView>(R.id.item_dashboard_header_tv_title)
        title.setText((holder.item as HeaderViewItem).title)

        with(holder.itemView.findViewById<TextView>(R.id.item_dashboard_header_tv_title)) {
            // Padding values are dimension resource ids. An id that does not resolve throws
            // NotFoundException and is treated as 0 px.
            val bottomPadding = try {
                holder.context.resources.getDimensionPixelOffset((holder.item as HeaderViewItem).bottomPadding)
            } catch (ex: Resources.NotFoundException) {
                0
            }

            val topPadding = try {
                holder.context.resources.getDimensionPixelOffset((holder.item as HeaderViewItem).topPadding)
            } catch (ex: Resources.NotFoundException) {
                0
            }
            setPadding(paddingLeft, topPadding, paddingRight, bottomPadding)
        }
    }
}

package app.dashboard.adapter

import android.content.res.Resources
import android.widget.TextView
import app.dashboard.topcategory.model.HeaderViewItem
import com.obvera.applist.R
import g.e.a.g.a

class HeaderBinder(
        private val holder: a
) : (List<Any>) -> Unit {

    override fun invoke(items: List<Any>) {

        val title = holder.x.findViewById<TextView>(R.id.item_dashboard_header_tv_title)
        title.text = (holder.z() as HeaderViewItem).title

        with(holder.x.findViewById<TextView>(R.id.item_dashboard_header_tv_title)) {
            // A padding id with no matching dimension falls back to 0 instead of failing the bind.
            val bottomPadding = try {
                holder.v.resources.getDimensionPixelOffset((holder.z() as HeaderViewItem).bottomPadding)
            } catch (ex: Resources.NotFoundException) {
                0
            }

            val topPadding = try {
                holder.v.resources.getDimensionPixelOffset((holder.z() as HeaderViewItem).topPadding)
            } catch (ex: Resources.NotFoundException) {
                0
            }
            // Keeps the view's own left and right padding.
            setPadding(paddingLeft, topPadding, paddingRight, bottomPadding)
        }
    }
}

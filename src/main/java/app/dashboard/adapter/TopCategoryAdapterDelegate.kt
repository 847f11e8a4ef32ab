/*
 * Renders one dashboard row for each TopCategoryViewItem, made of a category title, an all button
 * and a nested list of the category's apps. Taps come back through two small listener objects,
 * AllButtonClickListener and AppClickHandler. Each holds this delegate and calls one of its two
 * lambda properties when tapped. Each bind builds a fresh DelegateAppsAdapter for the nested list
 * and stores it in a single field shared by every row, which onViewRecycled sets back to null.
 */
package app.dashboard.adapter

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.common.divider.DividerItemDecoration
import app.dashboard.topcategory.model.TopCategoryViewItem
import app.list.recommended.DelegateAppsAdapter
import app.model.App
import app.model.AppCategory
import com.hannesdorfmann.adapterdelegates4.AdapterDelegate
import com.obvera.applist.R

class TopCategoryAdapterDelegate(
    val appClickListener: (App) -> Unit,
    val allButtonClickListener: (AppCategory) -> Unit
) : AdapterDelegate<List<Any>>() {

    private var appListAdapter: DelegateAppsAdapter? = null

    override fun isForViewType(
        items: List<Any>,
        position: Int
    ): Boolean {
        // Claims only positions holding a TopCategoryViewItem, so other item types in the same
        // list are handled by other delegates.
        return items[position] is TopCategoryViewItem
    }

    override fun onCreateViewHolder(parent: ViewGroup): RecyclerView.ViewHolder {
        return TopCategoryViewHolder(
            LayoutInflater.from(parent.context)
                .inflate(R.layout.item_dashboard_top_category, parent, false)
        )
    }

    override fun onBindViewHolder(
        items: List<Any>,
        position: Int,
        holder: RecyclerView.ViewHolder,
        payloads: MutableList<Any>
    ) {
        val item = items[position] as TopCategoryViewItem
        val viewHolder = holder as TopCategoryViewHolder
        viewHolder.titleView.text = item.category.name
        viewHolder.allButtonView.setOnClickListener(AllButtonClickListener(this, item))
        // A new nested adapter on every bind means a rebound holder never keeps the previous row's
        // apps.
        appListAdapter = DelegateAppsAdapter(AppClickHandler(this))
        appListAdapter?.items = item.apps
        viewHolder.appsRecyclerView.adapter = appListAdapter
        // Rebinding reuses the same nested RecyclerView, so the divider is added only on its first
        // bind. If the drawable resolves to null, nothing is added and the check runs again on the
        // next bind.
        if (viewHolder.appsRecyclerView.itemDecorationCount == 0) {
            viewHolder.itemView.context.getDrawable(R.drawable.vd_apps_divider)
                ?.let { divider ->
                    viewHolder.appsRecyclerView.addItemDecoration(
                        DividerItemDecoration(
                            RecyclerView.VERTICAL,
                            divider
                        )
                    )
                }
        }
    }

    override fun onViewRecycled(holder: RecyclerView.ViewHolder) {
        appListAdapter = null
    }

    class TopCategoryViewHolder(
        itemView: View
    ) : RecyclerView.ViewHolder(itemView) {
        val titleView: TextView = itemView.findViewById(R.id.item_top_category_tv_title)
        val allButtonView: TextView = itemView.findViewById(R.id.item_top_category_tv_all)
        val appsRecyclerView: RecyclerView = itemView.findViewById(R.id.item_dashboard_top_category_rv_apps)
    }
}

/*
 * Paging adapter that shows apps as recommended-app rows. The diff callback treats two entries as
 * the same app when their package names match, and as unchanged when they are equal. Each bind
 * loads the rounded logo, fills the text views, toggles the tag and installs a click listener that
 * holds that row's app.
 */
package app.list.recommended

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.paging.PagingDataAdapter
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.RecyclerView
import app.model.App
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.obvera.applist.R
import com.obvera.rusapp.common.extensions.setVisible

class AppListAdapter(
    private val appClickAction: (App) -> Unit
) : PagingDataAdapter<App, AppListAdapter.AppViewHolder>(
    object : DiffUtil.ItemCallback<App>() {
        override fun areContentsTheSame(oldItem: App, newItem: App): Boolean = oldItem == newItem
        /**
         * Matching on package name lets an app whose other fields changed be updated in place
         * instead of being removed and re-inserted.
         */
        override fun areItemsTheSame(oldItem: App, newItem: App): Boolean = oldItem.packageName == newItem.packageName
    }
) {
    // Looks up the row's views once, when the holder is created, so binds avoid repeated lookups.
    class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tagView: TextView = itemView.findViewById(R.id.item_recommended_app_tv_tag)
        val iconView: ImageView = itemView.findViewById(R.id.item_recommended_app_iv_icon)
        val nameView: TextView = itemView.findViewById(R.id.item_recommended_app_tv_app_name)
        val descriptionView: TextView = itemView.findViewById(R.id.item_recommended_app_tv_app_description)
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): AppViewHolder =
        AppViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_recommended_app, parent, false))

    override fun onBindViewHolder(holder: AppViewHolder, position: Int) {
        val app = getItem(position)
        // getItem can return null for a placeholder that is not yet loaded, and such a row keeps
        // whatever it showed before.
        if (app != null) {
            // Picks the image request manager of the fragment or activity hosting the item view
            Glide.with(holder.itemView)
                .load(app.logoUrl)
                .transform(RoundedCorners(holder.itemView.context.resources.getDimensionPixelSize(R.dimen.default_corners_radius)))
                .placeholder(R.drawable.vd_app_logo_placeholder)
                .into(holder.iconView)
            holder.nameView.text = app.name
            holder.descriptionView.text = app.description
            holder.tagView.text = app.tag
            holder.tagView.setVisible(app.tag.isNotEmpty())
            // A new listener on each bind keeps the click tied to the app now shown in this
            // recycled row.
            holder.itemView.setOnClickListener(AppItemClickListener(holder, appClickAction, app))
        }
    }
}

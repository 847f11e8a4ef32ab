/*
 * Fills one recommended-app row from the holder's current item each time the delegate binds it,
 * ignoring payloads so every bind redraws the whole row.
 */
package app.list.recommended

import android.widget.ImageView
import android.widget.TextView
import app.model.App
import com.bumptech.glide.Glide
import com.bumptech.glide.load.resource.bitmap.RoundedCorners
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder
import com.obvera.applist.R
import com.obvera.rusapp.common.extensions.setVisible

class AppItemBinder(val holder: AdapterDelegateViewHolder<App>) : (List<*>) -> Unit {
    override fun invoke(payloads: List<*>) {
        // Loads the logo with corners rounded to the default radius in pixels, showing the
        // placeholder until the image arrives.
        Glide.with(holder.itemView)
            .load(holder.item.logoUrl)
            .transform(RoundedCorners(holder.itemView.context.resources.getDimensionPixelSize(R.dimen.default_corners_radius)))
            .placeholder(R.drawable.vd_app_logo_placeholder)
            .into(holder.findViewById<ImageView>(R.id.item_recommended_app_iv_icon))
        (holder.findViewById<TextView>(R.id.item_recommended_app_tv_app_name)).text =
            holder.item.name
        (holder.findViewById<TextView>(R.id.item_recommended_app_tv_app_description)).text = holder.item.description
        val tagView = holder.findViewById<TextView>(R.id.item_recommended_app_tv_tag)
        tagView.text = holder.item.tag
        // Shows the tag view only when the tag is non-empty, so rows without a tag show no empty
        // label.
        tagView.setVisible(holder.item.tag.isNotEmpty())
    }
}

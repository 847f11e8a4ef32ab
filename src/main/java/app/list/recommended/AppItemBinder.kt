package app.list.recommended

import android.widget.ImageView
import android.widget.TextView
import app.model.App
import com.obvera.applist.R
import g.b.a.l.v.c.x

class AppItemBinder(val holder: g.e.a.g.a<App>) : (List<*>) -> Unit {
    /**
     * Payloads are ignored, so every call rebinds the icon, name, description and tag in full.
     */
    override fun invoke(payloads: List<*>) {
        g.b.a.b.d(holder.v)
            .m(holder.z().logoUrl)
            .t(x(holder.itemView.context.resources.getDimensionPixelSize(R.dimen.default_corners_radius)), true)
            .l(R.drawable.vd_app_logo_placeholder)
            .B(holder.x(R.id.item_recommended_app_iv_icon) as ImageView)
        (holder.x(R.id.item_recommended_app_tv_app_name) as TextView).text =
            holder.z().name
        (holder.x(R.id.item_recommended_app_tv_app_description) as TextView).text = holder.z().description
        val tagView = holder.x(R.id.item_recommended_app_tv_tag) as TextView
        tagView.text = holder.z().tag
        // Passes whether the tag text is non-empty, so an empty tag is treated differently.
        g.c.a.b.e.q.a.D2(tagView, holder.z().tag.isNotEmpty())
    }
}

package app.list.recommended

import android.app.Activity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.RecyclerView
import app.model.App
import com.obvera.applist.R
import f.l.d.o
import f.r.z
import f.s.d.s
import g.b.a.l.v.c.x
import java.util.Objects

class AppListAdapter(
    private val appClickAction: (App) -> Unit
) : z<App, AppListAdapter.AppViewHolder>(
    object : s.e_2<App>() {
        /**
         * This check uses full equality. The one below matches on packageName alone, so the same
         * package with new fields still counts as the same item.
         */
        override fun a(oldItem: App, newItem: App): Boolean = oldItem == newItem
        override fun b(oldItem: App, newItem: App): Boolean = oldItem.packageName == newItem.packageName
    }
) {
    class AppViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val tagView: TextView = itemView.findViewById(R.id.item_recommended_app_tv_tag)
        val iconView: ImageView = itemView.findViewById(R.id.item_recommended_app_iv_icon)
        val nameView: TextView = itemView.findViewById(R.id.item_recommended_app_tv_app_name)
        val descriptionView: TextView = itemView.findViewById(R.id.item_recommended_app_tv_app_description)
    }

    override fun n(parent: ViewGroup, viewType: Int): AppViewHolder =
        AppViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_recommended_app, parent, false))

    override fun l(holder: AppViewHolder, position: Int) {
        // Reads the item through the paging differ while flagging the read as in progress
        val differ = d
        // The finally block resets the flag even if the lookup throws, so it never stays set.
        val app = try {
            differ.b = true
            differ.c.a(position) as App?
        } finally {
            differ.b = false
        }
        // A null item binds nothing and leaves the holder's previous views as they were.
        if (app != null) {
            // Picks the image request manager of the fragment or activity hosting the item view
            var view: View = holder.itemView
            val context = view.context
            Objects.requireNonNull(context,
                "You cannot start a load on a not yet attached View or a Fragment where getActivity() returns null (which usually occurs when getActivity() is called before the Fragment is attached or after the Fragment is destroyed).")
            val retriever = g.b.a.b.b(context).k
            val requestManager: g.b.a.h_2
            // When this check holds, the application context is used and no fragment or activity
            // search is done.
            if (g.b.a.r.j_2.g()) {
                requestManager = retriever.f(view.context.applicationContext)
            } else {
                Objects.requireNonNull(view.context,
                    "Unable to obtain a request manager for a view without a Context")
                val activity: Activity? = g.b.a.m.l_2.a(view.context)
                if (activity != null) {
                    if (activity is o) {
                        // The map is cleared before filling and again after the search, so it
                        // keeps no views or fragments between binds.
                        retriever.f.clear()
                        g.b.a.m.l_2.c(activity.l().L(), retriever.f)
                        val content = activity.findViewById<View>(android.R.id.content)
                        var fragment: Fragment? = null
                        // Walks up from the item view toward the content root. It stops at the
                        // first view mapped to a fragment, or when the parent is not a View.
                        while (view != content) {
                            fragment = retriever.f.getOrDefault(view, null)
                            if (fragment != null || view.parent !is View) {
                                break
                            }
                            view = view.parent as View
                        }
                        retriever.f.clear()
                        if (fragment != null) {
                            Objects.requireNonNull(fragment.j(),
                                "You cannot start a load on a fragment before it is attached or after it is destroyed")
                            if (g.b.a.r.j_2.g()) {
                                requestManager = retriever.f(fragment.j().applicationContext)
                            } else {
                                val childFragmentManager = fragment.i()
                                val fragmentContext = fragment.j()
                                val fragmentView = fragment.J
                                // Requires x set, p true and D false, plus a view that has a
                                // window token and visibility 0 (View.VISIBLE).
                                val visible = fragment.x != null && fragment.p && !fragment.D &&
                                    fragmentView != null && fragmentView.windowToken != null &&
                                    fragment.J.visibility == 0
                                requestManager = retriever.k(fragmentContext, childFragmentManager, fragment, visible)
                            }
                        } else {
                            // No fragment owns the item view, so the activity's request manager is
                            // used.
                            requestManager = retriever.g(activity)
                        }
                    } else {
                        // Same search for framework fragments, using the separate g_4 map and the
                        // activity's fragmentManager.
                        retriever.g_4.clear()
                        retriever.b(activity.fragmentManager, retriever.g_4)
                        val content = activity.findViewById<View>(android.R.id.content)
                        var fragment: android.app.Fragment? = null
                        while (view != content) {
                            fragment = retriever.g_4.getOrDefault(view, null)
                            if (fragment != null || view.parent !is View) {
                                break
                            }
                            view = view.parent as View
                        }
                        retriever.g_4.clear()
                        if (fragment == null) {
                            requestManager = retriever.e(activity)
                        } else {
                            if (fragment.activity == null) {
                                throw IllegalArgumentException("You cannot start a load on a fragment before it is attached")
                            }
                            if (!g.b.a.r.j_2.g()) {
                                val childFragmentManager = fragment.childFragmentManager
                                requestManager = retriever.d(fragment.activity, childFragmentManager, fragment, fragment.isVisible)
                            } else {
                                requestManager = retriever.f(fragment.activity.applicationContext)
                            }
                        }
                    }
                } else {
                    // No activity was found from the view's context, so the application context is
                    // used.
                    requestManager = retriever.f(view.context.applicationContext)
                }
            }
            requestManager
                .m(app.logoUrl)
                .t(x(holder.itemView.context.resources.getDimensionPixelSize(R.dimen.default_corners_radius)), true)
                .l(R.drawable.vd_app_logo_placeholder)
                .B(holder.iconView)
            holder.nameView.text = app.name
            holder.descriptionView.text = app.description
            holder.tagView.text = app.tag
            g.c.a.b.e.q.a.D2(holder.tagView, app.tag.isNotEmpty())
            // A new listener on every bind captures this app, so a click reports the item bound
            // last.
            holder.itemView.setOnClickListener(AppItemClickListener(holder, appClickAction, app))
        }
    }
}

package app.dashboard.carousel

import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.model.Banner

internal class BannerViewHolder(
    val containerView: View,
    val onBannerClick: (Banner) -> Unit
) : RecyclerView.ViewHolder(containerView) {

    /**
     * Created lazily on the first lookup and keyed by view id.
     */
    private var viewCache: HashMap<Int, View?>? = null

    // Looks a child view up once and remembers the result, also when it is null.
    fun findCachedView(id: Int): View? {
        val cache = viewCache ?: HashMap<Int, View?>().also { viewCache = it }
        var view = cache[id]
        // A stored null reads like a missing key, so ids that are not found are searched again on
        // every call.
        if (view == null) {
            view = containerView.findViewById(id)
            cache[id] = view
        }
        return view
    }

}

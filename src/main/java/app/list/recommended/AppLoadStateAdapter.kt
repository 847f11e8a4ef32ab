package app.list.recommended

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.obvera.applist.R
import f.r.f_2
import f.r.g_2

class AppLoadStateAdapter(val onError: () -> Unit) : g_2<AppLoadStateAdapter.LoadingViewHolder>() {
    override fun v(parent: ViewGroup, loadState: f_2) =
        LoadingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_app_loading, parent, false))

    override fun u(holder: LoadingViewHolder, loadState: f_2) = when (loadState) {
        is f_2.b -> g.c.a.b.e.q.a.C2(holder.progressBar)
        is f_2.a -> {
            // Runs on every bind of an f_2.a state, so it can fire more than once for the same
            // failure.
            onError()
            g.c.a.b.e.q.a.t2(holder.progressBar)
        }
        else -> g.c.a.b.e.q.a.t2(holder.progressBar)
    }

    /**
     * The progress bar is looked up once per holder, not on every bind.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val progressBar: ProgressBar = itemView.findViewById(R.id.item_app_loading_pb)
    }
}

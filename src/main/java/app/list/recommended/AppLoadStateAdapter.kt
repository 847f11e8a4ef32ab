/*
 * Paging load-state adapter that shows a progress bar while loading, hides it otherwise, and calls
 * the error callback whenever an error state is bound.
 */
package app.list.recommended

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ProgressBar
import androidx.recyclerview.widget.RecyclerView
import com.obvera.applist.R
import androidx.paging.LoadState
import androidx.paging.LoadStateAdapter
import com.obvera.rusapp.common.extensions.gone
import com.obvera.rusapp.common.extensions.show

class AppLoadStateAdapter(val onError: () -> Unit) : LoadStateAdapter<AppLoadStateAdapter.LoadingViewHolder>() {
    override fun onCreateViewHolder(parent: ViewGroup, loadState: LoadState) =
        LoadingViewHolder(LayoutInflater.from(parent.context).inflate(R.layout.item_app_loading, parent, false))

    override fun onBindViewHolder(holder: LoadingViewHolder, loadState: LoadState) = when (loadState) {
        is LoadState.Loading -> holder.progressBar.show()
        is LoadState.Error -> {
            // Runs on every bind of an error state, so it can fire more than once for the same
            // failure.
            onError()
            // The bar is hidden on error so that a failed load does not look like one still
            // running.
            holder.progressBar.gone()
        }
        else -> holder.progressBar.gone()
    }

    /**
     * Holds the single progress bar of the loading row.
     */
    class LoadingViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        val progressBar: ProgressBar = itemView.findViewById(R.id.item_app_loading_pb)
    }
}

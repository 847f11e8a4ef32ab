/*
 * Delegate-based adapter that diffs submitted app lists asynchronously and renders every App
 * through one delegate built from the shared type check, inflater and holder configurer.
 */
package app.list.recommended

import app.model.App
import com.obvera.applist.R
import androidx.recyclerview.widget.DiffUtil
import com.hannesdorfmann.adapterdelegates4.AsyncListDifferDelegationAdapter
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate

class DelegateAppsAdapter(onAppClickListener: (App) -> Unit) : AsyncListDifferDelegationAdapter<App>(
    object : DiffUtil.ItemCallback<App>() {
        override fun areContentsTheSame(oldItem: App, newItem: App): Boolean = oldItem == newItem
        /**
         * Identity here is full equality, so an app with any changed field is removed and
         * re-inserted.
         */
        override fun areItemsTheSame(oldItem: App, newItem: App): Boolean = oldItem == newItem
    }
) {

    init {
        delegatesManager
            .addDelegate(adapterDelegate<App, App>(R.layout.item_recommended_app, AppItemTypeCheck, ItemViewInflater, AppHolderConfigurer(onAppClickListener)))
    }
}

/*
 * Sets up each delegate view holder once, attaching a click listener that reports the bound app
 * and registering the binder run on every bind.
 */
package app.list.recommended

import app.model.App
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder

class AppHolderConfigurer(val onAppClick: (App) -> Unit) : (AdapterDelegateViewHolder<App>) -> Unit {
    override fun invoke(holder: AdapterDelegateViewHolder<App>) {
        holder.itemView.setOnClickListener(ItemClickListener(this, holder))
        holder.bind(AppItemBinder(holder))
    }
}

package app.dashboard.adapter

import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder

/**
 * Header delegate initializer that registers HeaderBinder to run on every bind of the holder.
 */
val HeaderBindingInitializer: (AdapterDelegateViewHolder<Any>) -> Unit = { holder: AdapterDelegateViewHolder<Any> ->
    holder.bind(HeaderBinder(holder))
}

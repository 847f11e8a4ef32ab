package app.dashboard.adapter

import g.e.a.g.a

/**
 * Registers the header binder for each holder.
 */
val HeaderBindingInitializer: (a) -> Unit = { holder: a ->
    holder.y(HeaderBinder(holder))
}

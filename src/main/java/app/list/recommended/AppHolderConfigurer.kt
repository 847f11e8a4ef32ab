package app.list.recommended

import app.model.App

class AppHolderConfigurer(val onAppClick: (App) -> Unit) : (g.e.a.g.a<App>) -> Unit {
    override fun invoke(holder: g.e.a.g.a<App>) {
        // Runs once per holder; the listener looks up the current item on each click.
        holder.x.setOnClickListener(ItemClickListener(this, holder))
        holder.y(AppItemBinder(holder))
    }
}

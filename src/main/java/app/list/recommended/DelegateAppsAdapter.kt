package app.list.recommended

import app.model.App
import com.obvera.applist.R
import f.s.d.s
import g.e.a.e_2

class DelegateAppsAdapter(onAppClickListener: (App) -> Unit) : e_2<App>(
    object : s.e_2<App>() {
        override fun a(oldItem: App, newItem: App): Boolean = oldItem == newItem
        override fun b(oldItem: App, newItem: App): Boolean = oldItem == newItem
    }
) {

    init {
        d
            .a(g.e.a.g.b(R.layout.item_recommended_app, AppItemTypeCheck, AppHolderConfigurer(onAppClickListener), ItemViewInflater))
    }
}

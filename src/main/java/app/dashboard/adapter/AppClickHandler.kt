/*
 * Function object that passes a tapped app to the delegate's appClickListener.
 */
package app.dashboard.adapter

import app.model.App

internal class AppClickHandler(
    private val adapter: TopCategoryAdapterDelegate
) : Function1<App, Unit> {

    override fun invoke(app: App) {
        adapter.appClickListener(app)
    }
}

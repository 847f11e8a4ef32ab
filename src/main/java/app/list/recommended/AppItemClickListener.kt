/*
 * Click listener that passes the app captured when the row was bound to the click callback.
 */
package app.list.recommended

import android.view.View
import app.model.App

class AppItemClickListener(
    holder: AppListAdapter.AppViewHolder,
    val onAppClick: (App) -> Unit,
    val app: App
) : View.OnClickListener {
    override fun onClick(v: View?) {
        onAppClick.invoke(app)
    }
}

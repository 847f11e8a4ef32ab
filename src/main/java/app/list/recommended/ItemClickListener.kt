package app.list.recommended

import android.view.View
import app.model.App

class ItemClickListener(val owner: AppHolderConfigurer, val holder: g.e.a.g.a<App>) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Reads the holder's item at click time, so rebinding the holder needs no new listener.
        owner.onAppClick(holder.z())
    }
}

/*
 * Click listener that reads the holder's item at click time, so it reports whatever app the
 * recycled row currently shows.
 */
package app.list.recommended

import android.view.View
import app.model.App
import com.hannesdorfmann.adapterdelegates4.dsl.AdapterDelegateViewHolder

class ItemClickListener(val owner: AppHolderConfigurer, val holder: AdapterDelegateViewHolder<App>) : View.OnClickListener {
    override fun onClick(v: View?) {
        owner.onAppClick(holder.item)
    }
}

/*
 * Inflates a delegate's row layout against its parent for layout params, but without attaching it,
 * leaving the RecyclerView to add the view.
 */
package app.list.recommended

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

object ItemViewInflater : (ViewGroup, Int) -> View {
    override fun invoke(parent: ViewGroup, layoutId: Int): View {
        val layoutInflater = LayoutInflater.from(parent.context)
        return layoutInflater.inflate(layoutId, parent, false)
    }
}

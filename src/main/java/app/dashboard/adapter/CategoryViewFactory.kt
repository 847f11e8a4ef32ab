/*
 * Inflates the given layout using the parent's layout params without attaching it to the parent.
 */
package app.dashboard.adapter

import android.view.LayoutInflater
import android.view.ViewGroup

val CategoryViewFactory = { parent: ViewGroup, resId: Int ->
    LayoutInflater.from(parent.context).inflate(resId, parent, false)
}

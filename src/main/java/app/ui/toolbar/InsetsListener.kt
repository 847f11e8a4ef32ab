package app.ui.toolbar

import android.graphics.Rect
import android.view.View
import f.h.k.j_2
import f.h.k.w

/** Передаём оконные отступы вьюшки в колбэк вместе с сохранёнными отступами */
class InsetsListener(
    private val callback: (View, w, Rect) -> w,
    private val padding: Rect,
) : j_2 {

    /**
     * The same padding Rect goes to every call, so changes made to it persist.
     */
    override fun a(view: View, insets: w): w {
        return callback(view, insets, padding)
    }
}

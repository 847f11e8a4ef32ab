/*
 * Passes each window-insets dispatch to a callback with the Rect given at construction and returns
 * the callback's insets; the same Rect goes to every call, so edits to it persist.
 */
package app.ui.toolbar

import android.graphics.Rect
import android.view.View
import androidx.core.view.OnApplyWindowInsetsListener
import androidx.core.view.WindowInsetsCompat

/** Передаём оконные отступы вьюшки в колбэк вместе с сохранёнными отступами */
class InsetsListener(
    private val callback: (View, WindowInsetsCompat, Rect) -> WindowInsetsCompat,
    private val padding: Rect,
) : OnApplyWindowInsetsListener {

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsCompat): WindowInsetsCompat {
        return callback(view, insets, padding)
    }
}

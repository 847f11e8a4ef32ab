package app.ui.toolbar

import android.view.View
import android.view.ViewGroup
import androidx.annotation.StringRes
import androidx.appcompat.widget.Toolbar
import androidx.fragment.app.Fragment
import app.R
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.google.android.material.snackbar.Snackbar
import g.c.a.c.g0.o

/**
 * Включить/выключить сворачивание тулбара.
 */
fun Fragment.setToolbarCollapsingEnabled(enabled: Boolean) {
    // Both lookups yield null when the fragment has no view yet.
    val abl = view?.findViewById<AppBarLayout>(R.id.view_toolbar_abl)
    val ctl = view?.findViewById<CollapsingToolbarLayout>(R.id.view_toolbar_ctl)

    if (enabled) {
        // A null ctl makes this cast throw, so the view must exist and contain it.
        val params = ctl?.layoutParams as AppBarLayout.b
        // Флаги прокрутки: scroll | exitUntilCollapsed | snap
        if (params.a != 19) {
            params.a = 19
        }
    } else {
        val params = ctl?.layoutParams as AppBarLayout.b
        if (params.a != 0) {
            params.a = 0
        }
    }

    // Layout is requested whether or not the flags changed, so new flags take effect.
    if (abl != null) {
        abl.requestLayout()
    }
}

/**
 * Включить/выключить кнопку поиска.
 */
fun Fragment.setToolbarSearchBtnEnable(enabled: Boolean) {
    // Assumes the search action is item 0; an empty menu makes getItem throw.
    view?.findViewById<Toolbar>(R.id.view_toolbar_tb)
        ?.menu
        ?.getItem(0)
        ?.isEnabled = enabled
}

/**
 * Показать ошибку внизу экран.
 *
 * Для вызова из фрагмента есть перегрузка для Fragment.
 *
 * @see showErrorToast
 */
fun View.showErrorToast(
    errorMsg: String? = null,
    @StringRes errorMsgRes: Int? = null,
    length: Int = Snackbar.LENGTH_SHORT
) {
    // errorMsg wins over errorMsgRes; with both null nothing is shown.
    val snackbar: Snackbar? = when {
        errorMsg != null -> Snackbar.j(this, errorMsg, length)
        errorMsgRes != null -> Snackbar.j(this, resources.getText(errorMsgRes), length)
        else -> null
    }
    snackbar?.let {
        // Stretches the snackbar view to the full parent width.
        it.c?.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
    }
    // Показываем снекбар через менеджер снекбаров
    snackbar?.let {
        val manager = o.b()
        val duration = it.i()
        val callback = it.m
        // All manager reads and writes stay under the lock on manager.a, so concurrent callers see
        // one consistent state.
        synchronized(manager.a) {
            if (manager.c(callback)) {
                val current = manager.c
                current.b = duration
                manager.b.removeCallbacksAndMessages(current)
                manager.g(manager.c)
            } else {
                if (manager.d(callback)) {
                    manager.d.b = duration
                } else {
                    manager.d = o.c(duration, callback)
                }
                val current = manager.c
                if (current == null || !manager.a(current, 4)) {
                    manager.c = null
                    manager.h()
                }
            }
        }
    }
}

/**
 * Показать ошибку внизу экран.
 *
 * Показывает ошибку на view фрагмента.
 *
 * @see showErrorToast
 */
fun Fragment.showErrorToast(
    errorMsg: String? = null,
    @StringRes errorMsgRes: Int? = null,
    length: Int = Snackbar.LENGTH_SHORT
) {
    // Does nothing when the fragment has no view.
    view?.showErrorToast(errorMsg, errorMsgRes, length)
}

/*
 * Fragment and View helpers for the shared toolbar layout: they switch the collapsing toolbar's
 * scroll behaviour, enable the first toolbar menu item, and show errors as full-width snackbars.
 * Fragment helpers find views by fixed ids in the fragment's view.
 */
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

/**
 * Включить/выключить сворачивание тулбара.
 */
fun Fragment.setToolbarCollapsingEnabled(enabled: Boolean) {
    val abl = view?.findViewById<AppBarLayout>(R.id.view_toolbar_abl)
    val ctl = view?.findViewById<CollapsingToolbarLayout>(R.id.view_toolbar_ctl)

    if (enabled) {
        // Both branches cast the collapsing layout's params without a null check, so the
        // fragment's view must contain view_toolbar_ctl or the cast throws.
        val params = ctl?.layoutParams as AppBarLayout.LayoutParams
        // Флаги прокрутки: scroll | exitUntilCollapsed | snap
        if (params.scrollFlags != (AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP)) {
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_SCROLL or AppBarLayout.LayoutParams.SCROLL_FLAG_EXIT_UNTIL_COLLAPSED or AppBarLayout.LayoutParams.SCROLL_FLAG_SNAP
        }
    } else {
        val params = ctl?.layoutParams as AppBarLayout.LayoutParams
        // NO_SCROLL pins the toolbar so it no longer moves with the content.
        if (params.scrollFlags != AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL) {
            params.scrollFlags = AppBarLayout.LayoutParams.SCROLL_FLAG_NO_SCROLL
        }
    }

    // Params were changed in place, so a layout request on the app bar is needed for the new flags
    // to apply.
    if (abl != null) {
        abl.requestLayout()
    }
}

/**
 * Включить/выключить кнопку поиска.
 */
fun Fragment.setToolbarSearchBtnEnable(enabled: Boolean) {
    // Only menu item 0 is touched; a missing view or toolbar makes this a no-op.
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
    // errorMsg wins when both are given; with neither, no snackbar is created and nothing is
    // shown.
    val snackbar: Snackbar? = when {
        errorMsg != null -> Snackbar.make(this, errorMsg, length)
        errorMsgRes != null -> Snackbar.make(this, resources.getText(errorMsgRes), length)
        else -> null
    }
    snackbar?.let {
        // Stretches the snackbar view to its parent's width.
        it.view.layoutParams?.width = ViewGroup.LayoutParams.MATCH_PARENT
    }
    // Показываем снекбар через менеджер снекбаров
    snackbar?.show()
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
    // Does nothing while the fragment has no view.
    view?.showErrorToast(errorMsg, errorMsgRes, length)
}

package app.ui.toolbar

import android.view.View

/** Запрашиваем отступы для вьюшки после её прикрепления к окну */
class InsetsRequester : View.OnAttachStateChangeListener {

    override fun onViewAttachedToWindow(v: View) {
        // Removing itself first limits the request to the first attach only.
        v.removeOnAttachStateChangeListener(this)
        v.requestApplyInsets()
    }

    override fun onViewDetachedFromWindow(v: View) {
    }
}

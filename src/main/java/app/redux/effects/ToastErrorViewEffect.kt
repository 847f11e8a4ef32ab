package app.redux.effects

import com.google.android.material.snackbar.Snackbar

/**
 * Message and resource id both default to absent; duration defaults to Snackbar.LENGTH_SHORT.
 */
data class ToastErrorViewEffect(
    val message: String? = null,
    val messageResId: Int? = null,
    val duration: Int = Snackbar.LENGTH_SHORT
)

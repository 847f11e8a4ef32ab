package app.redux.effects

/**
 * Message and resource id both default to absent; duration defaults to -1.
 */
data class ToastErrorViewEffect(
    val message: String? = null,
    val messageResId: Int? = null,
    val duration: Int = -1
)

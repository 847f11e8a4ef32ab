/*
 * Alert dialog description: text comes as strings or resource ids, which default to null and 0,
 * and all three callbacks default to no-ops.
 */
package app.redux.effects

data class ShowAlertDialogEffect(
    val title: String? = null,
    val description: String? = null,
    val positiveButtonText: String? = null,
    val negativeButtonText: String? = null,

    val titleResId: Int = 0,
    val descriptionResId: Int = 0,
    val buttonPositiveTextResId: Int = 0,
    val buttonNegativeTextResId: Int = 0,

    val positiveButtonAction: () -> Unit = {},
    val negativeButtonAction: () -> Unit = {},
    val cancelAction: () -> Unit = {},
)

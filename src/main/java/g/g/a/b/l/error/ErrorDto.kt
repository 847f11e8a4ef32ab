/*
 * Describes an error screen; the defaults fill in the common error title, description, icon and
 * retry label, and the primary button does nothing unless a handler is given.
 */
package g.g.a.b.l.error

import app.di.client.main.R

data class ErrorDto(
    val title: String? = null,
    val titleResId: Int? = R.string.common_error_title,
    val iconResId: Int? = R.drawable.vd_error,
    val iconIsVisible: Boolean = true,
    val description: String? = null,
    val descriptionResId: Int? = R.string.common_error_description,
    val primaryBtnText: String? = null,
    val primaryBtnTextResId: Int? = R.string.retry_button_text,
    val primaryBtnIsVisible: Boolean = true,
    val primaryButtonClickAction: () -> Unit = DefaultClickAction
)

/*
 * Immutable screen state mirroring InfoDto field for field, so InitAction copies across directly;
 * the defaults show only the primary button and set no text or icon.
 */
package app.di.util

import android.os.Parcelable

data class InfoState(val requestKey: String = "", val title: String? = null, val titleResId: Int? = null, val iconResId: Int? = null, val description: String? = null, val descriptionResId: Int? = null, val primaryBtnText: String? = null, val primaryBtnTextResId: Int? = null, val primaryBtnClickEffect: Parcelable? = null, val searchBtnClickEffect: Parcelable? = null, val primaryBtnIsVisible: Boolean = true, val backBtnIsVisible: Boolean = false, val logoIsVisible: Boolean = false)

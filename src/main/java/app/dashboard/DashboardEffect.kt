/*
 * One-off dashboard signals; only ConfirmedResult is Parcelable and can travel inside a
 * ClickEffect.
 */
package app.dashboard

import android.os.Parcelable
import kotlinx.parcelize.Parcelize

sealed class DashboardEffect {

    @Parcelize
    object ConfirmedResult : DashboardEffect(), Parcelable

    object Completed : DashboardEffect()

}

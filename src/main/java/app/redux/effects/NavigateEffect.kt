/*
 * Parcelable navigation request holding a destination id and optional parcelable arguments;
 * ReduxBottomSheetDialog navigates to that id with the arguments under one bundle key.
 */
package app.redux.effects

import android.os.Parcel
import android.os.Parcelable

open class NavigateEffect(
    val destinationId: Int,
    val args: Parcelable?
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(destinationId)
        dest.writeParcelable(args, flags)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<NavigateEffect> = NavigateEffectCreator()
    }

    private class NavigateEffectCreator : Parcelable.Creator<NavigateEffect> {
        /**
         * Reads the fields in write order: the int id, then args through this class's class
         * loader, which gives null when null was written.
         */
        override fun createFromParcel(source: Parcel) =
            NavigateEffect(source.readInt(), source.readParcelable(NavigateEffect::class.java.classLoader))

        override fun newArray(size: Int) = arrayOfNulls<NavigateEffect>(size)
    }
}

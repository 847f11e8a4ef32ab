/*
 * Parcelable wrapper around one BaseEffect message. It is written with writeParcelable, so the
 * parcel records the message's class, and the creator rebuilds the message with that class's own
 * creator through this class's class loader.
 */
package app.redux.effects

import android.os.Parcel
import android.os.Parcelable

open class ShowMessageEffect(val message: BaseEffect) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeParcelable(message, flags)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<ShowMessageEffect> = ShowMessageEffectCreator()
    }

    private class ShowMessageEffectCreator : Parcelable.Creator<ShowMessageEffect> {
        override fun createFromParcel(source: Parcel): ShowMessageEffect {
            val classLoader = ShowMessageEffect::class.java.classLoader
            // The non-null assertion makes a parcel that holds a null message throw.
            @Suppress("DEPRECATION")
            return ShowMessageEffect(source.readParcelable(classLoader)!!)
        }

        override fun newArray(size: Int) = arrayOfNulls<ShowMessageEffect?>(size)
    }
}

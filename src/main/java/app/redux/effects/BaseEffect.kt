/*
 * Base parcelable effect whose parcel form is a single nonzero int marker. Its creator rebuilds a
 * plain BaseEffect from that marker, and subclasses replace both the written fields and the
 * creator.
 */
package app.redux.effects

import android.os.Parcel
import android.os.Parcelable

open class BaseEffect : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<BaseEffect> = BaseEffectCreator()
    }

    private class BaseEffectCreator : Parcelable.Creator<BaseEffect> {
        override fun createFromParcel(source: Parcel): BaseEffect? =
            if (source.readInt() != 0) BaseEffect()
            else null

        override fun newArray(size: Int) = arrayOfNulls<BaseEffect?>(size)
    }
}

/*
 * Singleton effect parceled as the same nonzero marker as BaseEffect. Its own creator returns the
 * shared DismissEffect instance for a nonzero marker and null for zero, so unparceling never
 * creates a new instance.
 */
package app.redux.effects

import android.os.Parcel
import android.os.Parcelable

object DismissEffect : BaseEffect() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeInt(1)
    }

    private class DismissEffectCreator : Parcelable.Creator<DismissEffect?> {
        override fun createFromParcel(source: Parcel) =
            if (source.readInt() != 0) DismissEffect
            else null

        override fun newArray(size: Int) = arrayOfNulls<DismissEffect>(size)
    }

    @Suppress("unused")
    @JvmField val CREATOR: Parcelable.Creator<DismissEffect?> = DismissEffectCreator()
}

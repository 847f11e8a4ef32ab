/*
 * Effect naming one required package name; it parcels only that string and is compared, hashed and
 * printed by it.
 */
package app.redux.effects

import android.os.Parcel
import android.os.Parcelable

class OpenGooglePlayEffect(
    val packageName: String
) : BaseEffect() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(packageName)
    }

    override fun equals(other: Any?) = this === other || other is OpenGooglePlayEffect && packageName == other.packageName

    override fun hashCode() = packageName.hashCode()

    override fun toString() = "OpenGooglePlay(packageName=$packageName)"

    private class OpenGooglePlayEffectCreator : Parcelable.Creator<OpenGooglePlayEffect> {
        /**
         * Asserts non-null because the constructor requires a package name, so a parcel holding a
         * null string here throws NullPointerException.
         */
        override fun createFromParcel(source: Parcel) =
            OpenGooglePlayEffect(source.readString()!!)

        override fun newArray(size: Int) = arrayOfNulls<OpenGooglePlayEffect>(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<OpenGooglePlayEffect> = OpenGooglePlayEffectCreator()
    }
}

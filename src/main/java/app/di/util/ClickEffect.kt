/*
 * Wraps one nullable Parcelable so it can travel as a single parcelable value, with writing and
 * reading handed to the parcel's nested-parcelable calls.
 */
package app.di.util

import android.os.Parcel
import android.os.Parcelable

class ClickEffect(val parcelable: Parcelable?) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeParcelable(parcelable, flags)
    }

    override fun describeContents(): Int {
        return 0
    }

    companion object CREATOR : Parcelable.Creator<ClickEffect> {
        override fun createFromParcel(parcel: Parcel): ClickEffect {
            // Reading uses this class's loader to resolve the nested type, and a null wrapped
            // value comes back as null.
            return ClickEffect(parcel.readParcelable(ClickEffect::class.java.classLoader))
        }

        override fun newArray(size: Int): Array<ClickEffect?> {
            return arrayOfNulls(size)
        }
    }
}

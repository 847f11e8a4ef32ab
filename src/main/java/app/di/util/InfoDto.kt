/*
 * Carries the content and button setup for an info screen and flattens it into a Parcel.
 * writeToParcel and createFromParcel must visit fields in the same order, because the parcel holds
 * no field names, so adding or reordering a field means changing both. Nullable ints are stored as
 * a presence flag followed by the value, and booleans as 0 or 1.
 */
package app.di.util

import android.os.Parcel
import android.os.Parcelable

data class InfoDto(val requestKey: String, val title: String?, val titleResId: Int?, val iconResId: Int?, val description: String?, val descriptionResId: Int?, val primaryBtnText: String?, val primaryBtnTextResId: Int?, val primaryBtnClickEffect: Parcelable?, val searchBtnClickEffect: Parcelable?, val primaryBtnIsVisible: Boolean, val backBtnIsVisible: Boolean, val logoIsVisible: Boolean) : Parcelable {

    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(requestKey)
        parcel.writeString(title)
        // Presence flag: titleResId = 5 writes 1 then 5, while null writes only 0, which the
        // reader maps back to null.
        titleResId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: kotlin.run { parcel.writeInt(0) }
        iconResId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: kotlin.run { parcel.writeInt(0) }
        parcel.writeString(description)
        descriptionResId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: kotlin.run { parcel.writeInt(0) }
        parcel.writeString(primaryBtnText)
        primaryBtnTextResId?.let {
            parcel.writeInt(1)
            parcel.writeInt(it)
        } ?: kotlin.run { parcel.writeInt(0) }
        // Nested effects may be null; writeParcelable records that, and the reader returns null.
        parcel.writeParcelable(primaryBtnClickEffect, flags)
        parcel.writeParcelable(searchBtnClickEffect, flags)
        // Written in constructor order (primary, back, logo), and each is read back as != 0.
        parcel.writeInt(if (primaryBtnIsVisible) 1 else 0)
        parcel.writeInt(if (backBtnIsVisible) 1 else 0)
        parcel.writeInt(if (logoIsVisible) 1 else 0)
    }

    override fun describeContents(): Int = 0

    companion object CREATOR : Parcelable.Creator<InfoDto> {
        override fun createFromParcel(parcel: Parcel): InfoDto {
            // requestKey is non-null when written, so the asserted first read holds for parcels
            // made here.
            return InfoDto(
                parcel.readString()!!,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readString(),
                if (parcel.readInt() != 0) parcel.readInt() else null,
                parcel.readParcelable(InfoDto::class.java.classLoader),
                parcel.readParcelable(InfoDto::class.java.classLoader),
                parcel.readInt() != 0,
                parcel.readInt() != 0,
                parcel.readInt() != 0
            )
        }

        override fun newArray(size: Int): Array<InfoDto?> {
            return arrayOfNulls(size)
        }
    }
}

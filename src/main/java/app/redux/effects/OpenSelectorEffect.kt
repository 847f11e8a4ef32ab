/*
 * Navigation effect that opens the selector bottom sheet destination. It passes a
 * BottomSheetSelectorDto, built from the same key, title, items and checked position, as its
 * navigation arguments. Its parcel form holds only those four values, and the creator rebuilds the
 * effect, and with it the DTO, from them.
 */
package app.redux.effects

import android.os.Parcel
import android.os.Parcelable
import app.R
import app.di.storage.BottomSheetSelectorDto

class OpenSelectorEffect(
    val key: String,
    val title: String,
    val items: List<String>,
    val checkedPosition: Int) : NavigateEffect(R.id.bottomSheetSelectorDialog, BottomSheetSelectorDto(key, title, items, checkedPosition)) {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(key)
        dest.writeString(title)
        dest.writeStringList(items)
        dest.writeInt(checkedPosition)
    }

    override fun equals(other: Any?) = this === other || other is OpenSelectorEffect && key == other.key && title == other.title && items == other.items && checkedPosition == other.checkedPosition

    /**
     * Combines all four fields that equals compares with the usual 31 multiplier, so equal effects
     * hash alike.
     */
    override fun hashCode() = ((key.hashCode()*31 + title.hashCode())*31 + items.hashCode())*31 + checkedPosition.hashCode()

    override fun toString() = "OpenSelectorEffect(key=$key, title=$title, items=$items, checkedPosition=$checkedPosition)"

    private class OpenSelectorEffectCreator : Parcelable.Creator<OpenSelectorEffect> {
        /**
         * Reads key, title, string list and position in write order; the non-null assertions rely
         * on writeToParcel having written non-null values.
         */
        override fun createFromParcel(source: Parcel) =
            OpenSelectorEffect(source.readString()!!, source.readString()!!, source.createStringArrayList()!!, source.readInt())

        override fun newArray(size: Int) = arrayOfNulls<OpenSelectorEffect>(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<OpenSelectorEffect> = OpenSelectorEffectCreator()
    }
}

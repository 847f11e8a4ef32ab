/*
 * Carries the selector setup through a Parcel. writeToParcel and DtoCreator must use the same
 * field order: key, title, items, checkedPosition.
 */
package app.di.storage

import android.os.Parcel
import android.os.Parcelable

data class BottomSheetSelectorDto(val key : String, val title : String, val items : List<String>, val checkedPosition : Int) : Parcelable
{
  override fun writeToParcel(parcel : Parcel, flags : Int)
  {
    parcel.writeString(key)
    parcel.writeString(title)
    parcel.writeStringList(items)
    parcel.writeInt(checkedPosition)
  }

  override fun describeContents() = 0

  companion object {
    @JvmField val CREATOR : Parcelable.Creator<BottomSheetSelectorDto> = DtoCreator()
  }

  class DtoCreator : Parcelable.Creator<BottomSheetSelectorDto> {
    /**
     * Reads the fields back in the order they were written. The !! calls throw if a string or list
     * was written as null.
     */
    override fun createFromParcel(parcel : Parcel) = BottomSheetSelectorDto(
      parcel.readString()!!,
      parcel.readString()!!,
      parcel.createStringArrayList()!!,
      parcel.readInt()
    )

    override fun newArray(size : Int) = arrayOfNulls<BottomSheetSelectorDto>(size)
  }
}

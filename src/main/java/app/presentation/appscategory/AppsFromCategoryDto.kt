/*
 * Parcelable wrapper holding one AppCategory. It writes the category through the category's own
 * writeToParcel and reads it back through AppCategory.CREATOR, so both directions keep the same
 * field order.
 */
package app.presentation.appscategory

import android.os.Parcel
import android.os.Parcelable
import app.model.AppCategory

data class AppsFromCategoryDto (
    val category: AppCategory
) : Parcelable {
    override fun describeContents() = 0

    override fun writeToParcel(dest: Parcel, flags: Int) {
        category.writeToParcel(dest, 0)
    }

    private class DtoCreator : Parcelable.Creator<AppsFromCategoryDto> {
        override fun createFromParcel(parcel: Parcel): AppsFromCategoryDto {
            return AppsFromCategoryDto(
                AppCategory.CREATOR.createFromParcel(parcel)
            )
        }

        override fun newArray(size: Int): Array<AppsFromCategoryDto?> {
            return arrayOfNulls(size)
        }
    }

    companion object {
        @JvmField
        val CREATOR: Parcelable.Creator<AppsFromCategoryDto> = DtoCreator()
    }
}

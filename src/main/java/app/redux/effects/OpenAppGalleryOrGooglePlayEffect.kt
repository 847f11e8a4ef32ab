/*
 * Effect carrying an optional package name and an optional store id. Both are parceled as nullable
 * strings with no marker int, and the effect is compared, hashed and printed by those two values.
 */
package app.redux.effects

import android.os.Parcel
import android.os.Parcelable

class OpenAppGalleryOrGooglePlayEffect(
    val packageName: String?,
    val appStoreId: String?
) : BaseEffect() {
    override fun writeToParcel(dest: Parcel, flags: Int) {
        dest.writeString(packageName)
        dest.writeString(appStoreId)
    }

    override fun equals(other: Any?) = this === other || other is OpenAppGalleryOrGooglePlayEffect && packageName == other.packageName && appStoreId == other.appStoreId

    /**
     * Null fields hash as zero through Kotlin's nullable hashCode, so an effect with both values
     * null hashes to 0.
     */
    override fun hashCode() = 31*packageName.hashCode() + appStoreId.hashCode()

    override fun toString() = "OpenAppGalleryOrGooglePlay(packageName=$packageName, appStoreId=$appStoreId)"

    private class OpenAppGalleryOrGooglePlayEffectCreator : Parcelable.Creator<OpenAppGalleryOrGooglePlayEffect> {
        /**
         * Reads the two strings in the order writeToParcel wrote them, so nulls survive the round
         * trip.
         */
        override fun createFromParcel(source: Parcel) =
            OpenAppGalleryOrGooglePlayEffect(source.readString(), source.readString())

        override fun newArray(size: Int) = arrayOfNulls<OpenAppGalleryOrGooglePlayEffect>(size)
    }

    companion object {
        @Suppress("unused")
        @JvmField
        val CREATOR: Parcelable.Creator<OpenAppGalleryOrGooglePlayEffect> =
            OpenAppGalleryOrGooglePlayEffectCreator()
    }
}

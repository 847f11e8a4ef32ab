/*
 * App is an immutable record of a catalogue app that can be passed in a Parcel, and toApp builds
 * it from network AppData. writeToParcel writes the six strings in declaration order and CREATOR
 * reads them back in that same order, so the two must change together.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.obvera.rusapp.data.network.AppData

data class App
 
@JvmOverloads
constructor(
    val name: String,
    val description: String,
    val logoUrl: String,
    val packageName: String,
    val tag: String,
    val appStoreId: String
    
    ) : Parcelable {
    companion object {
 
        @JvmField
        val CREATOR: Parcelable.Creator<App> = object : Parcelable.Creator<App> {
            // Each read is asserted non-null, which matches writeToParcel, since it only writes
            // the non-nullable string properties.
            override fun createFromParcel(parcel: Parcel): App {
                return App(
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!,
                    parcel.readString()!!
                )
            }
 
            override fun newArray(size: Int): Array<App?> {
                return arrayOfNulls(size)
            }
        }
    }
 
    // No file descriptors are written, so no content flags are reported.
    override fun describeContents(): Int {
        return 0
    }
 
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeString(name)
        parcel.writeString(description)
        parcel.writeString(logoUrl)
        parcel.writeString(packageName)
        parcel.writeString(tag)
         parcel.writeString(appStoreId)
    }
}

/**
 * Missing strings of the catalogue data become empty strings.
 */
fun AppData.toApp(): App = App(
    name = title.orEmpty(),
    description = description.orEmpty(),
    logoUrl = iconUrl.orEmpty(),
    packageName = packageName.orEmpty(),
    tag = tag.orEmpty(),
    appStoreId = appStoreId.orEmpty()
)

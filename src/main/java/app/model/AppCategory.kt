/*
 * AppCategory groups catalogue apps under a named, ordered category and can be passed in a Parcel;
 * toAppCategory maps network CategoryData into it. The parcel layout is id, appsNumber, name,
 * order, icon, the app count, then each App in its own layout. CREATOR must read the fields in
 * exactly this order.
 */
package app.model

import android.os.Parcel
import android.os.Parcelable
import com.obvera.rusapp.data.network.AppData
import com.obvera.rusapp.data.network.CategoryData

data class AppCategory
 
@JvmOverloads 
constructor(
    val id: Int,
    val appsNumber: Int,
    val name: String,
    val order: Int,
    val icon: String,
    val apps: List<App>
) : Parcelable {
 
    companion object {
 
        @JvmField
        val CREATOR: Parcelable.Creator<AppCategory> = object : Parcelable.Creator<AppCategory> {
            override fun createFromParcel(parcel: Parcel): AppCategory {
 
                val id = parcel.readInt()
                val appsNumber = parcel.readInt()
                val name = parcel.readString()!!
                val order = parcel.readInt()
                val icon = parcel.readString()!!
                // This count tells how many App records follow in the parcel; a count of 0 gives
                // back an empty list.
                val appsSize = parcel.readInt()
                val apps = arrayListOf<App>()

                for (i in 0 until appsSize){
                    
                    // App's CREATOR is reused, so each App is read with the same layout that its
                    // writeToParcel produced.
                    apps.add(App.CREATOR.createFromParcel(parcel))
                }
                return AppCategory(id, appsNumber, name, order, icon, apps)
            }
 
            override fun newArray(size: Int): Array<AppCategory?> {
                return arrayOfNulls(size)
            }
        }
    }
    override fun describeContents(): Int {
        return 0
    }
    override fun writeToParcel(parcel: Parcel, flags: Int) {
        parcel.writeInt(id)
        parcel.writeInt(appsNumber)
        parcel.writeString(name)
        parcel.writeInt(order)
        parcel.writeString(icon)
        // The list size is written separately from appsNumber because the two fields hold
        // independent values. The reader relies only on this size to know how many apps follow.
        parcel.writeInt(apps.size)

        for (i in 0 until apps.size){    
                   apps[i].writeToParcel(parcel, 0)
       }
    }
}

/**
 * A missing apps list becomes an empty one, a missing appsNum becomes 0.
 */
fun CategoryData.toAppCategory(): AppCategory = AppCategory(
    id = id,
    appsNumber = appsNum ?: 0,
    name = title.orEmpty(),
    order = order,
    icon = iconUrl.orEmpty(),
    apps = apps?.map(AppData::toApp).orEmpty()
)

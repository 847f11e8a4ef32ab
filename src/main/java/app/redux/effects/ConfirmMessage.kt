/*
 * Singleton BaseEffect that parcels as a single int, which its Creator turns back into the same
 * instance.
 */
package app.redux.effects

import android.os.Parcel
import android.os.Parcelable

object ConfirmMessage : BaseEffect() {
	override fun writeToParcel(parcel : Parcel, i : Int) {
		// The marker is always 1, so createFromParcel on this output returns the singleton; a 0
		// would give null.
		parcel.writeInt(1)
	}

	@JvmField
	val CREATOR : Parcelable.Creator<ConfirmMessage> = Creator()
	class Creator : Parcelable.Creator<ConfirmMessage> {
		override fun createFromParcel(parcel : Parcel): ConfirmMessage? {
			return if (parcel.readInt() == 0) null else ConfirmMessage
		}

		override fun newArray(i : Int): Array<ConfirmMessage?> {
			return arrayOfNulls(i)
		}

	}
}

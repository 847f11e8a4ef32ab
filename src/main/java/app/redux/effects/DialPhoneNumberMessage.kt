/*
 * Parcelable effect carrying one phone number string, written and read back as a single string.
 */
package app.redux.effects

import android.os.Parcel
import android.os.Parcelable

data class DialPhoneNumberMessage(val phoneNumber : String) : BaseEffect() {
	override fun writeToParcel(parcel : Parcel, i : Int) {
		parcel.writeString(phoneNumber)
	}

	 class Creator : Parcelable.Creator<DialPhoneNumberMessage> {
		override fun createFromParcel(parcel : Parcel): DialPhoneNumberMessage {
			// This works because writeToParcel stores the non-null phoneNumber; if readString
			// returns null, the !! throws NullPointerException.
			return DialPhoneNumberMessage(parcel.readString()!!)
		}

		override fun newArray(i : Int): Array<DialPhoneNumberMessage?> {
			return arrayOfNulls(i)
		}

	}

	companion object {
		@JvmField
		val CREATOR : Parcelable.Creator<DialPhoneNumberMessage> = Creator()
	}
}

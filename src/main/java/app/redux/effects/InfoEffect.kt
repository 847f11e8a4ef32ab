/*
 * Navigation effect whose destination is always AppScreen.infoFragment, with the InfoDto passed as
 * the navigation arguments.
 */
package app.redux.effects

import android.os.Parcel
import android.os.Parcelable
import app.redux.AppScreen
import app.di.util.InfoDto

data class InfoEffect(val dto: InfoDto) : NavigateEffect(AppScreen.infoFragment, dto) {
	override fun writeToParcel(parcel : Parcel, i : Int) {
		// Only the dto is written, since createFromParcel rebuilds the effect from InfoDto.CREATOR
		// and the constructor sets the destination again.
		dto.writeToParcel(parcel, 0)
	}

	 class Creator : Parcelable.Creator<InfoEffect> {
		override fun createFromParcel(parcel : Parcel): InfoEffect {
			return InfoEffect(InfoDto.CREATOR.createFromParcel(parcel))
		}

		override fun newArray(i : Int): Array<InfoEffect?> {
			return arrayOfNulls(i)
		}

	}

	companion object {
		@JvmField
		val CREATOR : Parcelable.Creator<InfoEffect> = Creator()
	}
}

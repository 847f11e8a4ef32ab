/*
 * Signals that the sheet should close, with its key and the chosen item, which is null if there is
 * none.
 */
package app.di.storage

sealed class BottomSheetSelectorEffect {
  data class CloseEffect(val key : String, val checkedItem : String?) : BottomSheetSelectorEffect()
}

/*
 * Defines the selector's two state changes: InitAction builds the whole state from a DTO, and
 * CheckedItemChangedAction keeps the key, title and items but replaces the checked position.
 */
package app.di.storage

import app.redux.effects.Reducer

sealed class BottomSheetSelectorAction : Reducer<BottomSheetSelectorState> {
  data class InitAction(private val dto : BottomSheetSelectorDto) : BottomSheetSelectorAction()
  {

    override fun reduce(oldState : BottomSheetSelectorState) : BottomSheetSelectorState =
      BottomSheetSelectorState(
	items = dto.items.toList(),
        key = dto.key,
        title = dto.title,
        checkedPosition = dto.checkedPosition
      )
  }
  data class CheckedItemChangedAction(val position : Int) : BottomSheetSelectorAction()
  {

    override fun reduce(oldState : BottomSheetSelectorState) : BottomSheetSelectorState =
      BottomSheetSelectorState(
        key = oldState.key,
        title = oldState.title,
        items = oldState.items,
	checkedPosition = position
        )
  }
}

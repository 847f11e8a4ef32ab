/*
 * Store for the selector. After it dispatches a checked-item change, it reads the state and emits
 * a CloseEffect.
 */
package app.di.storage

import app.redux.effects.Reducer
import app.redux.effects.Store

class BottomSheetSelectorVM : Store<BottomSheetSelectorState>() {

  override fun initialState() : BottomSheetSelectorState = BottomSheetSelectorState()

  override fun dispatch(reducer : Reducer<BottomSheetSelectorState>)
  {
    super.dispatch(reducer)
    if (reducer is BottomSheetSelectorAction.CheckedItemChangedAction) {
      val state = state.value
      // getOrNull gives null for a position outside items, for example 5 when there are three
      // items.
      sendEffect(BottomSheetSelectorEffect.CloseEffect(state.key, state.items.getOrNull(reducer.position)))
    }
  }

}

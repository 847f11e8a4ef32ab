/*
 * Store for the info screen that lets the base class handle each action first, then turns the
 * button and back actions into effects built from the resulting state.
 */
package app.di.util

import app.redux.effects.BackPressedEffect
import app.redux.effects.Reducer
import app.redux.effects.Store

class InfoViewModel : Store<InfoState>() {
    override fun initialState(): InfoState = InfoState()

    override fun dispatch(action: Reducer<InfoState>) {
        super.dispatch(action)
        if (action == InfoAction.PrimaryButtonAction) {
            emitClickEffect(ClickEffect(state.value.primaryBtnClickEffect))
        } else if (action == InfoAction.BackAction) {
            sendEffect(BackPressedEffect)
        } else if (action == InfoAction.SearchButtonAction) {
            emitClickEffect(ClickEffect(state.value.searchBtnClickEffect))
        }
    }

    fun emitClickEffect(dto: ClickEffect?) {
        // The open effect goes out first and the back effect second, on each primary or search
        // click.
        sendEffect(InfoEffect.OpenInfoEffect(state.value.requestKey, dto))
        sendEffect(BackPressedEffect)
    }
}

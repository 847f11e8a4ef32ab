/*
 * Actions for the info screen's store, each acting as its own reducer over InfoState. Only
 * InitAction changes state; the three button objects inherit the identity reduce and serve as
 * markers that the view model compares against.
 */
package app.di.util

import app.redux.effects.Reducer

sealed class InfoAction : Reducer<InfoState> {
    override fun reduce(oldState: InfoState) = oldState

    data class InitAction(
        val dto: InfoDto
    ) : InfoAction() {
        override fun reduce(oldState: InfoState): InfoState {
            // Every field is overwritten, so a null in the DTO clears any earlier value.
            return oldState.copy(requestKey = dto.requestKey, title = dto.title, titleResId = dto.titleResId, iconResId = dto.iconResId, description = dto.description, descriptionResId = dto.descriptionResId, primaryBtnText = dto.primaryBtnText, primaryBtnTextResId = dto.primaryBtnTextResId, primaryBtnClickEffect = dto.primaryBtnClickEffect, searchBtnClickEffect = dto.searchBtnClickEffect, primaryBtnIsVisible = dto.primaryBtnIsVisible, logoIsVisible = dto.logoIsVisible, backBtnIsVisible = dto.backBtnIsVisible)
        }
    }

    object PrimaryButtonAction : InfoAction()

    object BackAction : InfoAction()

    object SearchButtonAction : InfoAction()
}

/*
 * Carousel actions act as their own reducers; reduce returns the old state unchanged for every
 * action.
 */
package app.carousel

import app.redux.effects.Reducer

sealed class CarouselAction : Reducer<CarouselState> {
    object IdleAction :CarouselAction()

    override fun reduce(oldState: CarouselState): CarouselState {
        return when(this){
            else -> oldState
        }
    }
}

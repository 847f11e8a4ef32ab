/*
 * Carousel store that starts from the CarouselState object and passes each dispatched action on to
 * the parent Store's dispatch.
 */
package app.carousel

import app.redux.effects.Reducer
import app.redux.effects.Store

class CarouselStore : Store<CarouselState>(){
    override fun initialState(): CarouselState {
        return CarouselState
    }

    override fun dispatch(action: Reducer<CarouselState>) {
        super.dispatch(action)
        if (action is CarouselAction.IdleAction){

        }
    }
}

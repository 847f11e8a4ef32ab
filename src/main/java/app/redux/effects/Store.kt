/*
 * ViewModel base that serializes state changes: dispatch sends Reducer actions into a channel, and
 * the loop started by init applies them one at a time to the state flow, then calls
 * onActionDispatched. Side effects such as navigation, errors and messages travel separately
 * through the unlimited effects channel. Actions are applied only after init has been called.
 */
package app.redux.effects

import android.os.Parcelable
import androidx.lifecycle.ViewModel
import androidx.lifecycle.viewModelScope
import g.g.a.b.l.error.ErrorDto
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch

abstract class Store<State : Any> : ViewModel() {

    abstract fun initialState(): State
    /* Called after an action has been reduced into the current state */
    open fun onActionDispatched(action: Reducer<State>) = Unit
    private var initialized = false

    val state = MutableStateFlow(initialState())
    /**
     * The default capacity is rendezvous, so each dispatch coroutine stays suspended until the
     * init loop receives its action.
     */
    val actions = Channel<Reducer<State>>()
    /**
     * Unlimited capacity, so sendEffect() never waits for a consumer.
     */
    val effects = Channel<Any>(capacity = Channel.UNLIMITED)
    open fun onResult(key: String, result: Any?) {}

    /* Messages that the host activity emits */
    open fun onMessage(message: BaseEffect) {}


    override fun onCleared() {
        actions.cancel()
        effects.cancel()
    }


    /**
     * A non-null initialState, such as restored state, replaces the value from initialState()
     * before any action is reduced.
     */
    open fun init(initialState: State?) {
        if (!initialized) viewModelScope.launch {
            if (initialState != null) state.value = initialState
            initialized = true
            while (isActive) {
                val action = actions.receive()
                // Each reducer sees the state left by the previous one, because actions are
                // received one at a time.
                state.value = action.reduce(state.value)
                onActionDispatched(action)
            }
        }
    }

    open fun dispatch(action: Reducer<State>) {
        viewModelScope.launch {
            actions.send(action)
        }
    }

    open fun onBackPressed(isHardwareBack: Boolean) {
        sendEffect(BackPressedEffect)
    }

    fun navigate(destinationId: Int, args: Parcelable? = null) =
        sendEffect(NavigateEffect(destinationId, args))


    open fun showError(errorDto: ErrorDto) =
        sendEffect(ErrorViewEffect(errorDto))

    open fun showMessage(message: BaseEffect) = sendEffect(ShowMessageEffect(message))

    open fun sendEffect(effect: Any) {
        viewModelScope.launch {
            effects.send(effect)
        }
    }

}

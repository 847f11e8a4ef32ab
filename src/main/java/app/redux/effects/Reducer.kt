/*
 * An action is a function from the current state to the next one; Store applies it.
 */
package app.redux.effects

fun interface Reducer<State> {
    fun reduce(state : State) : State
}

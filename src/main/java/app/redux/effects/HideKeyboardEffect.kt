/*
 * Data-free singleton effect; every reference is the same instance.
 */
package app.redux.effects

object HideKeyboardEffect

/*
 * Data-free singleton effect that Store.onBackPressed sends into its effects channel.
 */
package app.redux.effects

object BackPressedEffect

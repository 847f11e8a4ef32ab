/*
 * Holds navigation destination ids read from the R class.
 */
package app.redux

/**
 * Destinations of the navigation graph that shared effects open.
 */
object AppScreen {
    val infoFragment = R.id.infoFragment
}

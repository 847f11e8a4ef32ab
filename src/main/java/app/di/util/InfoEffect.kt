/*
 * Effect pairing a request key with an optional wrapped click payload.
 */
package app.di.util

sealed class InfoEffect {

    class OpenInfoEffect(
        val requestKey: String,
        val dto: ClickEffect?
    ) : InfoEffect()
}

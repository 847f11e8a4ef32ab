/*
 * Effect wrapping an ErrorDto; Store.showError sends it through the effects channel.
 */
package app.redux.effects

import g.g.a.b.l.error.ErrorDto

data class ErrorViewEffect(val dto: ErrorDto)

/*
 * Effect value carrying a PermissionsStore together with one permission name.
 */
package app.redux.effects

import app.util.flow.PermissionsStore

data class CheckDeniedForeverEffect(
    val permissionsManager: PermissionsStore,
    val permission: String
)

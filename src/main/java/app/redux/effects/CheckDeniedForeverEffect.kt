package app.redux.effects

/**
 * Data class: equal when both the manager and the permission match.
 */
data class CheckDeniedForeverEffect(
    val permissionsManager: PermissionsManager,
    val permission: String
)

/*
 * Banner holds optional display strings for an app banner, each defaulting to null.
 */
package app.model

data class Banner(
    val background: String? = null,
    val developer: String? = null,
    val appName: String? = null,
    val appIcon: String? = null,
    val textColor: String? = null,
    val packageName: String? = null,
    val appStoreId: String? = null
)

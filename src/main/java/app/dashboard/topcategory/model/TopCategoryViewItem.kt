/*
 * Dashboard row pairing a category with the apps listed under it.
 */
package app.dashboard.topcategory.model

import app.model.App
import app.model.AppCategory

data class TopCategoryViewItem(
    val category: AppCategory,
    val apps: List<App>
)

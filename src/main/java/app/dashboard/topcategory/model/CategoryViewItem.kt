/*
 * Dashboard item wrapping a single AppCategory for display.
 */
package app.dashboard.topcategory.model

import app.model.AppCategory

data class CategoryViewItem(
    val category: AppCategory
)

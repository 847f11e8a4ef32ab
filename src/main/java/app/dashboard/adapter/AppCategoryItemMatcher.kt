/*
 * Matches adapter items that are CategoryViewItem, ignoring the list and position.
 */
package app.dashboard.adapter

import app.dashboard.topcategory.model.CategoryViewItem

val AppCategoryItemMatcher: (Any?, List<Any>, position: Int) -> Boolean
        = { item, _, _ ->
    item is CategoryViewItem
}

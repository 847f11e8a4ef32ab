/*
 * Matches adapter items that are HeaderViewItem; the list and position are unused.
 */
package app.dashboard.adapter

import app.dashboard.topcategory.model.HeaderViewItem

val HeaderItemMatcher: (Any?, List<Any>, position: Int) -> Boolean
        = { item, _, _ ->
    item is HeaderViewItem
}

/*
 * Delegate type check that accepts any App item, whatever the list or position.
 */
package app.list.recommended

import app.model.App

object AppItemTypeCheck : (Any?, List<*>, Int) -> Boolean {
    override fun invoke(item: Any?, items: List<*>, position: Int): Boolean {
        return item is App
    }
}

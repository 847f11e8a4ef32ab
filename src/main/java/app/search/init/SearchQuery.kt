/*
 * Carries the query text and whether to search even if unchanged.
 */
package app.search.init

data class SearchQuery(
    val query: String,
    val forceSearch: Boolean = false
)

/*
 * Holds the search screen's query, selected filters, and its loading, error and empty-result
 * flags.
 */
package app.search.init

import app.model.AppCategory

data class SearchState(
    val query: String,
    val filters: List<AppCategory>,
    val loadPageError: Boolean,
    val isLoadingVisible: Boolean,
    val isError: Boolean,
    val isEmptyResult: Boolean,
    val isProcessing: Boolean
)

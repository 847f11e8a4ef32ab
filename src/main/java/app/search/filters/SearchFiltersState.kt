/*
 * Immutable filter screen state: category check flags plus loading and failure flags.
 */
package app.search.filters

import app.model.AppCategory

data class SearchFiltersState(
    val filters: Map<AppCategory, Boolean> = emptyMap(),
    val filtersLoading: Boolean = false,
    val loadingFailed: Boolean = false
)

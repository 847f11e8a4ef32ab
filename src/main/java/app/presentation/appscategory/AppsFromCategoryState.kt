/*
 * Immutable screen state that starts with no category, no load error and the first-load flag set.
 */
package app.presentation.appscategory

import app.model.AppCategory

internal data class AppsFromCategoryState(
    val category: AppCategory? = null,
    val loadPageError: Boolean = false,
    val isLoadingForTheFirstTime: Boolean = true
)

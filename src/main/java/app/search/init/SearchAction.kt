/*
 * Defines the actions dispatched to the search store, each a Reducer that maps the old SearchState
 * to a new one. Actions without an override, such as OpenFilters, ClickApp and RequestFilters,
 * leave the state as it is and only drive side effects in the view model. The loading actions work
 * as a pair: ChangeLoadingState records isProcessing, and AdapterLoadStateChanged later reads it
 * to decide whether the spinner stays and whether an empty result is shown.
 */
package app.search.init

import androidx.paging.LoadState
import app.model.App
import app.model.AppCategory
import app.redux.effects.Reducer

sealed class SearchAction: Reducer<SearchState> {
    /**
     * Returns the same state, so any action that does not override reduce changes nothing.
     */
    override fun reduce(oldState: SearchState): SearchState = oldState

    object ResetState : SearchAction() {
        override fun reduce(
            oldState: SearchState
        ) = oldState.copy(loadPageError = false)
    }

    object ShowInfoDialog : SearchAction() {
        override fun reduce(
            oldState: SearchState
        ) = oldState.copy(loadPageError = false)
    }

    data class ChangeQuery(val query: SearchQuery) : SearchAction() {
        override fun reduce(oldState: SearchState): SearchState =
            oldState.copy(query = query.query)
    }

    object SubmitSearch : SearchAction() {
        override fun reduce(oldState: SearchState): SearchState =
            oldState.copy(loadPageError = true)
    }

    object OpenFilters : SearchAction()

    data class ChangeLoadingState(
        val isLoadingVisible: Boolean,
        val isProcessing: Boolean
    ) : SearchAction() {
        /**
         * Whatever flags are passed, isError and isEmptyResult are always cleared here.
         */
        override fun reduce(oldState: SearchState): SearchState = oldState.copy(
            isLoadingVisible = isLoadingVisible,
            isError = false,
            isEmptyResult = false,
            isProcessing = isProcessing
        )
    }

    data class AdapterLoadStateChanged(val state: LoadState, val itemsCount: Int) :
        SearchAction() {
        override fun reduce(oldState: SearchState) : SearchState = when (state) {
            is LoadState.NotLoading -> {
                // Example: with isProcessing false, no prior error, 0 items and query "abc"
                // (length 3), isEmptyResult becomes true. With query "ab" it stays false. While
                // isProcessing is true, the spinner stays visible.
                oldState.copy(isLoadingVisible = oldState.isProcessing,  isError = false,
                    isEmptyResult = !oldState.isError && !oldState.isProcessing && itemsCount == 0
                            && oldState.query.length >= 3)
            }
            // Loading is an object, so it is matched by equality rather than by type.
            LoadState.Loading -> {
                oldState.copy(isLoadingVisible = true, isError = false, isEmptyResult = false)
            }
            is LoadState.Error -> {
                oldState.copy(isLoadingVisible = false, isError = true, isEmptyResult = false)
            }
        }
    }

    data class ClickApp(val app: App) : SearchAction()

    data class InitFilters(val filters: List<AppCategory>) : SearchAction() {
        override fun reduce(oldState: SearchState): SearchState =
            oldState.copy(filters = filters)
    }

    object RequestFilters : SearchAction()

    object ResetFilters : SearchAction() {
        override fun reduce(oldState: SearchState): SearchState =
            oldState.copy(filters = emptyList())
    }
}

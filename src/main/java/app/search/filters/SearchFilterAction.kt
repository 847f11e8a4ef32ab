/*
 * Each action is also its own reducer, mapping an old SearchFiltersState to a new one. The loading
 * actions set the two status flags, and the clear and check actions rewrite the category map.
 */
package app.search.filters

import app.model.AppCategory
import app.redux.effects.Reducer

sealed class SearchFilterAction : Reducer<SearchFiltersState> {

    /**
     * The default keeps the state as it is. ApplyFiltersAction and DismissAction use it and act
     * only through the side effects in SearchFiltersVM.
     */
    override fun reduce(
        oldState: SearchFiltersState
    ): SearchFiltersState {
        return oldState
    }

    object ShowLoadingAction : SearchFilterAction() {
        override fun reduce(oldState: SearchFiltersState): SearchFiltersState {
            return oldState.copy(
                filtersLoading = true,
                loadingFailed = false,
            )
        }
    }

    object LoadingFailedAction : SearchFilterAction() {
        override fun reduce(oldState: SearchFiltersState): SearchFiltersState {
            return oldState.copy(
                filtersLoading = false,
                loadingFailed = true,
            )
        }
    }

    class FiltersLoadedAction(val filters: Map<AppCategory, Boolean>) :
        SearchFilterAction() {
        override fun reduce(oldState: SearchFiltersState): SearchFiltersState {
            // Builds a new state rather than copying, so both flags reset and the loaded map
            // replaces any earlier one.
            return SearchFiltersState(
                filters = filters,
                filtersLoading = false,
                loadingFailed = false
            )
        }
    }

    object ClearFiltersAction : SearchFilterAction() {
        override fun reduce(oldState: SearchFiltersState): SearchFiltersState {
            // Keeps every category but unchecks it, e.g. {A=true, B=false} becomes {A=false,
            // B=false}; an empty map stays empty.
            val newMap = mutableMapOf<AppCategory, Boolean>().apply {
                oldState.filters.forEach {
                    put(it.key, false)
                }
            }
            return oldState.copy(
                filters = newMap
            )
        }
    }

    object ApplyFiltersAction : SearchFilterAction()

    object DismissAction : SearchFilterAction()

    data class CheckFilter(val filter: AppCategory, val isChecked: Boolean) : SearchFilterAction() {

        override fun reduce(
            oldState: SearchFiltersState
        ): SearchFiltersState {
            // Copies first so the old state's map is left untouched; a category not yet in the map
            // gets added.
            val newFilters = oldState.filters.toMutableMap()
            newFilters[filter] = isChecked
            return oldState.copy(filters = newFilters)
        }
    }
}

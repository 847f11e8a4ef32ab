/*
 * Holds the filter screen state and adds side effects to dispatch: it loads categories from the
 * interactor, saves the checked ones back and navigates back. Loading starts from init, and its
 * result or failure comes back into dispatch as further actions.
 */
package app.search.filters

import androidx.lifecycle.viewModelScope
import apps.interactor.AppsInteractorContract
import app.redux.effects.BackPressedEffect
import app.redux.effects.Reducer
import app.redux.effects.Store
import g.g.a.b.l.error.ErrorDto
import com.obvera.applist.R
import kotlinx.coroutines.launch

class SearchFiltersVM(
    private val interactor: AppsInteractorContract
) :
    Store<SearchFiltersState>() {

    override fun dispatch(action: Reducer<SearchFiltersState>) {
        super.dispatch(action)
        // This runs after super.dispatch; the else branch ignores actions that have no side
        // effect.
        when (action) {
            is SearchFilterAction.DismissAction -> {
                sendEffect(BackPressedEffect)
            }
            is SearchFilterAction.ApplyFiltersAction -> {
                // ApplyFiltersAction leaves the state unchanged, so this reads the selections made
                // by earlier CheckFilter actions; {A=true, B=false} saves [A].
                val selectedFilters = state.value.filters.filter { it.value }
                interactor.categories = selectedFilters.map { it.key }.toList()
                sendEffect(BackPressedEffect)
            }
            is SearchFilterAction.ShowLoadingAction -> {
                viewModelScope.launch {
                    try {
                        val categories = interactor.loadAppCategories(true)
                        // A null body gives an empty map; categories already saved in the
                        // interactor come back checked.
                        val filters = categories.body.orEmpty().map { category ->
                            val checked = interactor.categories.contains(category)
                            category to checked
                        }.toMap()
                        dispatch(SearchFilterAction.FiltersLoadedAction(filters))
                    } catch (e: Exception) {
                        // The retry button dispatches ShowLoadingAction again, which restarts this
                        // load.
                        showError(
                            ErrorDto(
                                titleResId = R.string.frag_info_title,
                                descriptionResId = R.string.frag_info_description,
                                primaryBtnTextResId = R.string.frag_info_btn_text,
                                primaryButtonClickAction = {
                                    dispatch(SearchFilterAction.ShowLoadingAction)
                                }
                            )
                        )
                        dispatch(SearchFilterAction.LoadingFailedAction)
                    }
                }
            }
            else -> {}
        }
    }

    override fun initialState(): SearchFiltersState {
        return SearchFiltersState()
    }

    override fun init(state: SearchFiltersState?) {
        super.init(state)
        // Loading starts right after the base init.
        dispatch(SearchFilterAction.ShowLoadingAction)
    }
}

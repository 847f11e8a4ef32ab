/*
 * Runs the app search screen as a store. Its dispatch performs side effects for each action before
 * passing it to super.dispatch. Query changes are sent to queryChannel. search starts a paging
 * flow from the interactor for the query and the current filter ids, and sends each PagingData to
 * the view as an effect. The chosen filters are mirrored in appsInteractor.categories, which both
 * back press and ResetFilters empty.
 */
package app.search.init

import androidx.lifecycle.viewModelScope
import androidx.paging.LoadState
import androidx.paging.PagingData
import apps.interactor.AppsInteractorContract
import app.redux.effects.BackPressedEffect
import app.redux.effects.HideErrorEffect
import app.redux.effects.OpenAppGalleryOrGooglePlayEffect
import app.redux.effects.Reducer
import app.redux.effects.Store
import app.redux.effects.HideKeyboardEffect
import g.g.a.b.l.error.ErrorDto
import com.obvera.applist.R
import kotlinx.coroutines.Job
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

class SearchVM(private val appsInteractor: AppsInteractorContract) : Store<SearchState>() {

    /**
     * Queries pass through this channel. collectQueries, started in init, is its one consumer.
     */
    val queryChannel = Channel<SearchQuery>()

    /**
     * The running search; a new search cancels it, so only the latest query feeds the list.
     */
    private var searchJob: Job? = null

    override fun initialState(): SearchState = SearchState(
        query = "", filters = emptyList(), loadPageError = false, isLoadingVisible = false,
        isError = false, isEmptyResult = false, isProcessing = false
    )

    override fun init(state: SearchState?) {
        // Clears loadPageError on the given state so an earlier error flag does not carry over.
        super.init(state?.copy(loadPageError = false))
        // Searches with the query held in state; an empty query only clears the list and the
        // flags.
        search()
        collectQueries()
    }

    override fun onActionDispatched(action: Reducer<SearchState>) {
        when {
            // A reset of the filters starts a new search, so the results drop the old filters.
            action is SearchAction.ResetFilters -> search()
            // Any page load error shows the error view whose button retries the search.
            action is SearchAction.AdapterLoadStateChanged && action.state is LoadState.Error ->
                dispatch(SearchAction.ShowInfoDialog)
        }
    }

    override fun onBackPressed(isHardwareBack: Boolean) {
        sendEffect(HideKeyboardEffect)
        sendEffect(BackPressedEffect)
        // With categories emptied, a later ChangeQuery sees state filters differ from them
        // whenever state still holds filters, and searches again.
        appsInteractor.categories = emptyList()
    }

    override fun dispatch(action: Reducer<SearchState>) {
        when (action) {
            is SearchAction.ClickApp -> {
                // An empty package name or store id becomes null, so the effect receives null
                // instead of an empty string.
                val pkg = action.app.packageName.takeIf(String::isNotEmpty)
                val gallery = action.app.appStoreId.takeIf(String::isNotEmpty)
                showMessage(OpenAppGalleryOrGooglePlayEffect(pkg, gallery))
            }
            is SearchAction.ChangeQuery -> {
                // Example: with state query "abc", the same query "abc" without forceSearch and
                // with unchanged filters sends nothing.
                val s = state.value

                // Search again only when forced or when the filters or the query have changed
                if (action.query.forceSearch || (s.filters != appsInteractor.categories) || (action.query.query != s.query)) {
                    // Hides the error view before the new search replaces it.
                    if (state.value.isError) sendEffect(HideErrorEffect)

                    // Only queries of 3 or more characters mark the search as processing, which
                    // matches the length check in AdapterLoadStateChanged.
                    if (action.query.query.length >= 3) dispatch(SearchAction.ChangeLoadingState(false, true))

                    // Empties the list at once so results for the old query are not shown while
                    // the new one loads.
                    sendEffect(SearchViewEffect.InitPagingDataViewEffect(PagingData.empty()))
                    // trySend never suspends. On this default rendezvous channel, it delivers only
                    // when a receiver is already waiting.
                    queryChannel.trySend(action.query)
                }
            }
            is SearchAction.OpenFilters -> {
                sendEffect(HideKeyboardEffect)
                // The keyboard is hidden first so it does not stay open over the filters screen.
                navigate(R.id.action_searchFragment_to_searchFiltersFragment)
            }
            is SearchAction.ResetFilters -> {
                appsInteractor.categories = emptyList()
            }
            is SearchAction.RequestFilters -> {
                // Copies the interactor's categories into state through InitFilters.
                dispatch(SearchAction.InitFilters(appsInteractor.categories))
            }
            is SearchAction.ShowInfoDialog -> {
                // The button of this error view retries with the current state query.
                showError(
                    ErrorDto(
                        titleResId = R.string.frag_info_title,
                        descriptionResId = R.string.frag_info_description,
                        primaryBtnTextResId = R.string.frag_info_btn_text,
                        primaryButtonClickAction = { search() }
                    )
                )
            }
        }
        // Every action, including those handled above, reaches super.dispatch. Nested actions
        // dispatched above are passed on before the outer one.
        super.dispatch(action)
    }

    /**
     * The default is read at call time, so a call without arguments uses the current state query.
     */
    fun search(searchQuery: String = state.value.query) {
        // Cancels the previous flow so an older query cannot send pages after the new one.
        searchJob?.cancel()
        if (searchQuery.isEmpty()) {
            dispatch(SearchAction.ChangeLoadingState(false, false))
            sendEffect(SearchViewEffect.InitPagingDataViewEffect(PagingData.empty()))
            return
        }

        // Marks processing until the first PagingData arrives.
        dispatch(SearchAction.ChangeLoadingState(isLoadingVisible = true, isProcessing = true))

        searchJob = viewModelScope.launch {
            // Filter ids are read when the coroutine starts, not when search is called.
            val filters = state.value.filters.map { it.id }
            // collectLatest cancels handling of the previous PagingData when a newer one is
            // emitted.
            appsInteractor.getAppsPagingFlow(searchQuery, filters, true).collectLatest {
                // Processing ends but the spinner stays on until the adapter reports NotLoading.
                dispatch(SearchAction.ChangeLoadingState(isLoadingVisible = true, isProcessing = false))
                sendEffect(SearchViewEffect.InitPagingDataViewEffect(it))
            }
        }
    }
}

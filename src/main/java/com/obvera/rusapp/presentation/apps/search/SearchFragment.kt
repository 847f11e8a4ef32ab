/*
 * Runs the app search screen by connecting the toolbar search box, the category-filter labels and
 * a paged results list to SearchVM. User input is turned into SearchAction values and dispatched,
 * and each new SearchState is drawn in onStateChanged. Paging data arrives as a view effect and is
 * handed to the adapter. The adapter's load states go back to the view model as actions, and the
 * view model uses them to report page errors that the scroll listener then retries. The adapter
 * lives as long as the fragment instance and outlives each view, while the listeners, decorations
 * and padding are set again on every new view.
 */
package com.obvera.rusapp.presentation.apps.search

import android.content.Context
import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.SearchView
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import com.obvera.applist.R
import com.obvera.rusapp.common.extensions.getPadding
import com.obvera.rusapp.common.extensions.throttleFirst
import com.obvera.rusapp.common.extensions.show
import com.obvera.rusapp.common.presentation.error.ErrorView
import app.redux.effects.ReduxFragment
import app.ui.toolbar.showErrorToast
import app.di.component.AppRegistry
import app.model.App
import app.list.recommended.AppListAdapter
import app.list.recommended.AppLoadStateAdapter
import app.search.init.SearchAction
import app.search.init.SearchQuery
import app.search.init.SearchState
import app.search.init.SearchVM
import app.search.init.SearchViewEffect
import com.obvera.rusapp.ui.list.decoration.SpacingDecoration
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import reactivecircus.flowbinding.android.view.clicks

class SearchFragment : ReduxFragment<SearchState, SearchAction, SearchVM>() {

    private lateinit var appsAdapter: AppListAdapter
    /**
     * Stays true until the focus listener is installed, so only the first view this fragment
     * instance creates gets the listener that shows the keyboard.
     */
    private var focusPending: Boolean = true

    /**
     * The results list padding taken from the layout, which applyInsetPadding adds to; being
     * lateinit, it must be set in onViewCreated before any inset pass reads it.
     */
    private lateinit var initialRvPadding: Rect

    override val vmClass = SearchVM::class.java

    override fun initialize() = AppRegistry
        .rootComponent.inject(factoryProvider)

    override fun onStart() {
        super.onStart()
        // Dispatched on every start rather than once, so the filter label is refreshed whenever
        // the screen becomes visible again.
        viewModel.dispatch(SearchAction.RequestFilters)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        view.findViewById<ImageView>(R.id.view_toolbar_search_iv_back)?.setOnClickListener {
            viewModel.onBackPressed(false)
        }

        val searchView = requireView().findViewById<SearchView>(R.id.view_toolbar_search_sv)

        if (focusPending) {
            searchView.setOnQueryTextFocusChangeListener { _, hasFocus ->
                if (hasFocus) {
                    // When the query field gains focus, the focused view is asked for focus again
                    // and the soft keyboard is shown implicitly only if that request succeeds.
                    val focusedView = view.findFocus()
                    if (focusedView.requestFocus()) {
                        val im = focusedView.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
                        im.showSoftInput(focusedView, InputMethodManager.SHOW_IMPLICIT)
                    }
                }
            }
            focusPending = false
        }
        // Focus is requested after the listener is set, so the listener shows the keyboard.
        searchView.requestFocus()

        searchView.setOnQueryTextListener(object : SearchView.OnQueryTextListener {
            override fun onQueryTextSubmit(query: String?): Boolean {
                // A submit forces the search, while each keystroke below sends forceSearch =
                // false; a null text becomes an empty query, and returning true marks the event
                // handled so SearchView runs no default action.
                viewModel.dispatch(SearchAction.ChangeQuery(SearchQuery(query = query.orEmpty(), forceSearch = true)))
                return true
            }

            override fun onQueryTextChange(newText: String?): Boolean {
                viewModel.dispatch(
                    SearchAction.ChangeQuery(SearchQuery(query = newText.orEmpty(), forceSearch = false))
                )
                return true
            }
        })

        val spacing = resources.getDimensionPixelOffset(R.dimen.default_middle_margin)
        val betweenSpacing = resources.getDimensionPixelOffset(R.dimen.default_quarter_margin)
        // Each new view gets a new RecyclerView, so the decoration is added once per view, with
        // the middle margin on the sides and the quarter margin between items.
        requireView().findViewById<RecyclerView>(R.id.frag_search_rv_result).addItemDecoration(
            SpacingDecoration(
                horizontalSpacing = spacing,
                verticalSpacing = spacing,
                betweenSpacing = betweenSpacing
            )
        )

        // Created only for the first view and then reused, so paging data already submitted
        // survives view recreation; item clicks pass through throttleFirst with a 500 ms window on
        // the fragment's lifecycleScope.
        if (!::appsAdapter.isInitialized) {
            appsAdapter = AppListAdapter(throttleFirst(500L, lifecycleScope) { app: App ->
                viewModel.dispatch(SearchAction.ClickApp(app))
            })
        }
        requireView().findViewById<RecyclerView>(R.id.frag_search_rv_result).run {
            // The footer shows append load state; on its error callback a toast is shown and
            // SubmitSearch is dispatched.
            adapter = appsAdapter.withLoadStateFooter(AppLoadStateAdapter(onError = {
                showErrorToast(errorMsgRes = R.string.common_error_title)
                // Попытка повторно скачать
                viewModel.dispatch(SearchAction.SubmitSearch)
            }))
        }

        requireView().findViewById<RecyclerView>(R.id.frag_search_rv_result).addOnScrollListener(object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Acts only when scrolling has stopped and the list cannot scroll further down,
                // meaning the end is visible; there a page error from state retries the failed
                // load and dispatches ResetState.
                if (newState == RecyclerView.SCROLL_STATE_IDLE) {
                    val canContinueScrollPositive = recyclerView.canScrollVertically(1)
                    if (canContinueScrollPositive.not()) {
                        // Достигли конца списка
                        if (viewModel.state.value.loadPageError) {
                            appsAdapter.retry()
                            viewModel.dispatch(SearchAction.ResetState)
                        }
                    }
                }
            }
        })

        initialRvPadding = requireView().findViewById<RecyclerView>(R.id.frag_search_rv_result).getPadding()

        // Every adapter load state goes to the view model with the refresh state and the current
        // item count; collectLatest drops the handling of an older value once a newer one arrives.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {
            appsAdapter.loadStateFlow.collectLatest {
                viewModel.dispatch(SearchAction.AdapterLoadStateChanged(it.source.refresh, appsAdapter.itemCount))
            }
        }
    }

    /**
     * Top padding is the status inset plus paddings.top, so 24 px plus 8 px gives 32 px. The
     * list's bottom is always taken from the saved initial value, so with 16 px initial and a 48
     * px inset it is 64 px on every pass and never builds up. The insets are returned unchanged.
     */
    override fun applyInsetPadding(view: View, windowInsets: WindowInsetsCompat, paddings: Rect): WindowInsetsCompat {
        view.setPadding(
            view.paddingLeft,
            windowInsets.systemWindowInsetTop + paddings.top,
            view.paddingRight,
            view.paddingBottom
        )
        requireView().findViewById<RecyclerView>(R.id.frag_search_rv_result).setPadding(
            requireView().findViewById<RecyclerView>(R.id.frag_search_rv_result).paddingLeft,
            requireView().findViewById<RecyclerView>(R.id.frag_search_rv_result).paddingTop,
            requireView().findViewById<RecyclerView>(R.id.frag_search_rv_result).paddingRight,
            windowInsets.systemWindowInsetBottom + initialRvPadding.bottom
        )
        view.findViewById<ErrorView>(R.id.view_error)?.let { errorView ->
            errorView.setPadding(
                errorView.paddingLeft,
                errorView.paddingTop,
                errorView.paddingRight,
                windowInsets.systemWindowInsetBottom
            )
        }
        return windowInsets
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaches the long-lived appsAdapter from the list of the view being destroyed and
        // removes the focus listener.
        requireView().findViewById<RecyclerView>(R.id.frag_search_rv_result).adapter = null
        requireView().findViewById<SearchView>(R.id.view_toolbar_search_sv).setOnQueryTextFocusChangeListener(null)
    }

    override fun onStateChanged(state: SearchState) {
        // With zero filters the label reads "all categories" and the reset button is INVISIBLE, so
        // it still keeps its space. With three filters the count string is formatted with 3 and
        // the reset button is shown.
        requireView().findViewById<TextView>(R.id.view_toolbar_search_tv_filter).apply {
            val cntFilters = state.filters.count()
            when {
                cntFilters == 0 -> {
                    setText(R.string.frag_search_screen_all_categories)
                    requireView().findViewById<TextView>(R.id.view_toolbar_search_tv_filter_reset).visibility = View.INVISIBLE
                }
                else -> {
                    text = this@SearchFragment.resources.getString(R.string.frag_search_screen_categories_chosen_count, cntFilters)
                    requireView().findViewById<TextView>(R.id.view_toolbar_search_tv_filter_reset).show()
                }
            }
        }

        requireView().findViewById<ProgressBar>(R.id.frag_search_pb).visibility =
            if (state.isLoadingVisible) View.VISIBLE else View.GONE

        requireView().findViewById<TextView>(R.id.frag_search_tv_empty).visibility =
            if (state.isEmptyResult) View.VISIBLE else View.GONE

        // A search that has started scrolls the list back to the top.
        if (state.isProcessing) requireView().findViewById<RecyclerView>(R.id.frag_search_rv_result).scrollToPosition(0)
    }

    /**
     * Clicks on the filter label and on the reset label become OpenFilters and ResetFilters flows,
     * which are handed to ReduxFragment as action sources.
     */
    override fun getInitialActions(): List<Flow<SearchAction>> {
        return listOf(
            requireView().findViewById<TextView>(R.id.view_toolbar_search_tv_filter).clicks().map { SearchAction.OpenFilters },
            requireView().findViewById<TextView>(R.id.view_toolbar_search_tv_filter_reset).clicks().map { SearchAction.ResetFilters }
        )
    }

    override fun handleEffect(effect: Any) {
        super.handleEffect(effect)
        // submitData suspends while the paging data is in use, so it runs in its own coroutine in
        // the view's scope and is cancelled with the view.
        if (effect is SearchViewEffect.InitPagingDataViewEffect) {
            viewLifecycleOwner.lifecycleScope.launch {
                appsAdapter.submitData(effect.pagingData)
            }
        }
    }

    /**
     * Inflated without attaching to the container, since the fragment manager adds the view
     * itself.
     */
    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View = inflater.inflate(R.layout.frag_search, container, false)

}

/*
 * Shows a paged list of apps for one category, with pull-to-refresh, a search button and a
 * collapsing toolbar titled with the category name. User gestures become actions dispatched to the
 * view model, state comes back through onStateChanged, and one-off effects through handleEffect.
 * Paging data arrives as an effect and is handed to the adapter, whose load-state flow then drives
 * the progress bar, refresh control, empty view and toolbar. onStateChanged sizes the toolbar by
 * measuring how many lines the category name wraps to. applyInsetPadding reads initialRvPadding,
 * so it must run after onViewCreated has stored it, or the lateinit access throws.
 */
package com.obvera.rusapp.presentation.apps

import android.content.res.Resources
import android.graphics.Paint
import android.graphics.Rect
import android.graphics.Typeface
import android.os.Bundle
import android.text.TextUtils
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.appcompat.widget.Toolbar
import androidx.core.view.WindowInsetsCompat
import androidx.lifecycle.lifecycleScope
import androidx.paging.LoadState
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.google.android.material.appbar.AppBarLayout
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.obvera.applist.R
import com.obvera.rusapp.common.extensions.appendWordToLines
import com.obvera.rusapp.common.extensions.throttleFirst
import com.obvera.rusapp.common.extensions.getPadding
import com.obvera.rusapp.common.extensions.gone
import com.obvera.rusapp.common.presentation.error.ErrorView
import app.redux.effects.ReduxFragment
import app.ui.toolbar.setToolbarCollapsingEnabled
import app.ui.toolbar.setToolbarSearchBtnEnable
import app.ui.toolbar.showErrorToast
import app.di.component.AppRegistry
import com.obvera.rusapp.domain.apps.AppsLoadingException
import app.model.App
import app.presentation.appscategory.AppsFromCategoryAction
import app.presentation.appscategory.AppsFromCategoryDto
import app.presentation.appscategory.AppsFromCategoryState
import app.presentation.appscategory.AppsFromCategoryViewModel
import app.list.recommended.AppListAdapter
import app.list.recommended.AppLoadStateAdapter
import app.search.init.SearchViewEffect
import com.obvera.rusapp.ui.recycler.decoration.ItemDecorationSides
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class AppsFromCategoryFragment : ReduxFragment<
        AppsFromCategoryState,
        AppsFromCategoryAction,
        AppsFromCategoryViewModel>() {

    override val vmClass = AppsFromCategoryViewModel::class.java

    /**
     * Created only once, behind the isInitialized check in onViewCreated, so it and its paged data
     * outlive view recreation; onDestroyView only detaches it from the old recycler view.
     */
    private lateinit var appsAdapter: AppListAdapter

    /**
     * The recycler's padding before any inset is added; applyInsetPadding adds the bottom inset to
     * this base instead of to the current padding, so repeated inset passes don't keep growing it.
     */
    private lateinit var initialRvPadding: Rect

    /**
     * Each access calls findViewById on requireView, so these getters throw if used while the
     * fragment has no view.
     */
    private val frag_apps_from_category_srl get() = requireView().findViewById<SwipeRefreshLayout>(R.id.frag_apps_from_category_srl)
    private val frag_apps_from_category_rv_apps get() = requireView().findViewById<RecyclerView>(R.id.frag_apps_from_category_rv_apps)
    private val frag_apps_from_category_pb get() = requireView().findViewById<ProgressBar>(R.id.frag_apps_from_category_pb)
    private val frag_apps_from_category_ll_empty get() = requireView().findViewById<LinearLayout>(R.id.frag_apps_from_category_ll_empty)

    /**
     * Worked example: a top inset of 24 px and paddings.top of 8 px give the root a top padding of
     * 32 px, and the refresh indicator starts at that same offset.
     */
    override fun applyInsetPadding(view: View, insets: WindowInsetsCompat, paddings: Rect): WindowInsetsCompat {
        view.setPadding(
            view.paddingLeft,
            insets.systemWindowInsetTop + paddings.top,
            view.paddingRight,
            view.paddingBottom
        )

        frag_apps_from_category_srl.setProgressViewOffset(
            true,
            insets.systemWindowInsetTop + paddings.top,
            insets.systemWindowInsetTop + resources.getDimensionPixelSize(R.dimen.swipe_to_refresh_end)
        )

        // Only the bottom padding changes; it becomes the bottom inset plus the stored original,
        // never the current value.
        frag_apps_from_category_rv_apps.setPadding(
            frag_apps_from_category_rv_apps.paddingLeft,
            frag_apps_from_category_rv_apps.paddingTop,
            frag_apps_from_category_rv_apps.paddingRight,
            insets.systemWindowInsetBottom + initialRvPadding.bottom
        )

        // The error view may be absent from the layout; when it is found, only its bottom padding
        // is replaced by the bottom inset.
        view.findViewById<ErrorView>(R.id.view_error)?.apply {
            setPadding(
                paddingLeft,
                paddingTop,
                paddingRight,
                insets.systemWindowInsetBottom
            )
        }

        return insets
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View? {
        return inflater.inflate(R.layout.frag_apps_from_category, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Unregisters the old recycler view from the adapter, which is kept in a field and
        // outlives the view.
        frag_apps_from_category_rv_apps.adapter = null
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        // The same default_middle_margin value is passed as all three arguments.
        val appListDecor = resources.getDimensionPixelOffset(R.dimen.default_middle_margin).let { margin ->
            ItemDecorationSides(margin, margin, margin)
        }

        frag_apps_from_category_rv_apps.addItemDecoration(appListDecor)
        // A new view reuses the existing adapter so already loaded pages are not lost.
        if (!::appsAdapter.isInitialized) {
            // Clicks go through throttleFirst with a 500 ms window on lifecycleScope before a
            // ClickApp action is dispatched.
            val appClick = throttleFirst(
                500L,
                scope = lifecycleScope,
                action = { app: App -> viewModel.dispatch(AppsFromCategoryAction.ClickApp(app)) }
            )

            appsAdapter = AppListAdapter(appClick)
        }
        // The footer's callback shows a toast and records a page-load error in state; the scroll
        // listener below reads that flag to retry.
        frag_apps_from_category_rv_apps.adapter = appsAdapter.withLoadStateFooter(
            AppLoadStateAdapter {
                showErrorToast(
                    errorMsgRes = R.string.common_error_title
                )
                viewModel.dispatch(AppsFromCategoryAction.ShowLoadPageError)
            }
        )
        // Captured here so applyInsetPadding has a base value for the bottom padding.
        initialRvPadding = frag_apps_from_category_rv_apps.getPadding()
        frag_apps_from_category_rv_apps.addOnScrollListener(
            object : RecyclerView.OnScrollListener() {
            override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
                // Fires only when the list cannot scroll further down and has settled; if state
                // marks a failed page, the adapter retries it and ResetFirstLoad is dispatched.
                if (!recyclerView.canScrollVertically(1) && newState == RecyclerView.SCROLL_STATE_IDLE) {
                    viewModel.state.value.takeIf { it.loadPageError }?.let {
                        appsAdapter.retry()
                        viewModel.dispatch(AppsFromCategoryAction.ResetFirstLoad)
                    }
                }

            }
        })
        // The toolbar's first menu item acts as the search button; returning true consumes the
        // click.
        val searchMenuItem = view.findViewById<Toolbar>(R.id.view_toolbar_tb)?.menu?.getItem(0)
        searchMenuItem?.setOnMenuItemClickListener {
            viewModel.dispatch(AppsFromCategoryAction.OpenSearch)
            return@setOnMenuItemClickListener true
        }

        // InitCategory is sent only when the view model's state holds a different category, so
        // recreating the view for the same category sends nothing.
        arguments?.getParcelable<AppsFromCategoryDto>("redux_fragment_dto")?.let { dto ->
            if (viewModel.state.value.category != dto.category) {
                viewModel.dispatch( // Init fragment
                    AppsFromCategoryAction.InitCategory(category = dto.category)
                )
            }
        }

        // Pull-to-refresh dispatches Reload.
        frag_apps_from_category_srl.setOnRefreshListener {
            viewModel.dispatch(AppsFromCategoryAction.Reload)
        }

        // Collected while the view is started; collectLatest drops work on an older load state
        // when a newer one arrives, and isLoadingForTheFirstTime is read afresh on each emission.
        viewLifecycleOwner.lifecycleScope.launchWhenStarted {

            appsAdapter.loadStateFlow.collectLatest { loadState ->
                val firstTimeLoading = viewModel.state.value.isLoadingForTheFirstTime

                when (val appsState = loadState.refresh) {
                    is LoadState.NotLoading -> {
                        // The first finished load dispatches ResetCategory; later ones skip it.
                        if (firstTimeLoading) viewModel.dispatch(AppsFromCategoryAction.ResetCategory)

                        frag_apps_from_category_srl.isEnabled = true
                        frag_apps_from_category_srl.isRefreshing = false
                        frag_apps_from_category_pb.gone()
                        // An empty list shows the empty view; INVISIBLE keeps its layout space
                        // when hidden.
                        val dataIsEmpty = appsAdapter.itemCount == 0
                        frag_apps_from_category_ll_empty.visibility =
                            if (dataIsEmpty) View.VISIBLE else View.INVISIBLE
                        setToolbarSearchBtnEnable(true)
                        // Collapsing is enabled only when the list can be scrolled
                        frag_apps_from_category_rv_apps.post {
                            setToolbarCollapsingEnabled(
                                frag_apps_from_category_rv_apps.run {
                                    canScrollVertically(1) || canScrollVertically(-1)
                                }
                            )
                        }
                    }

                    is LoadState.Loading -> {
                        // On the first load the spinner shows and refresh and search are disabled;
                        // on later loads the spinner stays gone and refresh stays enabled.
                        // Collapsing is allowed only while a swipe refresh is running.
                        frag_apps_from_category_pb.visibility =
                            if (firstTimeLoading) View.VISIBLE else View.GONE
                        frag_apps_from_category_srl.isEnabled = !firstTimeLoading
                        frag_apps_from_category_ll_empty.visibility =
                            View.INVISIBLE
                        setToolbarSearchBtnEnable(!firstTimeLoading)
                        setToolbarCollapsingEnabled(
                            frag_apps_from_category_srl.isRefreshing
                        )
                    }

                    is LoadState.Error -> {
                        val ex = appsState.error

                        // An AppsLoadingException carries page data that is passed back through
                        // InitCategoryOnError after a toast; any other error opens the info dialog
                        // instead. Either way refresh and collapsing are then disabled.
                        if (ex is AppsLoadingException) {
                            showErrorToast(
                                errorMsgRes = R.string.common_error_title
                            )
                            viewModel.dispatch(AppsFromCategoryAction.InitCategoryOnError(appsPageData = ex.appsPageData))
                        } else {
                            viewModel.dispatch(AppsFromCategoryAction.ShowInfoDialog)
                        }

                        frag_apps_from_category_srl.isRefreshing = false
                        frag_apps_from_category_srl.isEnabled = false
                        frag_apps_from_category_pb.gone()
                        setToolbarSearchBtnEnable(true)
                        setToolbarCollapsingEnabled(false)
                    }
                }
            }
        }
    }

    /**
     * Title lines are counted with a word wrap that mirrors the title's text size and typeface,
     * and the result sets the toolbar height.
     */
    override fun onStateChanged(state: AppsFromCategoryState) {
        val title = state.category?.name
        val maxLinesTitle: Int? = 2

        val ablCollapsingTitle = view?.findViewById<CollapsingToolbarLayout>(R.id.view_toolbar_ctl)
        val ablTitleContainer = view?.findViewById<AppBarLayout>(R.id.view_toolbar_abl)

        if (ablCollapsingTitle != null) {
            // Uses the whole screen width from the system display metrics, minus the expanded
            // title's start and end margins.
            val availableWidth = Resources.getSystem().displayMetrics.widthPixels -
                    (ablCollapsingTitle.expandedTitleMarginStart + ablCollapsingTitle.expandedTitleMarginEnd)

            val linesCount: Int
            if (title != null) {
                val context = requireContext()
                // Number of lines the title takes when broken into words at the available width
                val titleLines: Int? = if (availableWidth <= 0) {
                    null
                } else {
                    // Measures words at the title text size in sans-serif-medium so the widths
                    // follow the title's font.
                    val paint = Paint()
                    paint.textSize = context.resources
                        .getDimensionPixelOffset(R.dimen.default_normal_title_text_size).toFloat()
                    paint.typeface = Typeface.create("sans-serif-medium", Typeface.NORMAL)
                    val maxWidth = availableWidth.toFloat()
                    val lines = ArrayList<String>()
                    val currentLine = ArrayList<String>()
                    // Splits on single whitespace characters, so consecutive spaces give empty
                    // words, which take the first branch.
                    for (word in title.split(Regex("\\s"))) {
                        if (paint.measureText(word) <= maxWidth) {
                            appendWordToLines(maxWidth, paint, lines, currentLine, word)
                            continue
                        }
                        // A word wider than the line is cut into parts that fit
                        val parts = if (word.isNotEmpty() && paint.measureText(word) > maxWidth) {
                            val chunks = ArrayList<String>()
                            var start = 0
                            for (end in 1..word.length) {
                                // Each chunk grows until its width reaches maxWidth, then is cut
                                // before the last character. Example: "abcdef" with equal-width
                                // characters and maxWidth 3.5 characters wide: at end 4 "abcd" is
                                // too wide, so "abc" is added and start becomes 3; at end 6 "def"
                                // fits and, as the last step, is added.
                                if (paint.measureText(word.substring(start, end)) >= maxWidth) {
                                    chunks.add(word.substring(start, end - 1))
                                    start = end - 1
                                }
                                if (end == word.length) {
                                    chunks.add(word.substring(start, end))
                                }
                            }
                            chunks
                        } else {
                            listOf(word)
                        }
                        for (part in parts) {
                            appendWordToLines(maxWidth, paint, lines, currentLine, part)
                        }
                    }
                    // Flushes the last, partly filled line so it is counted.
                    if (currentLine.isNotEmpty()) {
                        lines.add(TextUtils.join(" ", currentLine))
                    }
                    lines.size
                }
                // A non-positive available width counts as one line.
                linesCount = titleLines ?: 1

                // maxLinesTitle is non-null, so maxLines is set to 2 whatever the count.
                ablCollapsingTitle.maxLines = maxLinesTitle ?: linesCount
            } else {
                linesCount = 0
            }

            if (ablTitleContainer != null) {
                // No title gives the plain toolbar height. Otherwise shown lines are
                // min(linesCount, maxLines). Example: line space 4, text size 20, 2 lines, toolbar
                // 56, bottom margin 16 gives (8 + 20) * 2 + 56 + 16 = 128 px.
                ablTitleContainer.layoutParams.height = if (title == null) {
                    resources.getDimensionPixelOffset(R.dimen.default_toolbar_height)
                } else {
                    val toolbarHeight = resources.getDimensionPixelOffset(R.dimen.default_toolbar_height)
                    val context = requireContext()
                    val shownLines =
                        if (linesCount >= ablCollapsingTitle.maxLines) ablCollapsingTitle.maxLines else linesCount
                    val titleTextSize = context.resources.getDimensionPixelOffset(R.dimen.default_normal_title_text_size)
                    val titleHeight =
                        (context.resources.getDimensionPixelOffset(R.dimen.default_line_space) * 2 + titleTextSize) *
                                shownLines + toolbarHeight
                    resources.getDimensionPixelOffset(R.dimen.default_toolbar_title_margin_bottom) + titleHeight
                }
            }

            // The title is applied after the line count and height are set.
            ablCollapsingTitle.title = title
        }
    }

    override fun initialize() {
        // Fills factoryProvider from the root component.
        AppRegistry.rootComponent.inject(factoryProvider)
    }

    /**
     * Only the paging-data effect is handled here. submitData suspends, so it runs in the view's
     * lifecycle scope and is cancelled with the view; every effect is still passed on to super.
     */
    override fun handleEffect(effect: Any) {
        when (effect) {
            is SearchViewEffect.InitPagingDataViewEffect -> {
                viewLifecycleOwner.lifecycleScope.launch {
                    appsAdapter.submitData(effect.pagingData)
                }
            }
        }
        super.handleEffect(effect)
    }
}

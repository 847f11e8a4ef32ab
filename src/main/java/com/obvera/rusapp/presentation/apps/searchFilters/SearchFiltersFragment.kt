/*
 * Shows search filter categories as a list of checkboxes and turns button clicks into filter
 * actions, as a fragment driven by state and actions. onStateChanged fills the list once from the
 * state's filter keys. On every state it then matches each checkbox's checked value, by position,
 * to the filter map's values, and shows the progress bar or the content from the loading flags.
 * Each checkbox reports its changes through a FilterCheckListener bound to its category. The
 * close, apply and reset clicks each pass through a small Flow wrapper that maps every click to
 * one fixed action, and getInitialActions returns those three flows.
 */
package com.obvera.rusapp.presentation.apps.searchFilters

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.CheckBox
import android.widget.LinearLayout
import android.widget.ProgressBar
import androidx.constraintlayout.widget.Group
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.children
import app.redux.effects.ReduxFragment
import com.obvera.rusapp.common.extensions.clicks
import app.di.component.AppRegistry
import app.search.filters.FilterCheckListener
import app.search.filters.SearchFilterAction
import app.search.filters.SearchFiltersState
import app.search.filters.SearchFiltersVM
import com.obvera.applist.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.FlowCollector

class SearchFiltersFragment : ReduxFragment<SearchFiltersState, SearchFilterAction, SearchFiltersVM>() {

    override val vmClass = SearchFiltersVM::class.java

    override fun onStateChanged(state: SearchFiltersState) {
        val container = requireView().findViewById<LinearLayout>(R.id.frag_search_filters_ll_filters)

        // The list is built only while the container has no children, so later states with
        // different keys do not rebuild it; a fresh view starts empty and is filled on its first
        // state.
        if (container.childCount == 0) {
            val categories = state.filters.keys
            requireView().findViewById<LinearLayout>(R.id.frag_search_filters_ll_filters)
                .removeAllViews()

            categories.forEach { category ->
                val layout =
                    requireView().findViewById<LinearLayout>(R.id.frag_search_filters_ll_filters)
                // With a null root the inflater ignores the layout_* attributes on the item's
                // root, and addView then applies the container's default layout params.
                val view = layoutInflater.inflate(
                    R.layout.item_search_filter,
                    null,
                    false
                )

                view.findViewById<CheckBox>(R.id.item_search_filter_cb).apply {
                    text = category.name
                    // Each checkbox gets its own listener instance, bound to the category it
                    // shows.
                    setOnCheckedChangeListener(
                        FilterCheckListener(
                            this@SearchFiltersFragment,
                            category
                        )
                    )
                }
                layout.addView(view)
            }
        }

        // Only children that are CheckBox instances are synced; any other child is skipped, but
        // its position still counts toward the index.
        requireView().findViewById<LinearLayout>(R.id.frag_search_filters_ll_filters).children
            .forEachIndexed { index, view ->
                (view as? CheckBox)?.let { checkbox ->
                    val checked = state.filters.values.toList().getOrNull(index) == true
                    // A CheckBox calls its change listener when setChecked changes the value, so
                    // state-driven changes also reach FilterCheckListener; the guard leaves boxes
                    // that already match untouched.
                    if (checked != checkbox.isChecked)
                        checkbox.isChecked = checked
                }
            }

        requireView().findViewById<ProgressBar>(R.id.frag_search_filters_pb).visibility =
            if (state.filtersLoading) View.VISIBLE else View.GONE

        // When loading has failed, the progress bar and the content are both hidden.
        val hasContent = !state.filtersLoading && !state.loadingFailed
        requireView().findViewById<Group>(R.id.frag_search_filters_group_content).visibility =
            if (hasContent) View.VISIBLE else View.GONE
        requireView().findViewById<LinearLayout>(R.id.frag_search_filters_ll_filters).visibility =
            if (hasContent) View.VISIBLE else View.GONE
    }

    override fun applyInsetPadding(
        view: View,
        windowInsets: WindowInsetsCompat,
        initialPadding: Rect
    ): WindowInsetsCompat {
        val bottomInset = windowInsets.systemWindowInsetBottom

        // Looks up the platform navigation bar dimension by name; the id is 0 when it is not
        // found, and the height then falls back to 0.
        val navigationBarResId = requireActivity().run {
            resources.getIdentifier("navigation_bar_height", "dimen", "android")
        }
        val navigationBarHeight = requireActivity().run {
            if (navigationBarResId > 0) resources.getDimensionPixelSize(navigationBarResId) else 0
        }


        // A bottom inset larger than the navigation bar, for example 900px against 126px while the
        // keyboard is open, sets only the top padding and keeps the existing bottom padding;
        // otherwise the base class handles all the padding.
        if (bottomInset > navigationBarHeight) {
            // For example, a 63px status bar plus a 16px initial top padding gives a top padding
            // of 79px.
            val topInset = windowInsets.systemWindowInsetTop + initialPadding.top
            view.setPadding(
                view.paddingLeft,
                topInset,
                view.paddingRight,
                view.paddingBottom
            )
        } else {
            super.applyInsetPadding(view, windowInsets, initialPadding)
        }
        // The insets are returned unconsumed in both branches.
        return windowInsets
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.frag_search_filters, container, false)
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    override fun initialize() {
        // Fills factoryProvider through the app's root component.
        AppRegistry.rootComponent.inject(factoryProvider)
    }

    override fun getInitialActions(): List<Flow<SearchFilterAction>> {
        // requireView throws if this runs before the view exists, so it can only be called once
        // the layout is inflated.
        val closeButtonClick = requireView().findViewById<View>(R.id.frag_search_filters_iv_close).clicks()
        val applyButtonClick = requireView().findViewById<View>(R.id.frag_search_filters_btn_apply).clicks()
        val resetButtonClick = requireView().findViewById<View>(R.id.frag_search_filters_tv_reset).clicks()

        val closeActionsFlow = CloseActionFlow(closeButtonClick)
        val applyActionsFlow = ApplyActionFlow(applyButtonClick)
        val resetActionsFlow = ResetActionFlow(resetButtonClick)


        return listOf(
            closeActionsFlow,
            applyActionsFlow,
            resetActionsFlow
        )
    }

    /**
     * A cold adapter: each collect subscribes to the click flow, and the inner collector emits one
     * DismissAction for every click.
     */
    class CloseActionFlow(
        private val flow: Flow<Unit>,
    ) : Flow<SearchFilterAction.DismissAction> {
        override suspend fun collect(collector: FlowCollector<SearchFilterAction.DismissAction>) {

            flow.collect(CloseActionCollector(collector))

        }

        class CloseActionCollector(
            private val collector: FlowCollector<SearchFilterAction.DismissAction>,
        ) : FlowCollector<Unit> {
            override suspend fun emit(value: Unit) {
                collector.emit(SearchFilterAction.DismissAction)
            }
        }
    }

    /**
     * Same pattern as CloseActionFlow, emitting ApplyFiltersAction for each click on the apply
     * button.
     */
    class ApplyActionFlow(
        private val flow: Flow<Unit>,
    ) : Flow<SearchFilterAction.ApplyFiltersAction> {
        override suspend fun collect(collector: FlowCollector<SearchFilterAction.ApplyFiltersAction>) {

            flow.collect(ApplyActionCollector(collector))

        }

        class ApplyActionCollector(
            private val collector: FlowCollector<SearchFilterAction.ApplyFiltersAction>,
        ) : FlowCollector<Unit> {
            override suspend fun emit(value: Unit) {
                collector.emit(SearchFilterAction.ApplyFiltersAction)
            }
        }
    }

    /**
     * Same pattern again, emitting ClearFiltersAction for each click on the reset text.
     */
    class ResetActionFlow(
        private val flow: Flow<Unit>,
    ) : Flow<SearchFilterAction.ClearFiltersAction> {
        override suspend fun collect(collector: FlowCollector<SearchFilterAction.ClearFiltersAction>) {

            flow.collect(ResetActionCollector(collector))

        }

        class ResetActionCollector(
            private val collector: FlowCollector<SearchFilterAction.ClearFiltersAction>,
        ) : FlowCollector<Unit> {
            override suspend fun emit(value: Unit) {
                collector.emit(SearchFilterAction.ClearFiltersAction)
            }
        }
    }
}

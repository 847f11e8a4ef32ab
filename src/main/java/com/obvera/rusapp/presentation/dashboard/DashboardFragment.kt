/*
 * Shows the dashboard screen as a Redux-style fragment: user gestures are turned into
 * DashboardAction values sent to DashboardVM, and each DashboardState it emits is drawn by
 * switching the progress bar, list, error view and swipe-refresh. The adapter is built once per
 * fragment instance, attached to each new RecyclerView in onViewCreated and detached in
 * onDestroyView. Views are looked up on every access through requireView, so they can only be used
 * while the view exists.
 */
package com.obvera.rusapp.presentation.dashboard

import android.graphics.Rect
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import androidx.core.view.WindowInsetsCompat
import androidx.core.view.updatePadding
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.RecyclerView
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import com.obvera.rusapp.common.extensions.clicks
import com.obvera.rusapp.common.extensions.getPadding
import com.obvera.rusapp.common.extensions.gone
import com.obvera.rusapp.common.extensions.setVisible
import com.obvera.rusapp.common.extensions.throttleFirst
import app.redux.effects.ReduxFragment
import com.obvera.rusapp.common.extensions.updates
import app.ui.toolbar.showErrorToast
import app.model.App
import app.model.Banner
import app.di.component.AppRegistry
import com.obvera.rusapp.common.presentation.error.ErrorView
import app.dashboard.DashboardAction
import app.dashboard.DashboardEffect
import app.dashboard.DashboardState
import app.dashboard.DashboardVM
import app.dashboard.adapter.DashboardAdapter
import com.obvera.applist.R
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class DashboardFragment :
    ReduxFragment<DashboardState, DashboardAction, DashboardVM>() {

    override val vmClass = DashboardVM::class.java

    private lateinit var dashboardAdapter: DashboardAdapter
    /**
     * Bottom padding from the layout, read in onViewCreated; applyInsetPadding adds the system
     * inset to this fixed value, so repeated inset passes do not stack.
     */
    private lateinit var initialRvPadding: Rect

    /**
     * Each getter runs findViewById on every access, and requireView throws if the view is absent.
     */
    private val frag_dashboard_srl get() = requireView().findViewById<SwipeRefreshLayout>(R.id.frag_dashboard_srl)
    private val frag_dashboard_pb get() = requireView().findViewById<View>(R.id.frag_dashboard_pb)
    private val frag_dashboard_rv_content get() = requireView().findViewById<RecyclerView>(R.id.frag_dashboard_rv_content)
    private val frag_dashboard_error_view get() = requireView().findViewById<ErrorView>(R.id.frag_dashboard_error_view)

    override fun initialize() {
        AppRegistry.rootComponent.inject(factoryProvider)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? =
        inflater.inflate(R.layout.frag_dashboard, container, false)

    override fun onStateChanged(state: DashboardState) {
        // Separates the first load from a pull-to-refresh. For example, isLoading=true and
        // isRefreshing=false gives initLoading true: spinner shown, list hidden, swipe disabled.
        // With isRefreshing=true, initLoading is false: the list stays visible and the swipe
        // indicator spins.
        val initLoading = state.isLoading && !state.isRefreshing
        frag_dashboard_srl.apply {
            isEnabled = initLoading.not() && state.errorDto == null
            isRefreshing = state.isLoading && state.isRefreshing
        }
        // Items are replaced only after loading ends, so old content stays visible during a
        // refresh; notifyDataSetChanged rebinds every row.
        if (state.isLoading.not()) {
            dashboardAdapter.apply {
                items = state.viewItems
                notifyDataSetChanged()
            }
        }
        frag_dashboard_pb.setVisible(initLoading)
        frag_dashboard_rv_content.setVisible(initLoading.not() && state.errorDto == null)
        view?.findViewById<ImageView>(R.id.view_toolbar_logo_iv_search)?.isEnabled = initLoading.not()
        // A non-null errorDto goes to the error view; otherwise the error view is hidden.
        state.errorDto?.let {
            frag_dashboard_error_view.setError(it)
        } ?: run {
            frag_dashboard_error_view.gone()
        }
    }

    override fun handleEffect(effect: Any) {
        super.handleEffect(effect)
        // Completed stops the refresh indicator directly, even if no new state arrives.
        when (effect) {
            is DashboardEffect.Completed -> frag_dashboard_srl.isRefreshing = false
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        initialRvPadding = frag_dashboard_rv_content.getPadding()
        // The adapter outlives view recreation, so the listeners and adapter are built only on the
        // first view.
        if (::dashboardAdapter.isInitialized.not()) {
            // Taps pass through throttleFirst with a 500 ms window on lifecycleScope; empty
            // identifiers become null before OpenLink is sent.
            val appClickListener = throttleFirst<App>(500L, lifecycleScope) {
                viewModel.dispatch(DashboardAction.OpenLink(
                    packageName = it.packageName.takeIf { it.isNotEmpty() },
                    appStoreId = it.appStoreId.takeIf { it.isNotEmpty() }
                ))
            }
            val bannerClickListener = throttleFirst<Banner>(500L, lifecycleScope) { banner ->
                if (banner.packageName.isNullOrBlank()) {
                    showErrorToast(errorMsgRes = R.string.common_error_title)
                } else {
                    viewModel.dispatch(DashboardAction.OpenLink(
                        banner.packageName, banner.appStoreId
                    ))
                }
            }
            dashboardAdapter = DashboardAdapter(
                topCategoryAppClickListener = appClickListener,
                topCategoryAllButtonClickListener = {
                    viewModel.dispatch(DashboardAction.ClickCategory(it))
                },
                onCategoryClickListener = {
                    viewModel.dispatch(DashboardAction.ClickCategory(it))
                },
                bannerClickListener = bannerClickListener,
            )
        }
        frag_dashboard_rv_content.adapter = dashboardAdapter
    }

    /**
     * Swipe gestures become Reload and search-icon clicks become ClickSearch; the base class takes
     * these flows as its action sources.
     */
    override fun getInitialActions(): List<Flow<DashboardAction>> {
        return listOf(
            frag_dashboard_srl.updates().map { DashboardAction.Reload },
            requireView().findViewById<View>(R.id.view_toolbar_logo_iv_search).clicks().map { DashboardAction.ClickSearch }
        )
    }

    override fun applyInsetPadding(view: View, insets: WindowInsetsCompat, paddings: Rect): WindowInsetsCompat {
        // The top inset plus paddings.top sets both the top padding and the start of the refresh
        // indicator. For example, inset 24, paddings.top 0 and a swipe_to_refresh_end of 64 move
        // the indicator from 24 to 88.
        view.updatePadding(top = insets.systemWindowInsetTop + paddings.top)
        frag_dashboard_srl.setProgressViewOffset(
            true,
            insets.systemWindowInsetTop + paddings.top,
            resources.getDimensionPixelSize(R.dimen.swipe_to_refresh_end) + insets.systemWindowInsetTop
        )

        frag_dashboard_rv_content.updatePadding(
            bottom = insets.systemWindowInsetBottom + initialRvPadding.bottom
        )

        frag_dashboard_error_view.updatePadding(
            bottom = insets.systemWindowInsetBottom
        )
        return insets
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Detaching keeps the retained adapter from holding on to the destroyed RecyclerView.
        frag_dashboard_rv_content.adapter = null
    }

}

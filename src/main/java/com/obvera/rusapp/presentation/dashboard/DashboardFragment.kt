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
import app.client.core.common.extensions.clicksOf
import app.client.core.common.extensions.getInitialPadding
import app.client.core.common.extensions.setGone
import app.client.core.common.extensions.setVisible
import app.client.core.common.extensions.throttleFirst
import app.redux.effects.ReduxFragment
import app.client.core.common.redux.updates
import app.client.core.common.ui.showFragmentErrorSnackbar
import app.model.App
import app.model.Banner
import app.client.core.di.rootComponent
import app.dashboard.DashboardAction
import app.dashboard.DashboardEffect
import app.dashboard.DashboardState
import app.dashboard.DashboardVM
import app.dashboard.adapter.DashboardAdapter
import com.obvera.applist.R
import kotlinx.android.synthetic.main.frag_dashboard.*
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map

internal class DashboardFragment :
    ReduxFragment<DashboardState, DashboardAction, DashboardVM>() {

    override val vmClass = DashboardVM::class.java

    private lateinit var dashboardAdapter: DashboardAdapter
    private lateinit var initialRvPadding: Rect

    override fun initialize() {
        rootComponent.inject(dependencyHolder)
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, state: Bundle?): View? =
        inflater.inflate(R.layout.frag_dashboard, container, false)

    override fun onStateChanged(state: DashboardState) {
        // Initial load shows the progress bar; a pull-to-refresh load keeps the list visible and
        // shows only the swipe spinner.
        val initLoading = state.isLoading && !state.isRefreshing
        frag_dashboard_srl.apply {
            // Swipe-to-refresh is disabled during the initial load and while an error is shown.
            isEnabled = initLoading.not() && state.errorDto == null
            isRefreshing = state.isLoading && state.isRefreshing
        }
        // While loading, the previous items stay on screen instead of being cleared.
        if (state.isLoading.not()) {
            dashboardAdapter.apply {
                items = state.viewItems
                notifyDataSetChanged()
            }
        }
        frag_dashboard_pb.setVisible(initLoading)
        frag_dashboard_rv_content.setVisible(initLoading.not() && state.errorDto == null)
        view?.findViewById<ImageView>(R.id.view_toolbar_logo_iv_search)?.isEnabled = initLoading.not()
        state.errorDto?.let {
            frag_dashboard_error_view.setError(it)
        } ?: run {
            frag_dashboard_error_view.setGone()
        }
    }

    override fun handleEffect(effect: Any) {
        super.handleEffect(effect)
        when (effect) {
            is DashboardEffect.Completed -> frag_dashboard_srl.isRefreshing = false
        }
    }

    override fun onViewCreated(view: View, state: Bundle?) {
        super.onViewCreated(view, state)
        // The layout's own padding is kept so that the bottom inset is added to it once rather
        // than piling up on repeated inset passes.
        initialRvPadding = frag_dashboard_rv_content.getInitialPadding()
        // The adapter outlives the view, so it is built once per fragment instance and only
        // reattached when the view is recreated.
        if (::dashboardAdapter.isInitialized.not()) {
            // Taps within 500 ms are dropped, and empty package names or store ids are sent as
            // null.
            val appClickLogger = throttleFirst<App>(500L, lifecycleScope) {
                viewModel.dispatch(DashboardAction.OpenLink(
                    packageName = it.packageName.takeIf { it.isNotEmpty() },
                    appStoreId = it.appStoreId.takeIf { it.isNotEmpty() }
                ))
            }
            val bannerClickLogger = throttleFirst<Banner>(500L, lifecycleScope) { banner ->
                if (banner.packageName.isNullOrBlank()) {
                    showFragmentErrorSnackbar(titleRes = R.string.common_error_title)
                } else {
                    viewModel.dispatch(DashboardAction.OpenLink(
                        banner.packageName, banner.appStoreId
                    ))
                }
            }
            dashboardAdapter = DashboardAdapter(
                itemClickLogger = appClickLogger,
                appClickLogger = {
                    viewModel.dispatch(DashboardAction.ClickCategory(it))
                },
                categoryClickLogger = {
                    viewModel.dispatch(DashboardAction.ClickCategory(it))
                },
                bannerClickLogger = bannerClickLogger,
            )
        }
        frag_dashboard_rv_content.adapter = dashboardAdapter
    }

    override fun actionFlows(): List<Flow<DashboardAction>> {
        return listOf(
            frag_dashboard_srl.updates().map { DashboardAction.Reload },
            requireView().findViewById<View>(R.id.view_toolbar_logo_iv_search).clicksOf().map { DashboardAction.ClickSearch }
        )
    }

    override fun applyInsetPadding(view: View, insets: WindowInsetsCompat, paddings: Rect): WindowInsetsCompat {
        view.updatePadding(top = insets.systemWindowInsetTop + paddings.top)
        // The spinner starts below the status bar inset and travels to the dimension value plus
        // that inset.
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
        // Insets are returned unconsumed.
        return insets
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // The adapter is kept across view recreation, so it is detached here to drop its link to
        // the destroyed RecyclerView.
        frag_dashboard_rv_content.adapter = null
    }

}

/*
 * Dashboard actions, each a reducer from an old DashboardState to a new one. The base reduce
 * returns the state unchanged, so click and link actions only start side effects in DashboardVM.
 * Loading, reload and error actions adjust the loading flags and the error. ContentLoaded builds
 * the item list again from scratch.
 */
package app.dashboard

import app.dashboard.topcategory.model.CarouselViewItem
import app.dashboard.topcategory.model.CategoryViewItem
import app.dashboard.topcategory.model.HeaderViewItem
import app.dashboard.topcategory.model.TopCategoryViewItem
import app.model.AppCategory
import app.redux.effects.Reducer
import g.g.a.b.l.error.ErrorDto
import com.obvera.applist.R

sealed class DashboardAction : Reducer<DashboardState> {

    override fun reduce(oldState: DashboardState) = oldState

    /**
     * Only marks the screen as loading; the requests themselves start in DashboardVM.dispatch.
     * initialLoad is read there to decide whether to show the error toast.
     */
    data class LoadContentAction(val initialLoad: Boolean = false) : DashboardAction() {

        override fun reduce(oldState: DashboardState) = oldState.copy(
            isLoading = true,
        )

    }

    class ContentLoaded(
        val categories: List<AppCategory>,
        val topCategories: List<AppCategory>,
        val carousel: List<CarouselViewItem>
    ) : DashboardAction() {

        /**
         * Builds one flat list in a fixed order: the carousel, then the top-categories header and
         * its items, then the all-categories header and its items. A section is left out when its
         * input is empty. For example, with no carousel, one top category and two categories, the
         * list is Header(top, middle margin), TopCategory, Header(all, large margin), Category,
         * Category.
         */
        override fun reduce(oldState: DashboardState): DashboardState {
            val items = mutableListOf<Any>()
            if (carousel.isNotEmpty()) {
                items.addAll(carousel)
            }
            if (topCategories.isNotEmpty()) {
                items.addAll(
                    listOf(
                        HeaderViewItem(
                            title = R.string.dashboard_header_item_top_categories,
                            topPadding =
                                if (carousel.isEmpty()) R.dimen.default_middle_margin else R.dimen.default_large_margin,
                        )
                    )
                )
                items.addAll(topCategories.map { TopCategoryViewItem(it, it.apps) })
            }
            if (categories.isNotEmpty()) {
                items.addAll(
                    listOf(
                        HeaderViewItem(
                            topPadding =
                                if (carousel.isNotEmpty() || topCategories.isNotEmpty())
                                    R.dimen.default_large_margin
                                else
                                    R.dimen.default_middle_margin,
                            title = R.string.dashboard_header_item_all_categories,
                            bottomPadding = R.dimen.default_small_middle_margin
                        )
                    )
                )
                items.addAll(categories.map { CategoryViewItem(it) })
            }
            // A fresh state rather than a copy, so isLoading, isRefreshing and errorDto go back to
            // their defaults and any earlier error is cleared.
            return DashboardState(viewItems = items)
        }

    }

    data class ShowError(val dto: ErrorDto) : DashboardAction() {

        /**
         * Clears both loading flags so the spinners stop, and keeps the current viewItems.
         */
        override fun reduce(oldState: DashboardState) = oldState.copy(
            isLoading = false,
            isRefreshing = false,
            errorDto = dto,
        )

    }

    /**
     * This action and the next three keep the base reduce, so the state does not change.
     */
    object ClickSearch : DashboardAction()

    data class ClickCategory(val category: AppCategory) : DashboardAction()

    data class ClickAboutApp(val packageName: String? = null) : DashboardAction()

    class OpenLink(val packageName: String?, val appStoreId: String?) : DashboardAction()

    object Reload : DashboardAction() {

        /**
         * Sets both flags; DashboardVM then dispatches LoadContentAction to do the actual loading.
         */
        override fun reduce(oldState: DashboardState) = oldState.copy(
            isLoading = true,
            isRefreshing = true,
        )

    }

}

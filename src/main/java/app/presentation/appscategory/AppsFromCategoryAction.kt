/*
 * Actions for the apps-from-category screen, where each action is also its own reducer over
 * AppsFromCategoryState. The base reduce returns the old state unchanged, so actions without an
 * override (InitCategoryOnError, ClickApp, OpenSearch, Reload) only trigger side effects in the
 * view model's dispatch. The overriding actions store the category or set the load-error and
 * first-load flags.
 */
package app.presentation.appscategory

import app.model.App
import app.model.AppCategory
import app.redux.effects.Reducer
import com.obvera.rusapp.data.network.AppsPageData

internal sealed class AppsFromCategoryAction : Reducer<AppsFromCategoryState> {

    override fun reduce(oldState: AppsFromCategoryState) = oldState

    /**
     * force is passed on as forceReload when the view model requests the paging flow; Reload
     * dispatches this with force set to true.
     */
    data class InitCategory(val category: AppCategory, val force: Boolean = false) : AppsFromCategoryAction() {
        override fun reduce(oldState: AppsFromCategoryState) = oldState.copy(
            category = category,
        )
    }
    data class InitCategoryOnError(val appsPageData: AppsPageData) : AppsFromCategoryAction()

    data class ClickApp(val app: App) : AppsFromCategoryAction()

    object OpenSearch : AppsFromCategoryAction()

    object ResetCategory : AppsFromCategoryAction() {
        override fun reduce(oldState: AppsFromCategoryState) = oldState.copy(
            loadPageError = false,
            isLoadingForTheFirstTime = false
        )
    }
    object Reload : AppsFromCategoryAction()

    object ResetFirstLoad : AppsFromCategoryAction() {
        override fun reduce(oldState: AppsFromCategoryState) = oldState.copy(
            loadPageError = false,
        )
    }

    object ShowLoadPageError : AppsFromCategoryAction() {
        override fun reduce(oldState: AppsFromCategoryState) = oldState.copy(
            loadPageError = true,
        )
    }

    object ShowInfoDialog : AppsFromCategoryAction() {
        override fun reduce(oldState: AppsFromCategoryState) = oldState.copy(
            loadPageError = false,
            isLoadingForTheFirstTime = true
        )
    }
}

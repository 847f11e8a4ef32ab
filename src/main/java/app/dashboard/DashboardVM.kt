/*
 * Store that loads the dashboard content and turns UI actions into navigation and messages.
 * dispatch first passes each action to super.dispatch, then runs side effects chosen by the
 * action's type. LoadContentAction starts a coroutine that makes three requests and then
 * dispatches either ShowError or ContentLoaded, and finally sends Completed. A reload happens on
 * init, on Reload, on the error button and after a confirmed result, and each one dispatches
 * LoadContentAction.
 */
package app.dashboard

import androidx.lifecycle.viewModelScope
import app.dashboard.DashboardAction.ClickAboutApp
import app.dashboard.DashboardAction.ClickCategory
import app.dashboard.DashboardAction.ClickSearch
import app.dashboard.DashboardAction.ContentLoaded
import app.dashboard.DashboardAction.LoadContentAction
import app.dashboard.DashboardAction.OpenLink
import app.dashboard.DashboardAction.Reload
import app.dashboard.DashboardAction.ShowError
import app.dashboard.DashboardEffect.ConfirmedResult
import app.presentation.appscategory.AppsFromCategoryDto
import app.dashboard.topcategory.model.CarouselViewItem
import app.redux.effects.NavigateEffect
import app.redux.effects.OpenAppGalleryOrGooglePlayEffect
import app.redux.effects.OpenGooglePlayEffect
import app.redux.effects.Reducer
import app.redux.effects.Store
import app.redux.effects.ToastErrorViewEffect
import g.g.a.b.l.error.ErrorDto
import app.di.util.ClickEffect
import apps.interactor.AppsInteractorContract
import com.obvera.applist.R
import kotlinx.coroutines.launch

class DashboardVM(val interactor: AppsInteractorContract) : Store<DashboardState>() {

    /**
     * Starts as loading because init dispatches the first load right away.
     */
    override fun initialState() = DashboardState(
        viewItems = listOf(),
        isLoading = true,
    )

    override fun init(state: DashboardState?) {
        super.init(state)
        // Passing true keeps the error toast hidden on the first load.
        dispatch(LoadContentAction(true))
    }

    /**
     * Any parcelable inside a ClickEffect is sent on as an effect. The content is reloaded only
     * when the key matches LoadContentAction's class name and that parcelable is ConfirmedResult.
     */
    override fun onResult(key: String, result: Any?) {
        (result as? ClickEffect)?.parcelable?.let { sendEffect(it) }
        if (key == LoadContentAction::class.java.name
            && (result as? ClickEffect)?.parcelable is ConfirmedResult
        ) {
            dispatch(LoadContentAction())
        }
    }

    override fun dispatch(action: Reducer<DashboardState>) {
        super.dispatch(action)
        if (action is LoadContentAction) {
            viewModelScope.launch {
                // The requests run one after another. runCatching turns a thrown exception into
                // null so the remaining requests still run, and a null response never counts as
                // fromError in hasError.
                val categoriesResponse = runCatching { interactor.loadAppCategories(false) }.getOrNull()
                val topCategoriesResponse = runCatching { interactor.loadTopCategories() }.getOrNull()
                val bannersResponse = runCatching { interactor.loadAppsBanners() }.getOrNull()
                // The error toast is shown only when every request reports an error
                val hasError = categoriesResponse?.fromError == true &&
                               topCategoriesResponse?.fromError == true &&
                               bannersResponse?.fromError == true
                val categories = categoriesResponse?.body.orEmpty()
                val topCategories =
                    topCategoriesResponse?.body?.filter { it.apps.isNotEmpty() }.orEmpty()
                val carousel =
                    listOf(CarouselViewItem(bannersResponse?.body))
                        .filter { !it.banners.isNullOrEmpty() }
                // The toast appears only on reloads, never on the initial load.
                if (hasError && !action.initialLoad) {
                    sendEffect(
                        ToastErrorViewEffect(messageResId = R.string.common_error_title)
                    )
                }
                // When all three sections are empty, the error screen is shown and its button
                // dispatches a fresh LoadContentAction. If any single section has content,
                // ContentLoaded shows it instead.
                if (categories.isEmpty() && topCategories.isEmpty() && carousel.isEmpty()) {
                    dispatch(
                        ShowError(
                            ErrorDto(
                                titleResId = R.string.frag_info_title,
                                descriptionResId = R.string.frag_info_description,
                                primaryBtnTextResId = R.string.frag_info_btn_text,
                                primaryButtonClickAction = { dispatch(LoadContentAction()) }
                            )
                        )
                    )
                } else {
                    dispatch(ContentLoaded(categories, topCategories, carousel))
                }
                // Sent after either outcome, once the state has been updated.
                sendEffect(DashboardEffect.Completed)
            }
        } else if (action is OpenLink) {
            showMessage(OpenAppGalleryOrGooglePlayEffect(action.packageName, action.appStoreId))
        } else if (action is ClickSearch) {
            navigate(R.id.action_dashboardFragment_to_searchFragment)
        } else if (action is ClickCategory) {
            val (category) = action
            // The selected category is passed as navigation arguments to the category screen.
            val appsFromCategoryDto = AppsFromCategoryDto(category = category)
            sendEffect(
                NavigateEffect(
                    destinationId = R.id.action_dashboardFragment_to_appsFromCategoryFragment,
                    args = appsFromCategoryDto
                )
            )
        } else if (action is ClickAboutApp) {
            val (packageName) = action
            showMessage(OpenGooglePlayEffect(packageName = packageName!!))
        } else if (action is Reload) {
            // The flags were already set by Reload's reducer in super.dispatch; this starts the
            // requests, and because initialLoad is false an error toast can appear.
            dispatch(LoadContentAction())
        }
    }

}

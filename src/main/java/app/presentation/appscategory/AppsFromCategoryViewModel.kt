/*
 * Store for the apps-from-category screen that runs side effects for dispatched actions after the
 * base dispatch has handled them. Category loads request a paging flow from the interactor with an
 * empty query and forward each emission as a paging-data view effect. collectLatest cancels
 * handling of an older emission when a newer one arrives. Clicks, search and the info dialog map
 * to message, navigation and error calls.
 */
package app.presentation.appscategory

import androidx.lifecycle.viewModelScope
import apps.interactor.AppsInteractorContract
import app.redux.effects.OpenAppGalleryOrGooglePlayEffect
import app.redux.effects.Reducer
import app.redux.effects.Store
import g.g.a.b.l.error.ErrorDto
import app.search.init.SearchViewEffect
import com.obvera.applist.R
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

internal class AppsFromCategoryViewModel(
    private val appsInteractor: AppsInteractorContract
) : Store<AppsFromCategoryState>() {

    override fun initialState() = AppsFromCategoryState()

    override fun dispatch(action: Reducer<AppsFromCategoryState>) {
        super.dispatch(action)
        when (action) {
            is AppsFromCategoryAction.InitCategory -> {
                viewModelScope.launch {
                    // Loading waits until InitCategory's reduce has stored a category; if there is
                    // none, the coroutine ends without a request.
                    val categoryId = state.value.category?.id ?: return@launch

                    appsInteractor.getAppsPagingFlow("", listOf(categoryId), forceReload = action.force).collectLatest {
                        sendEffect(SearchViewEffect.InitPagingDataViewEffect(it))
                    }
                }
            }
            is AppsFromCategoryAction.InitCategoryOnError->{
                viewModelScope.launch {
                    // The request stops here if no category is stored, but it is built from the
                    // given page data rather than from the category id.
                    state.value.category?:return@launch
                    appsInteractor.getAppsPagingFlow("", appsPageData = action.appsPageData).collectLatest {
                        sendEffect(SearchViewEffect.InitPagingDataViewEffect(it))
                    }
                }
            }
            is AppsFromCategoryAction.ClickApp -> {
                // Empty strings become null, so the effect receives either a usable identifier or
                // none.
                val packageName = if (action.app.packageName.isNotEmpty()) action.app.packageName else null
                val appStoreId = if (action.app.appStoreId.isNotEmpty()) action.app.appStoreId else null

                showMessage(
                    OpenAppGalleryOrGooglePlayEffect(packageName, appStoreId)
                )
            }
            is AppsFromCategoryAction.OpenSearch -> {
                navigate(R.id.action_recommendedAppsFragment_to_searchFragment)
            }
            is AppsFromCategoryAction.ShowInfoDialog -> {
                // The dialog's primary button dispatches InitCategory again without force, which
                // repeats the normal load for the stored category.
                showError(
                    ErrorDto(
                        titleResId = R.string.frag_info_title,
                        descriptionResId = R.string.frag_info_description,
                        primaryBtnTextResId = R.string.frag_info_btn_text,
                        primaryButtonClickAction = {
                            dispatch(AppsFromCategoryAction.InitCategory(state.value.category!!))
                        }
                    )
                )
            }
            is AppsFromCategoryAction.Reload -> {
                state.value.category?.let{
                    // Unlike the dialog retry, this passes force = true, which reaches the
                    // interactor as forceReload; nothing is dispatched when no category is stored.
                    dispatch(AppsFromCategoryAction.InitCategory(it, true))
                }
            }
        }
    }
}

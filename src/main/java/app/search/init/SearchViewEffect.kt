/*
 * Effects sent to the view, here a PagingData for the list.
 */
package app.search.init

import androidx.paging.PagingData
import app.model.App

sealed class SearchViewEffect {
    data class InitPagingDataViewEffect(
        val pagingData: PagingData<App>
    ) : SearchViewEffect()
}

/*
 * Forwards a checkbox toggle for one fixed category to the fragment's view model as a CheckFilter
 * action.
 */
package app.search.filters

import android.widget.CompoundButton
import app.model.AppCategory
import com.obvera.rusapp.presentation.apps.searchFilters.SearchFiltersFragment

class FilterCheckListener(
    private val fragment: SearchFiltersFragment,
    private val filter: AppCategory
) : CompoundButton.OnCheckedChangeListener {

    /**
     * Dispatches the check change to the fragment's SearchFiltersVM.
     */
    override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
        // The button argument is unused; the category comes from the constructor.
        fragment.viewModel.dispatch(SearchFilterAction.CheckFilter(filter, checked))
    }
}

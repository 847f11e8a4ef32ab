package app.search.filters

import android.widget.CompoundButton
import app.model.AppCategory
import com.obvera.rusapp.presentation.apps.searchFilters.SearchFiltersFragment

class FilterCheckListener(
    private val fragment: SearchFiltersFragment,
    private val filter: AppCategory
) : CompoundButton.OnCheckedChangeListener {

    /**
     * Assumes the fragment's viewModel is a SearchFiltersVM. Anything else throws
     * ClassCastException.
     */
    override fun onCheckedChanged(button: CompoundButton?, checked: Boolean) {
        (fragment.viewModel as SearchFiltersVM).dispatch(SearchFilterAction.CheckFilter(filter, checked))
    }
}

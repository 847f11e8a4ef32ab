package app.dashboard.adapter

import app.model.App
import app.model.AppCategory
import app.model.Banner
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.obvera.applist.R
import g.e.a.g.b

/**
 * Each delegate matches its own item type. An item no delegate accepts makes the delegates manager
 * throw.
 */
class DashboardAdapter(
        topCategoryAppClickListener: (App) -> Unit,
        topCategoryAllButtonClickListener: (AppCategory) -> Unit,
        onCategoryClickListener: (AppCategory) -> Unit,
        bannerClickListener: (Banner) -> Unit,
) : ListDelegationAdapter<List<Any>>() {

    init {
        delegatesManager.apply {


            // View types follow the order delegates are added, and the first delegate that matches
            // wins.
            addDelegate(DashboardCarouselDelegate(bannerClickListener))
            addDelegate(b(
                R.layout.item_dashboard_header,
                HeaderItemMatcher,
                HeaderBindingInitializer,
                HeaderViewFactory,
            ))
            addDelegate(b(
                    R.layout.item_dashboard_app_category,
                    AppCategoryItemMatcher,
                    CategoryItemBinder(onCategoryClickListener),
                    CategoryViewFactory))
            addDelegate(TopCategoryAdapterDelegate(
                    topCategoryAppClickListener = topCategoryAppClickListener,
                    topCategoryAllButtonClickListener = topCategoryAllButtonClickListener
            ))
        }
    }
}

/*
 * Dashboard list adapter that sends each item to one of four delegates by the item's type:
 * carousel, header, app category or top category. The click callbacks passed to the constructor go
 * to the delegates that raise them. Items are supplied as a list of Any.
 */
package app.dashboard.adapter

import app.model.App
import app.model.AppCategory
import app.model.Banner
import com.hannesdorfmann.adapterdelegates4.ListDelegationAdapter
import com.obvera.applist.R
import com.hannesdorfmann.adapterdelegates4.dsl.adapterDelegate

class DashboardAdapter(
        topCategoryAppClickListener: (App) -> Unit,
        topCategoryAllButtonClickListener: (AppCategory) -> Unit,
        onCategoryClickListener: (AppCategory) -> Unit,
        bannerClickListener: (Banner) -> Unit,
) : ListDelegationAdapter<List<Any>>() {

    init {
        delegatesManager.apply {


            // A single carousel delegate instance serves the adapter and keeps its job and
            // listener state in its own fields.
            addDelegate(DashboardCarouselDelegate(bannerClickListener))
            // Header and category rows use the DSL delegate builder, which takes a layout, a
            // matcher, a view factory and an initializer.
            addDelegate(adapterDelegate<Any, Any>(
                R.layout.item_dashboard_header,
                HeaderItemMatcher,
                HeaderViewFactory,
                HeaderBindingInitializer,
            ))
            addDelegate(adapterDelegate<Any, Any>(
                    R.layout.item_dashboard_app_category,
                    AppCategoryItemMatcher,
                    CategoryViewFactory,
                    CategoryItemBinder(onCategoryClickListener)))
            addDelegate(TopCategoryAdapterDelegate(
                    appClickListener = topCategoryAppClickListener,
                    allButtonClickListener = topCategoryAllButtonClickListener
            ))
        }
    }
}

/*
 * The tests work on the app's own interactor and DashboardVM rather than on views: what the
 * mappers keep and in which order from edited catalogue data, how ContentLoaded builds the
 * dashboard's view items, and when a reload sends the error snackbar. The snackbar test stops the
 * server and ages rows of the cacheMap table directly, so the loads fall back to cached answers.
 */
package com.obvera.rusapp.dashboard

import app.dashboard.DashboardAction
import app.dashboard.DashboardEffect
import app.dashboard.DashboardState
import app.dashboard.DashboardVM
import app.dashboard.topcategory.model.CarouselViewItem
import app.dashboard.topcategory.model.CategoryViewItem
import app.dashboard.topcategory.model.HeaderViewItem
import app.dashboard.topcategory.model.TopCategoryViewItem
import app.di.AppComponentHolder
import app.di.AppComponentImpl
import app.di.component.AppRegistry
import app.model.AppCategory
import app.redux.effects.ToastErrorViewEffect
import com.google.gson.JsonArray
import com.google.gson.JsonParser
import com.obvera.applist.R
import com.obvera.rusapp.AppRunner
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

@RunWith(RobolectricTestRunner::class)
class DashboardRulesTest : AppRunner() {

    /**
     * This is a getter, so each use asks the provider again.
     */
    private val interactor get() = AppRegistry.rootComponent.appsInteractorProvider.get()

    /** Valid ones in order: 5 banners, 3 top categories of 3 apps, all categories with apps. */
    @Test
    fun mappersKeepValidItemsInOrderWithinTheirLimits() {
        // App 20's banner gets a blank background and the lowest order of the five added, so it
        // checks that an invalid banner is dropped even where it would sort first.
        serve { data ->
            listOf(2 to 9, 3 to 8, 4 to 7, 5 to 0, 20 to -1).forEach { (app, order) ->
                val background = if (app == 20) " " else "http://127.0.0.1/b.png"
                data.getAsJsonArray("banners").add(JsonParser.parseString(
                    """{"id": ${10 + app}, "order": $order, "backgroundImageUrl": "$background", "textColor": "#000000", "appId": $app}"""))
            }
            // Both added top categories have negative orders, yet the result still has exactly
            // three entries.
            data.getAsJsonArray("topCategories").apply {
                add(JsonParser.parseString("""{"categoryId": 6, "order": -2}"""))
                add(JsonParser.parseString("""{"categoryId": 4, "order": -1}"""))
            }
            val categories = data.getAsJsonArray("categories")
            // Serving the categories in reversed order checks that the mapper orders them itself
            // instead of keeping the order it was served.
            data.add("categories", JsonArray().apply { categories.reversed().forEach(::add) })
        }
        // The body!! fails the test if any of the three loads came back without a body.
        val (banners, tops, categories) = runBlocking {
            interactor.run { Triple(loadAppsBanners().body!!, loadTopCategories().body!!, loadAppCategories(false).body!!) }
        }
        assertEquals(listOf("Mail", "Notes", "Chess", "Offline Maps", "Doc Scanner"), banners.map { it.appName })
        assertEquals(listOf("Travel", "Games", "Productivity"), tops.map { it.name })
        assertEquals(listOf("Train Tickets", "Offline Maps", "Hotels"), tops[0].apps.map { it.name })
        assertEquals(listOf("Chess", "Sudoku", "Street Racer"), tops[1].apps.map { it.name })
        assertEquals(listOf("Productivity" to 5, "Games" to 6, "Education" to 4, "Travel" to 4), categories.map { it.name to it.appsNumber })
    }

    @Test
    fun contentLoadedListsBannersTopAndAllCategoriesAndEndsTheLoading() {
        val carousel = CarouselViewItem(emptyList())
        val top = AppCategory(1, 1, "Top", 1, "", emptyList())
        val all = top.copy(name = "All")
        val loading = DashboardState(emptyList(), isLoading = true, isRefreshing = true)
        // A state that was loading and refreshing comes back with the constructor's default flags,
        // so the reduce ends both; items go banner carousel, top header, top categories, all
        // header, categories.
        val full = DashboardAction.ContentLoaded(listOf(all), listOf(top), listOf(carousel)).reduce(loading)
        val allHeader = HeaderViewItem(R.string.dashboard_header_item_all_categories, R.dimen.default_small_middle_margin)
        assertEquals(DashboardState(listOf(
            carousel, HeaderViewItem(R.string.dashboard_header_item_top_categories), TopCategoryViewItem(top, top.apps),
            allHeader, CategoryViewItem(all),
        )), full)
        // without anything above it, a header gets the middle margin
        assertEquals(listOf(allHeader.copy(topPadding = R.dimen.default_middle_margin), CategoryViewItem(all)),
            DashboardAction.ContentLoaded(listOf(all), emptyList(), emptyList()).reduce(loading).viewItems)
    }

    /** Waits for the end of the next load; true when it sent the error snackbar. */
    private fun DashboardVM.load(action: DashboardAction? = null): Boolean {
        // The loop drains the effects channel with tryReceive on each idle pass until Completed
        // arrives, collecting everything sent on the way.
        val sent = mutableListOf<Any>()
        action?.let(::dispatch)
        idleUntil {
            generateSequence { effects.tryReceive().getOrNull() }.forEach { sent += it }
            DashboardEffect.Completed in sent
        }
        return ToastErrorViewEffect(messageResId = R.string.common_error_title) in sent
    }

    /**
     * Every cacheMap row except the named one gets timeS 0, which makes it look old; the default
     * "" matches every row with a non-empty name.
     */
    private fun staleCache(except: String = "") =
        (AppComponentHolder.component as AppComponentImpl).cacheDbProvider.get().openHelper.writableDatabase
            .execSQL("UPDATE cacheMap SET timeS = ? WHERE name != ?", arrayOf<Any>(0, except))

    /** Only a reload whose three answers all came from the cache after network errors sends the snackbar. */
    @Test
    fun errorSnackbarOnlyWhenAReloadIsAnsweredFromCacheForAllThreeAfterNetworkErrors() {
        val vm = DashboardVM(interactor).apply { init(null) }
        assertFalse(vm.load())
        // With the server stopped and only the banners entry left fresh, not all three answers
        // come from the cache after a network error, so no snackbar is sent.
        server.stop()
        staleCache(except = "BANNERS_REQUEST")
        assertFalse(vm.load(DashboardAction.Reload))
        staleCache()
        assertTrue(vm.load(DashboardAction.Reload))
        // a first load from the same cache shows its content without the snackbar
        val first = DashboardVM(interactor).apply { init(null) }
        assertFalse(first.load())
        assertEquals(vm.state.value, first.state.value)
    }
}

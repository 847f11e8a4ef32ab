/*
 * UI tests on a launched RootActivity against the catalogue server: the dashboard list and its
 * banners, banner auto-slide on phone and tablet layouts, navigation from categories, search and
 * the about action, and the error view's retry. The extension properties reach the decor view, the
 * dashboard RecyclerView and the current navigation destination id, and each test clicks views,
 * then idles until one of these changes.
 */
package com.obvera.rusapp.dashboard

import android.os.Looper
import android.view.View
import androidx.navigation.fragment.NavHostFragment
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager2.widget.ViewPager2
import app.dashboard.DashboardAction
import app.dashboard.DashboardVM
import app.redux.effects.ReduxFragment
import catalogue.CatalogueServer
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.obvera.applist.R
import com.obvera.rusapp.AppRunner
import com.obvera.rusapp.presentation.RootActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1800dp-mdpi")
class DashboardTest : AppRunner() {

    private val RootActivity.root get() = window.decorView
    private val RootActivity.content get() = root.findViewById<RecyclerView>(R.id.frag_dashboard_rv_content)
    /**
     * currentDestination!! throws if the navigation graph has not been set yet.
     */
    private val RootActivity.destination get() =
        (supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment).navController.currentDestination!!.id

    /** The texts of the dashboard list below the banner row. */
    private fun RootActivity.sections(): List<String> =
        (1 until content.childCount).flatMap { texts(content.getChildAt(it)) }

    @Test
    fun showsBannersTopAndAllCategoriesAndOpensTheTappedCategory() {
        val activity = launch().get()
        // The progress bar is checked right after launch, before the catalogue has answered.
        assertTrue(activity.root.findViewById<View>(R.id.frag_dashboard_pb).isShown)
        idleUntil { textView(activity.root, "Travel") != null }
        assertFalse(activity.root.findViewById<View>(R.id.frag_dashboard_pb).isShown)
        val pager = activity.content.getChildAt(0) as ViewPager2
        // Each banner page holds two texts, the name first, so the even indexes give the names; a
        // set is compared because the pager's laid-out pages need not follow the banner order.
        assertEquals(setOf("Notes", "Chess", "Offline Maps"), texts(pager).filterIndexed { i, _ -> i % 2 == 0 }.toSet())
        assertEquals("Notes", currentBanner(pager))
        assertEquals(
            listOf(
                "Top categories", "Games", "All", "Chess", "Top", "Sudoku", "Street Racer",
                "Productivity", "All", "Notes", "Free", "Tasks", "Calendar",
                "Education", "All", "Languages", "Top", "Maths Trainer", "World Atlas",
                "All categories", "Productivity", "5", "Games", "6", "Education", "4", "Travel", "4",
            ),
            activity.sections().filterNot { it.endsWith(".") } // without the apps' descriptions
        )
        // the banners slide by themselves, one page every few seconds
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertEquals("Chess", currentBanner(pager))

        (textView(activity.root, "Travel")!!.parent as View).performClick()
        idleUntil { activity.destination == R.id.appsFromCategoryFragment }
        assertEquals("Travel", activity.root.findViewById<CollapsingToolbarLayout>(R.id.view_toolbar_ctl).title)
    }

    private fun currentBanner(pager: ViewPager2): String {
        // ViewPager2's first child is its inner RecyclerView; the holder at currentItem is the
        // banner on screen, and its first text is the app name.
        val holder = (pager.getChildAt(0) as RecyclerView).findViewHolderForAdapterPosition(pager.currentItem)!!
        return texts(holder.itemView).first()
    }

    @Test
    fun searchIconAndAllOfATopCategoryOpenTheirScreens() {
        val activity = launchDashboard("Travel").get()
        activity.root.findViewById<View>(R.id.view_toolbar_logo_iv_search).performClick()
        idleUntil { activity.destination == R.id.searchFragment }
        activity.onBackPressedDispatcher.onBackPressed()
        idleUntil { activity.destination == R.id.dashboardFragment }
        // an app's about action opens its Google Play page
        val dashboard = (activity.supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment)
            .childFragmentManager.primaryNavigationFragment as ReduxFragment<*, *, *>
        (dashboard.viewModel as DashboardVM).dispatch(DashboardAction.ClickAboutApp("com.example.notes"))
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("market://details?id=com.example.notes", shadowOf(activity).nextStartedActivity.dataString)
        (textView(activity.root, "Games")!!.parent as View).findViewById<View>(R.id.item_top_category_tv_all).performClick()
        idleUntil { activity.destination == R.id.appsFromCategoryFragment }
        assertEquals("Games", activity.root.findViewById<CollapsingToolbarLayout>(R.id.view_toolbar_ctl).title)
    }

    @Test
    fun failedFirstLoadShowsErrorViewWhoseButtonLoadsAgain() {
        val port = server.baseUrl().substringAfterLast(':').trimEnd('/').toInt()
        server.stop()
        val activity = launch().get()
        idleUntil { textView(activity.root, "Try again") != null }
        assertTrue(texts(activity.root).containsAll(listOf("No connection", "Could not load data. Please try again later.")))
        // The restarted server reuses the same port, so the app's base URL reaches it again.
        server = CatalogueServer.start(port)
        textView(activity.root, "Try again")!!.performClick()
        idleUntil { textView(activity.root, "Travel") != null }
        assertNull(textView(activity.root, "No connection"))
    }

    @Test
    @Config(qualifiers = "sw600dp-w900dp-h1800dp-mdpi")
    fun tabletShowsBannersInAStripThatSlidesByItself() {
        val activity = launchDashboard("Travel").get()
        val strip = activity.content.getChildAt(0) as RecyclerView
        assertTrue(texts(strip).containsAll(listOf("Notes", "Chess", "Offline Maps")))
        // The pair is the first visible child's adapter position and left edge, so the check holds
        // whether the strip moves by whole items or by pixels.
        fun first() = strip.getChildAt(0).let { strip.getChildAdapterPosition(it) to it.left }
        val before = first()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(4))
        assertTrue(first() != before)
    }
}

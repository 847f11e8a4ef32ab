/*
 * Tests the category screen reached from the dashboard: opening Travel, tapping its apps,
 * searching from its toolbar and going back, reloading with the server down, and retrying a failed
 * first load. The last test skips the UI. It feeds a preloaded page through the apps interactor's
 * paging flow into a bare AsyncPagingDataDiffer and counts the items it ends with.
 */
package com.obvera.rusapp.apps

import android.os.Looper
import android.view.View
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.paging.AsyncPagingDataDiffer
import androidx.paging.CombinedLoadStates
import androidx.paging.LoadState
import androidx.recyclerview.widget.DiffUtil
import androidx.recyclerview.widget.ListUpdateCallback
import app.model.App
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import app.di.component.AppRegistry
import catalogue.CatalogueServer
import com.google.android.material.appbar.CollapsingToolbarLayout
import com.obvera.applist.R
import com.obvera.rusapp.AppRunner
import com.obvera.rusapp.data.network.AppData
import com.obvera.rusapp.data.network.AppsPageData
import com.obvera.rusapp.presentation.RootActivity
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.MainScope
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1800dp-mdpi")
class CategoryTest : AppRunner() {

    /**
     * Titles that every Travel listing in these tests must contain.
     */
    private val travelApps = listOf("Train Tickets", "Offline Maps", "Hotels", "Phrasebook")

    private fun RootActivity.openTravel(): View {
        val root = window.decorView
        (textView(root, "Travel")!!.parent as View).performClick()
        idleUntil { textView(root, "Train Tickets") != null }
        return root
    }

    @Test
    fun tapOnCategoryShowsItsAppsAndOpensTheTappedApp() {
        val activity = launchDashboard("Travel").get()
        val root = activity.openTravel()
        assertEquals("Travel", root.findViewById<CollapsingToolbarLayout>(R.id.view_toolbar_ctl).title)
        assertTrue(texts(root).containsAll(travelApps + "Free" + "Maps that work without a network."))
        (textView(root, "Hotels")!!.parent.parent as View).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        // nextStartedActivity takes the intent that peek only looked at, so the queue is empty
        // again for the second tap.
        assertEquals("market://details?id=com.example.hotels", shadowOf(activity).nextStartedActivity.dataString)

        // Triggers the search menu item directly, as a tap on it would.
        root.findViewById<Toolbar>(R.id.view_toolbar_tb).menu.performIdentifierAction(R.id.menu_search_item, 0)
        idleUntil { root.findViewById<View>(R.id.view_toolbar_search_sv) != null }
        root.findViewById<View>(R.id.view_toolbar_search_iv_back).performClick()
        idleUntil { textView(root, "Train Tickets") != null }
        // the rebuilt view's taps still open the app
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        (textView(root, "Phrasebook")!!.parent.parent as View).performClick()
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("market://details?id=com.example.phrasebook", shadowOf(activity).nextStartedActivity.dataString)
        activity.onBackPressedDispatcher.onBackPressed()
        // Back must leave the category screen: the dashboard label shows and the travel list is
        // gone.
        idleUntil { textView(root, "Productivity") != null && textView(root, "Train Tickets") == null }
    }

    /** Reload skips the fresh cache; the failed request falls back to the cached page, which is paged with a snackbar. */
    @Test
    fun reloadWithoutNetworkPagesTheCachedPage() {
        val root = launchDashboard("Travel").get().openTravel()
        // Stopping the server makes the reload's request fail.
        server.stop()
        val srl = root.findViewById<SwipeRefreshLayout>(R.id.frag_apps_from_category_srl)
        // Setting isRefreshing from code does not call the refresh listener. The test therefore
        // turns the spinner on and then calls the private mListener itself, as a swipe would.
        srl.isRefreshing = true
        (SwipeRefreshLayout::class.java.getDeclaredField("mListener").apply { isAccessible = true }
            .get(srl) as SwipeRefreshLayout.OnRefreshListener).onRefresh()
        idleUntil { textView(root, "Something went wrong") != null }
        // The error shows first. The spinner must then stop and swiping be enabled again before
        // the list is checked.
        idleUntil { srl.isEnabled && !srl.isRefreshing }
        assertTrue(texts(root).containsAll(travelApps))
    }

    @Test
    fun failedFirstLoadShowsErrorViewWhoseButtonLoadsAgain() {
        val activity = launchDashboard("Travel").get()
        // The port is parsed as in serve, so the restarted server answers at the same base URL.
        val port = server.baseUrl().substringAfterLast(':').trimEnd('/').toInt()
        server.stop()
        val root = activity.window.decorView
        (textView(root, "Travel")!!.parent as View).performClick()
        idleUntil { textView(root, "Try again") != null }
        server = CatalogueServer.start(port)
        textView(root, "Try again")!!.performClick()
        idleUntil { textView(root, "Train Tickets") != null }
        assertTrue(texts(root).containsAll(travelApps))
    }

    /** A preloaded page is shown once, whatever its maxPageIndex. */
    @Test
    fun preloadedPageIsShownOnce() {
        val app = AppData(1, 1, "com.example.notes", "Notes", "d", "http://127.0.0.1/i.png", "x", null, "s")
        val page = AppsPageData(1, 1, 2, 3, listOf(app))
        // The callbacks do nothing because only the differ's item count and load states are read.
        val differ = AsyncPagingDataDiffer(object : DiffUtil.ItemCallback<App>() {
            override fun areItemsTheSame(a: App, b: App) = false
            override fun areContentsTheSame(a: App, b: App) = false
        }, object : ListUpdateCallback {
            override fun onInserted(position: Int, count: Int) = Unit
            override fun onRemoved(position: Int, count: Int) = Unit
            override fun onMoved(fromPosition: Int, toPosition: Int) = Unit
            override fun onChanged(position: Int, count: Int, payload: Any?) = Unit
        })
        var states: CombinedLoadStates? = null
        differ.addLoadStateListener { states = it }
        // submitData suspends for as long as this paging data is being presented. It therefore
        // runs in its own main-thread coroutine while the test goes on.
        MainScope().launch {
            differ.submitData(AppRegistry.rootComponent.appsInteractorProvider.get().getAppsPagingFlow("", appsPageData = page).first())
        }
        idleUntil { differ.itemCount > 0 }
        // Reading the last item asks the differ to append. Each round waits for that load to
        // settle, until the append state reports the end of pagination.
        while (!states!!.append.endOfPaginationReached) {
            differ.getItem(differ.itemCount - 1)
            idleUntil { states!!.append is LoadState.NotLoading }
        }
        // A single item means no append repeated or extended the preloaded page.
        assertEquals(1, differ.itemCount)
    }
}

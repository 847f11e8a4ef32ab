/*
 * Tests the search screen opened from the dashboard's toolbar. It covers typing with its pause and
 * minimum length, keeping the scroll position across state changes, retrying a failed search, and
 * category filters that reset on back. root is set by openSearch, and the getters look views up
 * again on each read, so they still work after the toolbar is rebuilt.
 */
package com.obvera.rusapp.apps

import android.content.Context
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.CheckBox
import androidx.appcompat.widget.SearchView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.search.init.SearchAction
import catalogue.CatalogueServer
import com.obvera.applist.R
import com.obvera.rusapp.AppRunner
import com.obvera.rusapp.presentation.apps.search.SearchFragment
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1800dp-mdpi")
class SearchTest : AppRunner() {

    private lateinit var root: View
    private val searchView get() = root.findViewById<SearchView>(R.id.view_toolbar_search_sv)
    private val results get() = root.findViewById<RecyclerView>(R.id.frag_search_rv_result).adapter!!.itemCount
    private val label get() = root.findViewById<android.widget.TextView>(R.id.view_toolbar_search_tv_filter).text.toString()

    private fun openSearch(dashboardText: String = "Productivity") {
        root = launchDashboard(dashboardText).get().window.decorView
        root.findViewById<View>(R.id.view_toolbar_logo_iv_search).performClick()
        idleUntil { root.findViewById<View>(R.id.view_toolbar_search_sv) != null }
    }

    /**
     * idleFor moves the looper clock ahead by ms and runs whatever falls due, which is how the
     * tests step through the typing pause.
     */
    private fun waitMs(ms: Long) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    /** Nothing may happen: [still] holds while the app runs for [ms] of real time. */
    private fun holds(ms: Long = 300, still: () -> Boolean) {
        val end = System.currentTimeMillis() + ms
        while (System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            assertTrue(still())
            Thread.sleep(20)
        }
    }

    /**
     * True when no result rows exist and the progress bar is hidden.
     */
    private val idleList get() = results == 0 && !root.findViewById<View>(R.id.frag_search_pb).isShown

    private fun shown(vararg titles: String) = idleUntil { titles.all { textView(root, it) != null } }

    @Test
    fun typingSearchesAfterThePauseAndShortQueriesClear() {
        openSearch()
        assertTrue(searchView.findFocus() != null)
        val imm = root.context.getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        assertTrue(shadowOf(imm).isSoftInputVisible)

        searchView.setQuery("tra", false)
        waitMs(500)
        // After 500 ms no search has started, and the next 100 ms bring the results. The typing
        // pause therefore lies between 500 and 600 ms of looper time.
        holds { idleList }
        waitMs(100)
        shown("Train Tickets", "Maths Trainer")
        assertEquals(2, results)

        searchView.setQuery("tr", false)
        waitMs(600)
        // A two-letter query clears the results instead of searching, and the empty-result text
        // stays hidden.
        holds { idleList }
        assertFalse(root.findViewById<View>(R.id.frag_search_tv_empty).isShown)

        // A submitted query that matches nothing shows the empty-result text.
        searchView.setQuery("zzz", true)
        idleUntil { root.findViewById<View>(R.id.frag_search_tv_empty).isShown }
    }

    /** A state change that is no new search, such as the failed next page that the list's footer reports, keeps the list where it was. */
    @Test
    @Config(qualifiers = "w411dp-h400dp-mdpi")
    fun onlyANewSearchScrollsTheResultsToTheTop() {
        // Titles App 0, App 1 and so on make every app match app, which gives enough rows for the
        // short screen to scroll.
        serve { data -> data.getAsJsonArray("apps").forEachIndexed { i, app -> app.asJsonObject.addProperty("title", "App $i") } }
        openSearch("Top categories")
        searchView.setQuery("app", true)
        idleUntil { results >= 19 }
        val list = root.findViewById<RecyclerView>(R.id.frag_search_rv_result)
        list.scrollToPosition(18)
        waitMs(100)
        // Dispatching SubmitSearch again with the query unchanged must leave the list where it was
        // scrolled.
        FragmentManager.findFragment<SearchFragment>(list).viewModel.dispatch(SearchAction.SubmitSearch)
        waitMs(100)
        assertTrue((list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() > 0)
        searchView.setQuery("app 1", true)
        // A different query is a new search, so the list returns to position 0.
        idleUntil { (list.layoutManager as LinearLayoutManager).findFirstVisibleItemPosition() == 0 }
    }

    @Test
    fun failedSearchShowsErrorViewWhoseButtonSearchesAgain() {
        openSearch()
        // The port is parsed as in serve, so the restarted server keeps the base URL the app was
        // given.
        val port = server.baseUrl().substringAfterLast(':').trimEnd('/').toInt()
        server.stop()
        searchView.setQuery("tra", true)
        idleUntil { textView(root, "Try again") != null }
        server = CatalogueServer.start(port)
        textView(root, "Try again")!!.performClick()
        shown("Train Tickets", "Maths Trainer")
    }

    @Test
    fun chosenCategoriesLimitTheResultsUntilResetOrBack() {
        openSearch()
        searchView.setQuery("tra", true)
        shown("Train Tickets", "Maths Trainer")
        root.findViewById<View>(R.id.view_toolbar_search_tv_filter).performClick()
        idleUntil { textView(root, "Travel") != null }
        // Each category checkbox is a TextView, so textView finds it by its label. The cast fails
        // if the match is another kind of view.
        val box = { name: String -> textView(root, name) as CheckBox }
        box("Games").performClick()
        root.findViewById<View>(R.id.frag_search_filters_tv_reset).performClick()
        // Reset clears the ticked Games box before Apply, so only Travel ends up chosen.
        idleUntil { !box("Games").isChecked }
        box("Travel").performClick()
        root.findViewById<View>(R.id.frag_search_filters_btn_apply).performClick()
        idleUntil { root.findViewById<View>(R.id.view_toolbar_search_tv_filter) != null && label == "Categories chosen: 1" }
        // 600 ms of looper time covers the typing pause measured in the first test.
        waitMs(600)
        idleUntil { textView(root, "Maths Trainer") == null && textView(root, "Train Tickets") != null }

        root.findViewById<View>(R.id.view_toolbar_search_tv_filter_reset).performClick()
        idleUntil { label == "All categories" }
        shown("Train Tickets", "Maths Trainer")

        // the toolbar's back and the system back both leave the screen without the chosen categories
        val activity = FragmentManager.findFragment<SearchFragment>(searchView).requireActivity()
        // Each back action runs the same round: choose Education, apply, leave, reopen search, and
        // expect the label to read All categories again.
        for (back in listOf({ root.findViewById<View>(R.id.view_toolbar_search_iv_back).performClick() }, { activity.onBackPressedDispatcher.onBackPressed() })) {
            root.findViewById<View>(R.id.view_toolbar_search_tv_filter).performClick()
            idleUntil { textView(root, "Travel") != null }
            box("Education").performClick()
            root.findViewById<View>(R.id.frag_search_filters_btn_apply).performClick()
            idleUntil { root.findViewById<View>(R.id.view_toolbar_search_tv_filter) != null && label == "Categories chosen: 1" }
            back()
            idleUntil { textView(root, "Productivity") != null }
            root.findViewById<View>(R.id.view_toolbar_logo_iv_search).performClick()
            idleUntil { root.findViewById<View>(R.id.view_toolbar_search_sv) != null }
            assertEquals("All categories", label)
        }
    }
}

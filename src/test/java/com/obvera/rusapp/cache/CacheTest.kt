/*
 * Checks the catalogue cache against the table behind CacheDao. Entries carry a time in seconds
 * and are served without a request while younger than their strategy's limit. A forced or stale
 * call makes a request that replaces them, and a failed request falls back to them. Request
 * lambdas count their calls in requests, so each test also proves how often the network would have
 * been hit.
 */
package com.obvera.rusapp.cache

import app.cache.apps.AppsPageCache
import app.cache.banners.BannersCache
import app.cache.categories.CategoriesCache
import app.cache.dao.CacheDao
import app.cache.dao.CacheEntity
import app.cache.dao.CacheKey
import app.cache.topcategories.TopCategoriesCache
import app.di.AppComponentHolder
import app.di.AppComponentImpl
import app.di.placeholder.CacheDbFactory
import app.di.placeholder.CacheModule
import app.network.cache.CacheResponse
import app.network.cache.CacheStrategy
import com.example.app.common.data.network.cache.execute
import com.obvera.rusapp.AppRunner
import com.obvera.rusapp.common.data.db.cache.CacheDb
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import java.io.IOException

/** Issue 7: catalogue answers are kept in the Room table cacheMap and shown when the network fails. */
@RunWith(RobolectricTestRunner::class)
class CacheTest : AppRunner() {

    private val component get() = AppComponentHolder.component
    private val dao: CacheDao get() = (component as AppComponentImpl).cacheDaoProvider.get()
    /**
     * The value is in seconds, the unit of CacheEntity's time, so now minus ageS dates an entry
     * ageS seconds back.
     */
    private val now get() = System.currentTimeMillis() / 1000
    private var requests = 0

    private fun answer(body: String): suspend () -> String = { requests++; body }
    private val offline: suspend () -> String = { requests++; throw IOException("offline") }

    private fun CacheStrategy.run(request: suspend () -> String): CacheResponse<String> =
        runBlocking { execute(request) }

    private fun store(name: String, response: String, ageS: Long, owner: String = "") =
        runBlocking { dao.insertCache(CacheEntity(CacheKey(name, owner), response, now - ageS)) }

    /**
     * findCache takes the owner first, the reverse of CacheKey's name-then-owner order.
     */
    private fun stored(name: String, owner: String = "") = runBlocking { dao.findCache(owner, name) }

    private fun assertAnswer(body: String, fromCache: Boolean, fromError: Boolean, r: CacheResponse<String>) =
        assertEquals(CacheResponse(fromCache, body, fromError), r)

    @Test
    @Config(qualifiers = "w411dp-h1800dp-mdpi")
    fun dashboardShowsCachedCategoriesWithTheStandInStopped() {
        val categories = listOf("Productivity", "Games", "Education", "Travel")
        val first = launchDashboard()
        val online = texts(first.get().window.decorView)
        assertTrue(online.containsAll(categories))
        // Destroying the first activity and stopping the server leaves only cached answers for the
        // second launch.
        first.pause().stop().destroy()
        server.stop()
        val again = launchDashboard("Travel")
        val offlineTexts = texts(again.get().window.decorView)
        assertTrue(offlineTexts.containsAll(categories))
        // Filtering both lists to the category names checks that the cached dashboard keeps their
        // online order.
        assertEquals(online.filter { it in categories }, offlineTexts.filter { it in categories })
    }

    @Test
    fun anEntryYoungerThanItsTtlIsServedWithoutARequest() {
        val banners = BannersCache(component.getCacheStore()).getBanners()
        store("BANNERS_REQUEST", "young", ageS = 86_390)
        // An entry 86 390 s old is served and offline is never called. One 86 410 s old triggers a
        // request, so the limit lies between the two.
        assertAnswer("young", fromCache = true, fromError = false, r = banners.run(offline))
        assertEquals(0, requests)
        store("BANNERS_REQUEST", "old", ageS = 86_410)
        assertAnswer("fresh", fromCache = false, fromError = false, r = banners.run(answer("fresh")))
        assertEquals(1, requests)
        val saved = stored("BANNERS_REQUEST")!!
        assertEquals("fresh", saved.response)
        // The fresh answer is saved with the current time, allowing a second of slack.
        assertTrue(now - saved.timeS <= 1)
    }

    @Test
    fun aFailedRequestFallsBackToAnyStoredEntryElseFails() {
        val top = TopCategoriesCache(component.getCacheStore()).getTopCategories()
        store("TOP_CATEGORIES_REQUEST", "a year old", ageS = 365L * 86_400)
        // Even a year-old entry is returned on failure, flagged as coming both from the cache and
        // from an error.
        assertAnswer("a year old", fromCache = true, fromError = true, r = top.run(offline))
        val pages = AppsPageCache(component.getCacheStorageWithOwner())
        store("APPS_REQUEST", "other page", ageS = 0, owner = "4_2_20")
        // An entry under owner 4_2_20 is no fallback for this page, so the IOException reaches the
        // caller.
        val failure = runCatching { pages.getAppsPage(4, 1, 20, false).run(offline) }.exceptionOrNull()
        assertTrue(failure is IOException)
        // Two requests: each failed call was still tried once.
        assertEquals(2, requests)
    }

    @Test
    fun forcedRequestsSkipTheFreshEntry() {
        val categories = CategoriesCache(component.getCacheStore())
        store("CATEGORIES_REQUEST", "cached", ageS = 0)
        // A fresh entry answers an unforced call with no request.
        assertAnswer("cached", true, false, categories.getCategories(false).run(offline))
        assertAnswer("net", false, false, categories.getCategories(true).run(answer("net")))
        // forced, but a failure still falls back to what is stored
        assertAnswer("net", true, true, categories.getCategories(true).run(offline))

        val pages = AppsPageCache(component.getCacheStorageWithOwner())
        store("APPS_REQUEST", "page", ageS = 0, owner = "3_1_20")
        // the first request for a category of this instance goes to the network
        assertAnswer("page 1", false, false, pages.getAppsPage(3, 1, 20, false).run(answer("page 1")))
        assertEquals("page 1", stored("APPS_REQUEST", "3_1_20")!!.response)
        // This is served from the entry just saved, so offline is not called and the count stays
        // where it was.
        assertAnswer("page 1", true, false, pages.getAppsPage(3, 1, 20, false).run(offline))
        assertAnswer("again", false, false, pages.getAppsPage(3, 1, 20, true).run(answer("again")))
        // net, the failed forced call, page 1 and again make four requests. The two cached
        // unforced reads made none.
        assertEquals(4, requests)
    }

    @Test
    fun aSaveReplacesTheEntryUnderItsKeyAndOutlivesTheDatabaseInstance() = runBlocking {
        val store = component.getCacheStore()
        val owned = component.getCacheStorageWithOwner()
        store.save("CATEGORIES_REQUEST", "one")
        // The same name under owner 1_1_20 is a separate entry, so the later unowned save leaves
        // it alone.
        owned.save("1_1_20", "CATEGORIES_REQUEST", "owned")
        store.save("CATEGORIES_REQUEST", "two")
        assertEquals("two", store.read("CATEGORIES_REQUEST")!!.response)
        assertEquals("owned", owned.read("1_1_20", "CATEGORIES_REQUEST")!!.response)
        // a new database object over "CacheDatabase", as a restarted app builds it, finds the entry
        val db = CacheDbFactory(CacheModule()) { component.getContext() }.get() as CacheDb
        try {
            assertEquals("two", db.cacheDao().findCache("", "CATEGORIES_REQUEST")!!.response)
        } finally {
            db.close()
        }
    }
}

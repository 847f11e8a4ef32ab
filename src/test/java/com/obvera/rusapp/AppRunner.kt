/*
 * Shared base for the Robolectric tests. Before each test it starts a local catalogue server and
 * publishes its URL as the app.base.url system property, and after each test it stops the server.
 * Tests launch RootActivity through launch or launchDashboard and poll the UI with idleUntil,
 * texts and textView. serve swaps the server's data partway through a test while keeping its port.
 */
package com.obvera.rusapp

import android.os.Looper
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import catalogue.CatalogueServer
import com.google.gson.Gson
import com.google.gson.JsonObject
import com.obvera.rusapp.presentation.RootActivity
import org.junit.After
import org.junit.Before
import org.robolectric.Robolectric
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import java.io.File

/** Runs the stand-in catalogue server and the app as its launcher starts it, for tests and the start. */
abstract class AppRunner {
    lateinit var server: CatalogueServer

    @Before
    fun startServer() {
        server = CatalogueServer.start(0)
        System.setProperty("app.base.url", server.baseUrl())
    }

    @After
    fun stopServer() = server.stop()

    /** Restarts the stand-in on its port with stubs/catalogue.json as [edit] changes it. */
    fun serve(edit: (JsonObject) -> Unit) {
        val data = Gson().fromJson(File("stubs/catalogue.json").readText(), JsonObject::class.java).also(edit)
        val file = File.createTempFile("catalogue", ".json").apply { writeText(data.toString()); deleteOnExit() }
        // Takes the text after the last colon and drops a trailing slash, so a base URL ending in
        // :40123/ gives 40123. Restarting on that port keeps app.base.url valid.
        val port = server.baseUrl().substringAfterLast(':').trimEnd('/').toInt()
        server.stop()
        System.setProperty("catalogue.data", file.path)
        try {
            server = CatalogueServer.start(port)
        } finally {
            // The property is cleared even when start throws, so later server starts never pick up
            // this temporary data.
            System.clearProperty("catalogue.data")
        }
    }

    fun launch(): ActivityController<RootActivity> =
        Robolectric.buildActivity(RootActivity::class.java).setup()

    /** Lets the main looper run until [done] holds, for at most [timeoutMs]. */
    fun idleUntil(timeoutMs: Long = 15_000, done: () -> Boolean) {
        val end = System.currentTimeMillis() + timeoutMs
        while (true) {
            shadowOf(Looper.getMainLooper()).idle()
            if (done()) return
            // The condition is tested before the deadline, so it gets at least one try even with a
            // zero timeout. On expiry, check throws IllegalStateException.
            check(System.currentTimeMillis() < end) { "timed out" }
            // The real-time pause lets the server and other background threads make progress
            // before the next idle pass.
            Thread.sleep(20)
        }
    }

    /** The texts of the visible text views under [view], in layout order. */
    fun texts(view: View): List<String> = when {
        !view.isShown -> emptyList()
        view is TextView -> listOf(view.text.toString()).filter { it.isNotBlank() }
        view is ViewGroup -> (0 until view.childCount).flatMap { texts(view.getChildAt(it)) }
        else -> emptyList()
    }

    /**
     * Searches depth-first for the first shown TextView whose text matches exactly. A hidden match
     * is passed over and the search goes on to its siblings.
     */
    fun textView(root: View, text: String): TextView? = when (root) {
        is TextView -> root.takeIf { it.isShown && it.text.toString() == text }
        is ViewGroup -> (0 until root.childCount).firstNotNullOfOrNull { textView(root.getChildAt(it), text) }
        else -> null
    }

    /** Launches the app and waits until the dashboard shows [text]. */
    fun launchDashboard(text: String = "Productivity"): ActivityController<RootActivity> =
        launch().also { c -> idleUntil { textView(c.get().window.decorView, text) != null } }
}

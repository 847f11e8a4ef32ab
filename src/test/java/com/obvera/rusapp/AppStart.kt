/*
 * Runs the app against the local catalogue server and records what it shows. After the first
 * dashboard load it prints the visible texts and saves a PNG under target. The app.tap property
 * clicks the listed texts in order, saving a screen after each click. Setting app.offline to true
 * relaunches the app with the server stopped.
 */
package com.obvera.rusapp

import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import com.obvera.applist.R
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.GraphicsMode
import java.io.File

/** The start: `mvn -q test -Dtest=AppStart` (not a test: surefire runs it only when named). */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
@Config(qualifiers = "w411dp-h1800dp-mdpi")
class AppStart : AppRunner() {

    @Test
    fun start() {
        val controller = launchLoaded()
        show(controller.get(), "app-start")
        // -Dapp.tap=Travel,Hotels taps those texts in turn, as a user would
        System.getProperty("app.tap")?.split(",")?.forEachIndexed { i, text ->
            val activity = controller.get()
            var view: View? = textView(activity.window.decorView, text)
            // Climbs from the matched text to the nearest ancestor with a click listener. If the
            // text is absent or no ancestor is clickable, view ends null and the next line throws.
            while (view != null && !view.hasOnClickListeners()) view = view.parent as? View
            println("=== tap: $text ===")
            view!!.performClick()
            // Fifty idle passes with 20 ms sleeps give about a second of real time for loading and
            // navigation after the click.
            repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
            shadowOf(activity).nextStartedActivity?.let { println("started: ${it.action} ${it.data}") }
            show(activity, "app-start-tap-${i + 1}")
        }
        if (System.getProperty("app.offline") == "true") {
            // The first activity is destroyed before the relaunch, and launchLoaded also accepts
            // the error view, so the wait ends even when nothing can be loaded.
            controller.pause().stop().destroy()
            server.stop()
            println("=== stand-in stopped, app started again ===")
            show(launchLoaded().get(), "app-start-offline")
        }
    }

    /** Launches the app and waits until the dashboard's first load has ended, whatever the catalogue holds. */
    private fun launchLoaded() = launch().also { c ->
        idleUntil {
            val root = c.get().window.decorView
            val content = root.findViewById<RecyclerView>(R.id.frag_dashboard_rv_content)
            // A missing progress bar makes this first test fail, so the wait goes on. The load
            // counts as ended once the bar is hidden and either the list has rows or the error
            // view shows.
            root.findViewById<View>(R.id.frag_dashboard_pb)?.isShown == false &&
                (content?.isShown == true && content.childCount > 0 ||
                    root.findViewById<View>(R.id.frag_dashboard_error_view)?.isShown == true)
        }
    }

    private fun show(activity: android.app.Activity, name: String) {
        val root = activity.window.decorView
        texts(root).forEach { println(it) }
        val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
        root.draw(Canvas(bitmap))
        val file = File("target/$name.png")
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        println("screen -> ${file.absolutePath}")
    }
}

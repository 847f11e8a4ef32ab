/*
 * Tests how RootActivity handles taps and effect messages, reading the results from the shadow
 * activity's queue of started intents. Helpers find views by their text, tap app rows, and
 * register fake installed activities with the shadow package manager. This lets each test choose
 * what resolves before an effect runs.
 */
package com.obvera.rusapp

import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.os.Looper
import android.provider.Settings
import android.view.KeyEvent
import android.view.View
import androidx.lifecycle.ViewModelProvider
import app.carousel.CarouselStore
import app.redux.effects.ConfirmMessage
import app.redux.effects.DialPhoneNumberMessage
import app.redux.effects.DismissEffect
import app.redux.effects.OpenAppGalleryOrGooglePlayEffect
import app.redux.effects.OpenGooglePlayEffect
import com.obvera.rusapp.common.presentation.dev.DevMenuActivity
import com.obvera.rusapp.presentation.RootActivity
import com.obvera.rusapp.presentation.dashboard.carousel.BannerView
import org.junit.Assert.assertEquals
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
class RootActivityTest : AppRunner() {

    private val RootActivity.root get() = window.decorView
    /**
     * nextStartedActivity removes the intent it returns, so each call moves on to the next one and
     * gives null once none are left.
     */
    private fun RootActivity.started() = shadowOf(this).nextStartedActivity
    /**
     * The row's click listener sits two levels above the title text, so the grandparent is
     * clicked.
     */
    private fun RootActivity.tapApp(name: String) = (textView(root, name)!!.parent.parent as View).performClick()
    private fun RootActivity.snackbarShown() = textView(root, "Something went wrong") != null

    /**
     * Registers a component named pkg.Main with the filter, so intents that match it resolve to
     * that package.
     */
    private fun RootActivity.addActivity(pkg: String, filter: IntentFilter) = shadowOf(packageManager).run {
        val component = ComponentName(pkg, "$pkg.Main")
        addActivityIfNotPresent(component)
        addIntentFilterForActivity(component, filter)
    }

    @Test
    fun tapOnAppNotInstalledOpensItsGooglePlayPageOncePerHalfSecond() {
        val activity = launchDashboard("Sudoku").get()
        activity.tapApp("Sudoku")
        activity.tapApp("Sudoku")
        // Both taps happen at the same moment of looper time, yet only one view intent for the
        // store details page is queued.
        assertEquals(listOf(Intent.ACTION_VIEW, "market://details?id=com.example.sudoku"), activity.started().run { listOf(action, dataString) })
        assertNull(activity.started())
        // Moving the looper clock 600 ms ahead lets the third tap through again.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(600))
        activity.tapApp("Sudoku")
        assertEquals("market://details?id=com.example.sudoku", activity.started().dataString)
    }

    @Test
    fun googlePlayFallsBackToTheBrowserThenToTheSnackbar() {
        val activity = launch().get()
        // With checkActivities on, an intent that no activity resolves throws instead of being
        // recorded, so nothing reaches the queue.
        shadowOf(activity.application).checkActivities(true)
        activity.handleMessage(OpenGooglePlayEffect("com.example.chess"))
        assertNull(activity.started())
        idleUntil { activity.snackbarShown() }
        // Once a browser handles https view intents, the same package falls back to the store's
        // web page.
        activity.addActivity("com.android.browser", IntentFilter(Intent.ACTION_VIEW).apply {
            addCategory(Intent.CATEGORY_DEFAULT)
            addDataScheme("https")
        })
        activity.handleMessage(OpenAppGalleryOrGooglePlayEffect("com.example.chess", "store-6"))
        assertEquals("https://play.google.com/store/apps/details?id=com.example.chess", activity.started().dataString)
    }

    @Test
    fun installedAppIsLaunched() {
        val activity = launch().get()
        // A launcher activity for the package makes it count as installed, so the effect starts
        // that component instead of a store page.
        activity.addActivity("com.example.chess", IntentFilter(Intent.ACTION_MAIN).apply { addCategory(Intent.CATEGORY_LAUNCHER) })
        activity.handleMessage(OpenAppGalleryOrGooglePlayEffect("com.example.chess", "store-6"))
        assertEquals(ComponentName("com.example.chess", "com.example.chess.Main"), activity.started().component)
    }

    /** Notes without a package name: its banner and its row both show the snackbar and open nothing. */
    @Test
    fun appOrBannerWithoutPackageNameShowsSnackbar() {
        serve { it.getAsJsonArray("apps")[0].asJsonObject.addProperty("package", "") }
        val activity = launchDashboard("Tasks").get()
        activity.tapApp("Write and keep notes.")
        idleUntil { activity.snackbarShown() }
        // Five seconds of looper time let the first snackbar go before the banner tap, so the next
        // wait sees a new one.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(5))
        assertTrue(!activity.snackbarShown())
        // Climbs from the banner's text to its BannerView. first throws if no such ancestor
        // exists.
        generateSequence<View>(textView(activity.root, "Example Labs")) { it.parent as? View }.first { it is BannerView }.performClick()
        idleUntil { activity.snackbarShown() }
        assertNull(activity.started())
    }

    @Test
    fun messagesDialSettingsAndBackground() {
        val activity = launch().get()
        activity.handleMessage(DialPhoneNumberMessage("+15550100"))
        assertEquals(listOf(Intent.ACTION_DIAL, "tel:+15550100"), activity.started().run { listOf(action, dataString) })
        // DismissEffect opens the system details screen for this app's own package.
        activity.handleMessage(DismissEffect)
        assertEquals(listOf(Settings.ACTION_APPLICATION_DETAILS_SETTINGS, "package:com.obvera.applist"),
            activity.started().run { listOf(action, dataString) })
        activity.handleMessage(ConfirmMessage)
        assertTrue(shadowOf(activity).isTaskMovedToBack)
        // messages that the activity's own view model sends are handled too
        ViewModelProvider(activity)[CarouselStore::class.java].showMessage(DialPhoneNumberMessage("+15550101"))
        // The message reaches the activity asynchronously. The test waits with peek, which leaves
        // the intent queued for started() to take.
        idleUntil { shadowOf(activity).peekNextStartedActivity() != null }
        assertEquals("tel:+15550101", activity.started().dataString)
    }

    @Test
    fun volumeDownOpensTheDevMenuInTheStageFlavour() {
        val activity = launch().get()
        assertTrue(activity.dispatchKeyEvent(KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_VOLUME_DOWN)))
        assertEquals(DevMenuActivity::class.java.name, activity.started().component!!.className)
    }
}

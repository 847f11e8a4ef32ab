/*
 * Each test launches RootActivity under Robolectric, pushes an effect into the store of the
 * fragment on top of the navigation stack, idles the main looper until the expected fragment,
 * dialog or view appears, and then asserts on its texts or state. navHost, top and store resolve
 * that chain on every call, because the top fragment changes as screens open and close. All waits
 * run on the main looper, so each open helper returns only once the new view is bound.
 */
package com.obvera.rusapp.common

import android.content.Context
import android.content.DialogInterface
import android.os.Looper
import android.view.View
import android.view.inputmethod.InputMethodManager
import android.widget.ImageView
import android.widget.RadioButton
import android.widget.RadioGroup
import androidx.appcompat.app.AlertDialog
import androidx.fragment.app.Fragment
import androidx.navigation.fragment.NavHostFragment
import app.dashboard.DashboardAction
import app.dashboard.DashboardAction.LoadContentAction
import app.dashboard.DashboardEffect.ConfirmedResult
import app.dashboard.DashboardVM
import app.di.util.InfoDto
import app.redux.effects.BackPressedEffect
import app.redux.effects.DimBottomSheetCallback
import app.redux.effects.BottomSheetDimListener
import app.redux.effects.InfoEffect
import app.redux.effects.HideErrorEffect
import app.redux.effects.OpenGooglePlayEffect
import app.redux.effects.OpenSelectorEffect
import app.redux.effects.ReduxFragment
import app.redux.effects.ShowAlertDialogEffect
import app.redux.effects.Store
import app.redux.effects.ToastErrorViewEffect
import app.redux.effects.HideKeyboardEffect
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.obvera.applist.R
import com.obvera.rusapp.AppRunner
import com.obvera.rusapp.common.presentation.info.InfoFragment
import com.obvera.rusapp.common.presentation.selector.BottomSheetSelectorDialog
import com.obvera.rusapp.presentation.RootActivity
import g.g.a.b.l.error.ErrorDto
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.cancel
import kotlinx.coroutines.launch
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowDialog

/** Info screen, bottom-sheet selector and the effects every ReduxFragment handles, sent from the screens' stores. */
@RunWith(RobolectricTestRunner::class)
@Config(qualifiers = "w411dp-h1800dp-mdpi")
class SharedEffectsTest : AppRunner() {

    /**
     * The nav host must be the fragment in R.id.container; if anything else sits there, the cast
     * throws a ClassCastException.
     */
    private fun navHost(c: ActivityController<RootActivity>) =
        c.get().supportFragmentManager.findFragmentById(R.id.container) as NavHostFragment

    /**
     * primaryNavigationFragment is the current destination of the nav host; the !! throws if no
     * destination has been set yet.
     */
    private fun top(c: ActivityController<RootActivity>): Fragment = navHost(c).childFragmentManager.primaryNavigationFragment!!

    /**
     * The fragment must be a ReduxFragment whose viewModel is a Store, or the casts throw; star
     * projections are enough because the tests only send effects and read state.
     */
    private fun store(f: Fragment) = (f as ReduxFragment<*, *, *>).viewModel as Store<*>

    /**
     * This runs everything already queued on the main looper without moving the clock, so delayed
     * tasks stay pending.
     */
    private fun idle() = shadowOf(Looper.getMainLooper()).idle()

    /**
     * The icon and the "Reload" button text are fixed so that tests can assert on them; titleResId
     * and primaryBtnTextResId are always null, so the title and button text come from plain
     * strings, and the defaults show only the primary button.
     */
    private fun info(key: String, title: String? = null, description: String? = null, descriptionResId: Int? = null,
                     primary: Boolean = true, back: Boolean = false, logo: Boolean = false,
                     primaryEffect: ConfirmedResult? = null, searchEffect: ConfirmedResult? = null) =
        InfoDto(requestKey = key, title = title, titleResId = null, iconResId = R.drawable.vd_app_logo_placeholder,
            description = description, descriptionResId = descriptionResId, primaryBtnText = "Reload",
            primaryBtnTextResId = null, primaryBtnClickEffect = primaryEffect, searchBtnClickEffect = searchEffect,
            primaryBtnIsVisible = primary, backBtnIsVisible = back, logoIsVisible = logo)

    @Test
    fun infoAnswersItsOpenerUnderTheRequestKey() {
        val c = launchDashboard()
        val dashboard = top(c)
        val vm = store(dashboard) as DashboardVM
        val loads = mutableListOf<Boolean>()
        // With Dispatchers.Unconfined the collector runs inline on each state emission, so a short
        // isLoading=true is recorded even if the state moves on before the looper idles; the scope
        // is cancelled at the end so the collector stops with the test.
        val watch = CoroutineScope(Dispatchers.Unconfined)
        watch.launch { vm.state.collect { if (it.isLoading) loads += true } }
        // The info screen answers under the fully qualified name of LoadContentAction, and the
        // asserts below expect that answer to make the dashboard load once.
        val key = LoadContentAction::class.java.name
        // The helper clears loads first, so each case counts only its own reloads; it waits until
        // the top InfoFragment's state carries the key, then idles again so the view is bound
        // before it is returned.
        fun open(dto: InfoDto): View {
            loads.clear()
            vm.sendEffect(InfoEffect(dto))
            idleUntil { (top(c) as? InfoFragment)?.viewModel?.state?.value?.requestKey == key }
            idle()
            return top(c).requireView()
        }
        // The helper waits both for the dashboard to be on top and for loading to end, so loads
        // holds the whole reload before the assert.
        fun returned() = idleUntil { top(c) === dashboard && !vm.state.value.isLoading }

        var v = open(info(key, title = "Saved", descriptionResId = R.string.frag_info_description, logo = true,
            primaryEffect = ConfirmedResult))
        // Texts come in layout order: the title, then the description resolved from its resource,
        // then the primary button.
        assertEquals(listOf("Saved", c.get().getString(R.string.frag_info_description), "Reload"), texts(v))
        // createdFromResId shows that the icon was loaded from the resource id carried in the dto.
        assertEquals(R.drawable.vd_app_logo_placeholder,
            shadowOf(v.findViewById<ImageView>(R.id.frag_info_iv_icon).drawable).createdFromResId)
        assertFalse(v.findViewById<View>(R.id.frag_info_iv_back).isShown)
        assertTrue(v.findViewById<View>(R.id.frag_info_iv_app_logo).isShown)
        v.findViewById<View>(R.id.frag_info_btn_primary).performClick()
        returned()
        // A single true means exactly one loading emission, from the one ConfirmedResult.
        assertEquals("primary button's ConfirmedResult reloads the dashboard", listOf(true), loads)

        // No title at all hides it; the search button answers with its own effect.
        v = open(info(key, description = "Nothing found", primary = false, back = true, searchEffect = ConfirmedResult))
        // With a null title and primary=false, only the description is left visible.
        assertEquals(listOf("Nothing found"), texts(v))
        assertTrue(v.findViewById<View>(R.id.frag_info_iv_back).isShown)
        assertFalse(v.findViewById<View>(R.id.frag_info_iv_app_logo).isShown)
        v.findViewById<View>(R.id.frag_info_iv_search).performClick()
        returned()
        assertEquals(listOf(true), loads)

        // Back closes without an answer.
        v = open(info(key, title = "Saved", back = true, primaryEffect = ConfirmedResult, searchEffect = ConfirmedResult))
        v.findViewById<View>(R.id.frag_info_iv_back).performClick()
        returned()
        // The extra idle gives a late answer time to arrive, so an empty loads really means that
        // back sent nothing.
        idle()
        assertEquals(emptyList<Boolean>(), loads)
        watch.cancel()
    }

    @Test
    fun selectorOpensOnceCheckedAndAnswersUnderItsKey() {
        val c = launchDashboard()
        val dashboard = top(c)
        val fm = navHost(c).childFragmentManager
        var answer: String? = null
        // The listener sits on the nav host's child fragment manager under "sort" and is bound to
        // the dashboard's lifecycle; the picked label arrives in the bundle under
        // "BOTTOM_SHEET_RESULT".
        fm.setFragmentResultListener("sort", dashboard) { _, b -> answer = b.getString("BOTTOM_SHEET_RESULT") }
        val items = listOf("Name", "Date", "Size")
        // The effect carries the request key, title, items and checked index; the wait ends only
        // when the last fragment is the selector with all three radio buttons built.
        fun open(checked: Int): BottomSheetSelectorDialog {
            store(dashboard).sendEffect(OpenSelectorEffect("sort", "Sort by", items, checked))
            idleUntil { (fm.fragments.lastOrNull() as? BottomSheetSelectorDialog)?.view
                ?.findViewById<RadioGroup>(R.id.dlg_bottom_sheet_selector_rg)?.childCount == 3 }
            return fm.fragments.last() as BottomSheetSelectorDialog
        }
        fun rows(d: BottomSheetSelectorDialog) = d.requireView().findViewById<RadioGroup>(R.id.dlg_bottom_sheet_selector_rg)
            .let { g -> (0 until g.childCount).map { g.getChildAt(it) as RadioButton } }

        val sheet = open(1)
        // A second selector effect while the sheet is showing must be dropped: the count stays 1
        // and the texts still come from the first effect.
        store(dashboard).sendEffect(OpenSelectorEffect("sort", "Other", listOf("X"), 0))
        idle()
        assertEquals(1, fm.fragments.count { it is BottomSheetSelectorDialog })
        assertEquals(listOf("Sort by", "Name", "Date", "Size"), texts(sheet.requireView()))
        // With checked index 1, only "Date" is checked.
        assertEquals(listOf(false, true, false), rows(sheet).map { it.isChecked })

        // Dimmed unless expanded to the full visible height.
        val window = sheet.bottomSheet.window!!
        assertEquals(0.5f, window.attributes.dimAmount)
        // The view's height equals sheet.screenHeight, so EXPANDED here means expanded to the full
        // visible height, which removes the dim; COLLAPSED brings back the 0.5.
        val full = View(c.get()).apply { layout(0, 0, 100, sheet.screenHeight.value) }
        // Building the callback directly lets the test call onStateChanged without dragging the
        // sheet.
        val dim = DimBottomSheetCallback(sheet, BottomSheetDimListener(sheet))
        dim.onStateChanged(full, BottomSheetBehavior.STATE_EXPANDED)
        assertEquals(0f, window.attributes.dimAmount)
        dim.onStateChanged(full, BottomSheetBehavior.STATE_COLLAPSED)
        assertEquals(0.5f, window.attributes.dimAmount)

        // Picking the third row answers "Size" under "sort", and the wait also requires that the
        // sheet has been dismissed.
        rows(sheet)[2].performClick()
        idleUntil { answer != null && fm.fragments.none { it is BottomSheetSelectorDialog } }
        assertEquals("Size", answer)

        // A new selector opens once the first is gone, and index -1 leaves every row unchecked.
        assertEquals(listOf(false, false, false), rows(open(-1)).map { it.isChecked })
    }

    @Test
    fun sharedEffectsReachTheScreen() {
        val c = launchDashboard()
        val dashboard = top(c)
        val vm = store(dashboard)
        val calls = mutableListOf<String>()
        // The button and cancel actions are replaced with recorders, so the order in calls shows
        // which path fired; the latest dialog must already be showing after one idle.
        fun alert(e: ShowAlertDialogEffect): AlertDialog {
            vm.sendEffect(e.copy(positiveButtonAction = { calls += "yes" }, negativeButtonAction = { calls += "no" },
                cancelAction = { calls += "cancel" }))
            idle()
            return (ShadowDialog.getLatestDialog() as AlertDialog).also { assertTrue(it.isShowing) }
        }
        val withNo = ShowAlertDialogEffect(title = "Delete?", description = "Sure", positiveButtonText = "Yes", negativeButtonText = "No")
        var d = alert(withNo)
        // The decor view lists title, message, then the negative button before the positive one.
        assertEquals(listOf("Delete?", "Sure", "No", "Yes"), texts(d.window!!.decorView))
        d.getButton(DialogInterface.BUTTON_NEGATIVE).performClick()
        // cancel() on a freshly shown dialog must fire cancelAction, not negativeButtonAction.
        alert(withNo).cancel()
        d = alert(ShowAlertDialogEffect(titleResId = R.string.common_error_title, positiveButtonText = "OK"))
        assertEquals(listOf(c.get().getString(R.string.common_error_title), "OK"), texts(d.window!!.decorView))
        // Without negativeButtonText, the negative button is not shown.
        assertFalse(d.getButton(DialogInterface.BUTTON_NEGATIVE).isShown)
        d.getButton(DialogInterface.BUTTON_POSITIVE).performClick()
        idle()
        // Each path fires its action exactly once and in the order it was used.
        assertEquals(listOf("no", "cancel", "yes"), calls)

        vm.sendEffect(ToastErrorViewEffect(message = "No network"))
        idleUntil { textView(c.get().window.decorView, "No network") != null }

        vm.showMessage(OpenGooglePlayEffect("com.example.notes"))
        idle()
        assertEquals("market://details?id=com.example.notes", shadowOf(c.get()).nextStartedActivity.dataString)

        (vm as DashboardVM).dispatch(DashboardAction.ClickSearch)
        idleUntil { top(c) !== dashboard && top(c).view != null }
        val search = top(c)
        val errorView = search.requireView().findViewById<View>(R.id.view_error)
        // With every resource id null, the error view shows only the plain title.
        store(search).showError(ErrorDto(title = "Offline", titleResId = null, descriptionResId = null, primaryBtnTextResId = null))
        idleUntil { errorView.isShown }
        assertEquals(listOf("Offline"), texts(errorView))
        // The same view instance must hide again, so the screen reuses its error view rather than
        // replacing it.
        store(search).sendEffect(HideErrorEffect)
        idleUntil { !errorView.isShown }

        val imm = c.get().getSystemService(Context.INPUT_METHOD_SERVICE) as InputMethodManager
        // The keyboard is shown first so that HideKeyboardEffect has something observable to hide.
        imm.showSoftInput(search.requireView(), 0)
        store(search).sendEffect(HideKeyboardEffect)
        idle()
        assertFalse(shadowOf(imm).isSoftInputVisible)

        // BackPressedEffect from the search store must pop back to the very same dashboard
        // instance.
        store(search).sendEffect(BackPressedEffect)
        idleUntil { top(c) === dashboard }
    }
}

/*
 * Shows a bottom sheet with a title and a single-choice list of radio buttons, driven by
 * BottomSheetSelectorVM. The parcelable argument is passed to the view model through runInitDto,
 * and each state it emits goes to handleState. handleState builds the rows once, syncs the checked
 * row and then attaches CheckedChangeListener. A CloseEffect publishes the checked item as a
 * fragment result under the effect's key and then dismisses the sheet.
 */
package com.obvera.rusapp.common.presentation.selector

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.RadioGroup
import android.widget.TextView
import androidx.core.os.bundleOf
import androidx.fragment.app.setFragmentResult
import androidx.lifecycle.viewModelScope
import app.store.client.core.R
import app.di.AppComponentHolder
import app.redux.effects.ReduxBottomSheetDialog
import app.di.storage.BottomSheetSelectorAction
import app.di.storage.BottomSheetSelectorDto
import app.di.storage.BottomSheetSelectorEffect
import app.di.storage.BottomSheetSelectorState
import app.di.storage.BottomSheetSelectorVM
import app.di.storage.CheckedChangeListener
import app.di.storage.runInitDto
import kotlinx.coroutines.launch

class BottomSheetSelectorDialog :
    ReduxBottomSheetDialog<BottomSheetSelectorState, BottomSheetSelectorAction, BottomSheetSelectorVM>() {
    companion object {
        const val DEFAULT_SELECTION = 0
    }

    override fun getVmClass(): Class<BottomSheetSelectorVM> = BottomSheetSelectorVM::class.java

    override fun onCreate(savedInstanceState: Bundle?) {
        // Runs before super.onCreate so the factory is registered before the base class's own
        // creation steps run.
        AppComponentHolder.component.setFactoryHolder(stateStoreFactory)
        super.onCreate(savedInstanceState)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // attachToRoot is false because the dialog attaches the returned view itself.
        return inflater.inflate(R.layout.dlg_bottom_sheet_selector, container, false)
    }

    override fun onDestroyView() {
        // Detaches the listener, which was built with this fragment, so the RadioGroup stops
        // referring to it once the view is gone.
        requireView().findViewById<RadioGroup>(R.id.dlg_bottom_sheet_selector_rg)
            .setOnCheckedChangeListener(null)
        super.onDestroyView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Runs on every view creation, so init is sent again after the view is recreated; with no
        // arguments or no dto under this key, nothing is sent.
        arguments?.getParcelable<BottomSheetSelectorDto>("redux_fragment_dto")?.run {
            val vm = viewModel
            vm.viewModelScope.launch { vm.runInitDto(this@run) }
        }
    }

    override fun handleState(state: BottomSheetSelectorState) {
        requireView().findViewById<TextView>(R.id.dlg_bottom_sheet_selector_tv_title).apply {
            text = state.title
        }
        val radioGroup =
            requireView().findViewById<RadioGroup>(R.id.dlg_bottom_sheet_selector_rg)
        // Rows are built only while the group is empty, so later states update just the title and
        // the checked row, and their items are not reapplied.
        if (radioGroup.childCount == 0) {
            val items = state.items
            requireView().findViewById<RadioGroup>(R.id.dlg_bottom_sheet_selector_rg)
                .removeAllViews()
            requireView().findViewById<RadioGroup>(R.id.dlg_bottom_sheet_selector_rg)
                .setOnCheckedChangeListener(null)
            // One LayoutParams instance is shared by all radio buttons
            val rowLayoutParams = LinearLayout.LayoutParams(
                LinearLayout.LayoutParams.MATCH_PARENT,
                LinearLayout.LayoutParams.WRAP_CONTENT
            )
            items.forEachIndexed { index, string ->
                requireView().findViewById<RadioGroup>(R.id.dlg_bottom_sheet_selector_rg)
                    .addView(
                        layoutInflater.inflate(R.layout.view_bottom_sheet_selector_rb, null, false)
                            .let {
                                it.findViewById<RadioButton>(R.id.view_bottom_sheet_selector_rb_rb).apply {
                                    text = string
                                }
                                it.apply {
                                    // Each row's root gets its list index as its id, so
                                    // check(checkedPosition) and the listener's checkedId both
                                    // mean a list position, e.g. the third item has id 2.
                                    id = index
                                    layoutParams = rowLayoutParams
                                }
                            }
                    )
            }
        }
        // A negative position, e.g. -1, means nothing is selected and clears the group.
        if (state.checkedPosition >= 0) {
            // If check throws, the selection is cleared instead of failing the state update.
            try {
                requireView().findViewById<RadioGroup>(R.id.dlg_bottom_sheet_selector_rg)
                    .check(state.checkedPosition)
            } catch (ignore: Exception) {
                requireView().findViewById<RadioGroup>(R.id.dlg_bottom_sheet_selector_rg)
                    .clearCheck()
            }
        } else {
            requireView().findViewById<RadioGroup>(R.id.dlg_bottom_sheet_selector_rg)
                .clearCheck()
        }
        // Attached last, so on the first state the programmatic check above runs while no listener
        // is set.
        requireView().findViewById<RadioGroup>(R.id.dlg_bottom_sheet_selector_rg)
            .setOnCheckedChangeListener(CheckedChangeListener(this))
    }

    override fun handleEffect(effect: Any) {
        // The base class handles the effect first, then CloseEffect is checked here.
        super.handleEffect(effect)
        when (effect) {
            is BottomSheetSelectorEffect.CloseEffect -> {
                // Whoever listens under effect.key receives checkedItem in the bundle under
                // "BOTTOM_SHEET_RESULT", and only then is the sheet dismissed.
                setFragmentResult(
                    effect.key,
                    bundleOf(
                        "BOTTOM_SHEET_RESULT" to effect.checkedItem
                    )
                )
                dismiss()
            }
        }
    }

}

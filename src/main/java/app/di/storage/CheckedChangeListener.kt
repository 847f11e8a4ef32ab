/*
 * Forwards radio selection changes to the dialog's view model as a checked-item action. A cleared
 * group reports -1, which gives a null item.
 */
package app.di.storage

import android.widget.RadioGroup
import com.obvera.rusapp.common.presentation.selector.BottomSheetSelectorDialog

class CheckedChangeListener(private val dialog : BottomSheetSelectorDialog) : RadioGroup.OnCheckedChangeListener
{
  override fun onCheckedChanged(group: RadioGroup?, checkedId: Int) {
    dialog.viewModel.dispatch(BottomSheetSelectorAction.CheckedItemChangedAction(checkedId))
  }

}

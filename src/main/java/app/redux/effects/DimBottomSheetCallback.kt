/*
 * Bottom sheet callback that dims the window in every state except expanded, and clears the dim
 * once an expanded sheet fills the full visible screen height.
 */
package app.redux.effects

import android.view.View
import com.google.android.material.bottomsheet.BottomSheetBehavior

class DimBottomSheetCallback(
    dialog: ReduxBottomSheetDialog<*, *, *>,
    val dimListener: BottomSheetDimListener): BottomSheetBehavior.BottomSheetCallback() {

    val owner = dialog

    override fun onStateChanged(bottomSheet: View, newState: Int) {
        if (newState != BottomSheetBehavior.STATE_EXPANDED) {
            dimListener(true)
        }
        else if (bottomSheet.height == owner.screenHeight.value) {
            dimListener(false)
        }
    }

    override fun onSlide(bottomSheet: View, slideOffset: Float) {
    }
}

/*
 * Callable that sets the owner dialog window's dim to owner.dimAmount when passed true and to zero
 * otherwise.
 */
package app.redux.effects

class BottomSheetDimListener(val owner: ReduxBottomSheetDialog<*, *, *>) : (Boolean) -> Unit {

    private fun setDimAmount(show: Boolean) {
        owner.bottomSheet.window?.setDimAmount(if (show) owner.dimAmount else 0f)
    }

    override operator fun invoke(show: Boolean) {
        setDimAmount(show)
    }
}

/*
 * The defaults give an empty sheet, and its -1 position maps to no item.
 */
package app.di.storage

data class BottomSheetSelectorState(val title : String = "", val items : List<String> = listOf(), val checkedPosition : Int = -1, val key : String = "") {

}

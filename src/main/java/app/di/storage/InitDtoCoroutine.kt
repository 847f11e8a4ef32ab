/*
 * Hands the DTO to the VM's actions as an InitAction from a coroutine.
 */
package app.di.storage

suspend fun BottomSheetSelectorVM.runInitDto(dto : BottomSheetSelectorDto)
{
  actions.send(BottomSheetSelectorAction.InitAction(dto))
}

/*
 * Runs the action at once, then delays for skipDuration milliseconds, so its job stays active.
 */
package app.util.flow

import kotlinx.coroutines.delay

suspend fun throttleFirstCoroutine(action: (Any?) -> Unit, value: Any?, skipDuration : Long) {
  action.invoke(value)
  delay(skipDuration)
}

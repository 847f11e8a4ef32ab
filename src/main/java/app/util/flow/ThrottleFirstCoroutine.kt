package app.util.flow

import kotlinx.coroutines.delay

suspend fun throttleFirstCoroutine(predicate: (Any?) -> Unit, value: Any?, skipDuration : Long) {
  predicate.invoke(value)
  // The job stays active during the delay, so callers drop values for skipDuration.
  delay(skipDuration)
}

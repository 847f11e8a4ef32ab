package app.util.flow

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import kotlin.jvm.internal.Ref

/**
 * job keeps the last launched job across calls. For example, skipDuration 500 passes one value per
 * 500 ms.
 */
fun throttleFirstLambda(job: Ref.ObjectRef<Job?>, scope: CoroutineScope, action: (Any?) -> Unit, skipDuration : Long): (Any?) -> Unit =
{ value: Any? ->
  // Values arriving while the previous job is still running are dropped
  if (job.element == null || job.element!!.isCompleted) {
    job.element = scope.launch { throttleFirstCoroutine(action, value, skipDuration) }
  }
}

/*
 * Base activity that exposes BaseEffect messages as a read-only SharedFlow without replay and
 * leaves their handling to subclasses.
 */
package app.redux.effects

import androidx.fragment.app.FragmentActivity
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.asSharedFlow

abstract class MessageStore : FragmentActivity() {

    private val messages = MutableSharedFlow<BaseEffect>(replay = 0)
    val messageFlow = messages.asSharedFlow()

    abstract fun handleMessage(message: BaseEffect)
}

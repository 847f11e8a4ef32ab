/*
 * Turns clicks on a View into Unit values on a producer channel, suspending until the channel
 * closes and then clearing the click listener.
 */
package app.redux.effects

import android.view.View
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class ViewClicksCollector(
    private val view: View
) {
    @ExperimentalCoroutinesApi
    suspend operator fun invoke(channel: ProducerScope<Unit>) {
        view.setOnClickListener { channel.trySend(Unit) }

        channel.awaitClose {
            view.setOnClickListener(null)
        }
    }
}

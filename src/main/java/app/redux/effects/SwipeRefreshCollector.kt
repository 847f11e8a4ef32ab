/*
 * Turns a SwipeRefreshLayout's refresh gestures into Unit values on a producer channel and removes
 * the listener once the channel closes.
 */
package app.redux.effects

import androidx.swiperefreshlayout.widget.SwipeRefreshLayout
import kotlinx.coroutines.ExperimentalCoroutinesApi
import kotlinx.coroutines.channels.ProducerScope
import kotlinx.coroutines.channels.awaitClose

internal class SwipeRefreshCollector(
    private val layout: SwipeRefreshLayout
) {
    @ExperimentalCoroutinesApi
    suspend operator fun invoke(channel: ProducerScope<Unit>) {
        // trySend does not suspend; an event the channel cannot accept is dropped.
        layout.setOnRefreshListener { channel.trySend(Unit) }

        channel.awaitClose {
            layout.setOnRefreshListener(null)
        }
    }
}

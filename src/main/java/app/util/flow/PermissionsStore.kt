/*
 * Exposes a buffered channel of string-boolean pairs, so senders suspend only once the buffer is
 * full.
 */
package app.util.flow

import android.content.Context
import app.prefs.PrefsMarker
import kotlinx.coroutines.channels.Channel

class PermissionsStore(appContext : Context, private val permissionsPrefs : PrefsMarker)
{

  val permissionsFlow = Channel<Pair<String, Boolean>>(Channel.BUFFERED)


}

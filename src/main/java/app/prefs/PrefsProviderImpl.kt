/*
 * Hands out SharedPreferences by name: names in the secured set go to the secured wrapper, and
 * every other name goes to the app's private context preferences.
 */
package app.prefs

import android.content.Context
import android.content.SharedPreferences
import core.prefs.source.PrefsSource
import app.client.security.storage.prefs.secured.SecuredPrefsWrapper

class PrefsProviderImpl(
    private val context: Context,
    private val securedPrefsWrapper: SecuredPrefsWrapper
) : PrefsProvider, PrefsSource {

    companion object {
        const val PERMISSIONS_PREFS = "PERMISSIONS_PREFS"
    }

    /**
     * Names routed to secured storage; filled in init with only PERMISSIONS_PREFS.
     */
    private val securedKeys = mutableSetOf<String>()

    init {
        securedKeys.also { keys ->
            keys += PERMISSIONS_PREFS
        }
    }

    override fun getPrefs(name: String): SharedPreferences {
        return if (securedKeys.contains(name)) {
            securedPrefsWrapper.getPrefs(name)
        } else {
            // MODE_PRIVATE keeps the file readable only by this app.
            context.getSharedPreferences(name, Context.MODE_PRIVATE)
        }
    }
}

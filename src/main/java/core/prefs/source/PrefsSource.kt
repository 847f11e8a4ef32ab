/*
 * Same single-method shape as SecuredPrefsWrapper; implementations choose how the named file is
 * opened.
 */
package core.prefs.source

import android.content.SharedPreferences

/**
 * Opens the SharedPreferences of the given name.
 */
interface PrefsSource {
    fun getPrefs(name: String): SharedPreferences
}

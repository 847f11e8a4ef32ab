/*
 * Exposes the permissions preferences section, fetched from the provider lazily on first access
 * and then reused.
 */
package app.prefs

import android.content.SharedPreferences

class PrefsStorageImpl(
    private val prefsStorage: PrefsProvider
) : PrefsMarker {

    // Секция общих разрешений
    val permissionsPrefs: SharedPreferences by lazy { prefsStorage.getPrefs(PrefsProviderImpl.PERMISSIONS_PREFS) }
}

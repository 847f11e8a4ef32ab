/*
 * One method; SecuredPrefsWrapperImpl opens the file through EncryptedSharedPreferences.
 */
package app.client.security.storage.prefs.secured

import android.content.SharedPreferences

/**
 * Opens encrypted SharedPreferences of the given name.
 */
interface SecuredPrefsWrapper {
    fun getPrefs(name: String): SharedPreferences
}

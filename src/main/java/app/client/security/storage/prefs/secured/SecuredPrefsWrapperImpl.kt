/*
 * Implements SecuredPrefsWrapper with androidx security-crypto, building a master key and opening
 * the named file on every call.
 */
package app.client.security.storage.prefs.secured

import android.content.Context
import android.content.SharedPreferences
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey

class SecuredPrefsWrapperImpl(
    private val context: Context
) : SecuredPrefsWrapper {

    /**
     * Key names use AES256-SIV, which is deterministic, so the same key always finds its stored
     * entry; values use AES256-GCM. Each call returns a new instance.
     */
    override fun getPrefs(name: String): SharedPreferences =
        EncryptedSharedPreferences.create(
            context,
            name,
            MasterKey.Builder(context).setKeyScheme(MasterKey.KeyScheme.AES256_GCM).build(),
            EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
            EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
        )
}

/*
 * Checks which SharedPreferences PrefsProviderImpl hands out. The provider is given a secured
 * wrapper that returns one fixed prefs object for every name, so object identity tells the two
 * routes apart.
 */
package com.obvera.rusapp

import android.content.Context
import app.client.security.storage.prefs.secured.SecuredPrefsWrapper
import app.prefs.PrefsProviderImpl
import app.prefs.PrefsStorageImpl
import org.junit.Assert.assertSame
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class PrefsTest {

    /** The device's key store is not here, so the secured wrapper hands out prefs that the test can tell apart. */
    @Test
    fun permissionsPrefsOpenThroughTheSecuredWrapperOthersArePlain() {
        val context = RuntimeEnvironment.getApplication()
        val secured = context.getSharedPreferences("secured", Context.MODE_PRIVATE)
        val provider = PrefsProviderImpl(context, object : SecuredPrefsWrapper {
            override fun getPrefs(name: String) = secured
        })
        assertSame(secured, PrefsStorageImpl(provider).permissionsPrefs)
        // The platform keeps one prefs object per name, and the wrapper would have returned
        // secured. Sameness therefore shows that OTHER was opened directly from the context.
        assertSame(context.getSharedPreferences("OTHER", Context.MODE_PRIVATE), provider.getPrefs("OTHER"))
    }
}

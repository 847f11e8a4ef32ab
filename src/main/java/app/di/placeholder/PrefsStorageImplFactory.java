/*
 * Wraps the PrefsProvider from prefsStorageProvider in a new PrefsStorageImpl on each get(). The
 * dependency is fetched before the module check, and a null value fails the non-null check before
 * anything is constructed.
 */
package app.di.placeholder;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import app.prefs.PrefsProvider;
import app.prefs.PrefsStorageImpl;

public final class PrefsStorageImplFactory implements Provider {
    public final Provider<PrefsProvider> prefsStorageProvider;
    public final PermissionsModule module;

    public PrefsStorageImplFactory(PermissionsModule module, Provider<PrefsProvider> prefsStorageProvider) {
        this.module = module;
        this.prefsStorageProvider = prefsStorageProvider;
    }

    @Override
    public Object get() {
        PermissionsModule module = this.module;
        PrefsProvider prefsStorage = this.prefsStorageProvider.get();
        if (module != null) {
            Intrinsics.checkNotNullParameter(prefsStorage, "prefsStorage");
            return new PrefsStorageImpl(prefsStorage);
        }
        throw null;
    }
}

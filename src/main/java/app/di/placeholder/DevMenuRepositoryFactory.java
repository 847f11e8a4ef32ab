/*
 * Builds a DevMenuRepositoryImpl over the PrefsProvider from prefsProvider. The prefs are fetched
 * before module is checked, and a null prefs value fails the non-null check.
 */
package app.di.placeholder;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import app.prefs.PrefsProvider;
import app.devmenu.repo.DevMenuRepositoryImpl;

public final class DevMenuRepositoryFactory implements Provider {
    public final Provider<PrefsProvider> prefsProvider;
    public final DevMenuRepositoryModule module;

    public DevMenuRepositoryFactory(DevMenuRepositoryModule module, Provider<PrefsProvider> prefsProvider) {
        this.module = module;
        this.prefsProvider = prefsProvider;
    }

    @Override
    public Object get() {
        DevMenuRepositoryModule module = this.module;
        PrefsProvider pref = this.prefsProvider.get();
        if (module != null) {
            Intrinsics.checkNotNullParameter(pref, "prefs");
            // Each get() returns a new repository.
            return new DevMenuRepositoryImpl(pref);
        }
        throw null;
    }
}

/*
 * Builds a PermissionsStore from the Context and the permission prefs, both taken from providers.
 * The two get() calls run in the order context then prefs, before module is checked, so both
 * dependencies are created even when a null module then ends in throw null.
 */
package app.di.placeholder;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.prefs.PrefsMarker;
import app.util.flow.PermissionsStore;

public final class PermissionsCheckerFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<PrefsMarker> permissionsPrefsProvider;
    public final PermissionsModule module;

    public PermissionsCheckerFactory(PermissionsModule module, Provider<Context> contextProvider,
            Provider<PrefsMarker> permissionsPrefsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.permissionsPrefsProvider = permissionsPrefsProvider;
    }

    @Override
    public Object get() {
        PermissionsModule module = this.module;
        Context context = this.contextProvider.get();
        PrefsMarker prefsMarker = this.permissionsPrefsProvider.get();
        if (module != null) {
            // Each argument is checked in turn, so a null context fails before the prefs are
            // checked.
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(prefsMarker, "permissionsPrefs");
            return new PermissionsStore(context, prefsMarker);
        }
        throw null;
    }
}

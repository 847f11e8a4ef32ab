package app.di.placeholder;

import android.content.Context;

import app.prefs.PrefsMarker;
import app.util.flow.PermissionsStore;

public final class PermissionsCheckerFactory implements i.a.a {
    public final i.a.a<Context> contextProvider;
    public final i.a.a<PrefsMarker> permissionsPrefsProvider;
    public final PermissionsModule module;

    public PermissionsCheckerFactory(PermissionsModule module, i.a.a<Context> contextProvider,
            i.a.a<PrefsMarker> permissionsPrefsProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.permissionsPrefsProvider = permissionsPrefsProvider;
    }

    /**
     * Both providers are read before the module check, so a null module throws
     * NullPointerException only after context and prefs exist; otherwise a new PermissionsStore is
     * returned.
     */
    @Override
    public Object get() {
        PermissionsModule module = this.module;
        Context context = (Context) this.contextProvider.get();
        PrefsMarker prefsMarker = (PrefsMarker) this.permissionsPrefsProvider.get();
        if (module != null) {
            j.n.b.j_2.e(context, "context");
            j.n.b.j_2.e(prefsMarker, "permissionsPrefs");
            return new PermissionsStore(context, prefsMarker);
        }
        throw null;
    }
}

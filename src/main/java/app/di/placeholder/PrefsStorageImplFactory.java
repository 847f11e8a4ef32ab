package app.di.placeholder;

import app.prefs.PrefsProvider;
import app.prefs.PrefsStorageImpl;

public final class PrefsStorageImplFactory implements i.a.a {
    public final i.a.a<PrefsProvider> prefsStorageProvider;
    public final PermissionsModule module;

    public PrefsStorageImplFactory(PermissionsModule module, i.a.a<PrefsProvider> prefsStorageProvider) {
        this.module = module;
        this.prefsStorageProvider = prefsStorageProvider;
    }

    /**
     * Returns a new PrefsStorageImpl over prefsStorage; the provider is asked before the module
     * check, and a null module throws NullPointerException.
     */
    @Override
    public Object get() {
        PermissionsModule module = this.module;
        PrefsProvider prefsStorage = (PrefsProvider) this.prefsStorageProvider.get();
        if (module != null) {
            j.n.b.j_2.e(prefsStorage, "prefsStorage");
            return new PrefsStorageImpl(prefsStorage);
        }
        throw null;
    }
}

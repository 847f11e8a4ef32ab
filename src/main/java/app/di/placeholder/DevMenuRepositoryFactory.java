package app.di.placeholder;

import app.prefs.PrefsProvider;
import app.devmenu.repo.DevMenuRepositoryImpl;

public final class DevMenuRepositoryFactory implements i.a.a {
    public final i.a.a<PrefsProvider> prefsProvider;
    public final DevMenuRepositoryModule module;

    public DevMenuRepositoryFactory(DevMenuRepositoryModule module, i.a.a<PrefsProvider> prefsProvider) {
        this.module = module;
        this.prefsProvider = prefsProvider;
    }

    /**
     * Returns a new DevMenuRepositoryImpl over the prefs; the prefs provider is asked first, and a
     * null module then throws NullPointerException.
     */
    @Override
    public Object get() {
        DevMenuRepositoryModule module = this.module;
        PrefsProvider pref = (PrefsProvider) this.prefsProvider.get();
        if (module != null) {
            j.n.b.j_2.e(pref, "prefs");
            return new DevMenuRepositoryImpl(pref);
        }
        throw null;
    }
}

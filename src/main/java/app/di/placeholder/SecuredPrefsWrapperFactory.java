package app.di.placeholder;

import android.content.Context;

import app.client.security.storage.prefs.secured.SecuredPrefsWrapperImpl;

public final class SecuredPrefsWrapperFactory implements i.a.a {
    public final i.a.a<Context> contextProvider;
    public final PrefsModule module;

    public SecuredPrefsWrapperFactory(PrefsModule module, i.a.a<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    /**
     * Returns a new SecuredPrefsWrapperImpl for the context; the context is read first, and a null
     * module then throws NullPointerException.
     */
    @Override
    public Object get() {
        PrefsModule module = this.module;
        Context context = (Context) this.contextProvider.get();
        if (module != null) {
            j.n.b.j_2.e(context, "context");
            return new SecuredPrefsWrapperImpl(context);
        }
        throw null;
    }
}

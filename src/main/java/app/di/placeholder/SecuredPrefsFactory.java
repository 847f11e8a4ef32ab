package app.di.placeholder;

import android.content.Context;

import app.prefs.PrefsProviderImpl;
import app.client.security.storage.prefs.secured.SecuredPrefsWrapper;

public final class SecuredPrefsFactory implements i.a.a {
    public final i.a.a<Context> contextProvider;
    public final i.a.a<SecuredPrefsWrapper> securedPrefsWrapperProvider;
    public final PrefsModule module;

    public SecuredPrefsFactory(PrefsModule module, i.a.a<Context> contextProvider,
            i.a.a<SecuredPrefsWrapper> securedPrefsWrapperProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.securedPrefsWrapperProvider = securedPrefsWrapperProvider;
    }

    /**
     * Returns a new PrefsProviderImpl from the context and the wrapper; both providers are asked
     * before the module check, so a null module throws NullPointerException only after both exist.
     */
    @Override
    public Object get() {
        PrefsModule module = this.module;
        Context context = (Context) this.contextProvider.get();
        SecuredPrefsWrapper securedPrefsWrapper = (SecuredPrefsWrapper) this.securedPrefsWrapperProvider.get();
        if (module != null) {
            j.n.b.j_2.e(context, "context");
            j.n.b.j_2.e(securedPrefsWrapper, "securedPrefsWrapper");
            return new PrefsProviderImpl(context, securedPrefsWrapper);
        }
        throw null;
    }
}

/*
 * Builds a PrefsProviderImpl from a Context and a SecuredPrefsWrapper, each taken from its
 * provider. Both providers are called, context first, before module is tested. A null module ends
 * in throw null, and a null dependency fails its named non-null check. A new PrefsProviderImpl is
 * created on every call.
 */
package app.di.placeholder;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.prefs.PrefsProviderImpl;
import app.client.security.storage.prefs.secured.SecuredPrefsWrapper;

public final class SecuredPrefsFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final Provider<SecuredPrefsWrapper> securedPrefsWrapperProvider;
    public final PrefsModule module;

    public SecuredPrefsFactory(PrefsModule module, Provider<Context> contextProvider,
            Provider<SecuredPrefsWrapper> securedPrefsWrapperProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
        this.securedPrefsWrapperProvider = securedPrefsWrapperProvider;
    }

    @Override
    public Object get() {
        PrefsModule module = this.module;
        Context context = this.contextProvider.get();
        SecuredPrefsWrapper securedPrefsWrapper = this.securedPrefsWrapperProvider.get();
        if (module != null) {
            Intrinsics.checkNotNullParameter(context, "context");
            Intrinsics.checkNotNullParameter(securedPrefsWrapper, "securedPrefsWrapper");
            return new PrefsProviderImpl(context, securedPrefsWrapper);
        }
        throw null;
    }
}

/*
 * Creates a new SecuredPrefsWrapperImpl for the Context from contextProvider on each get(), after
 * checking that the context is non-null. The context is fetched before module is tested, and a
 * null module ends in a NullPointerException from throw null.
 */
package app.di.placeholder;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import android.content.Context;

import app.client.security.storage.prefs.secured.SecuredPrefsWrapperImpl;

public final class SecuredPrefsWrapperFactory implements Provider {
    public final Provider<Context> contextProvider;
    public final PrefsModule module;

    public SecuredPrefsWrapperFactory(PrefsModule module, Provider<Context> contextProvider) {
        this.module = module;
        this.contextProvider = contextProvider;
    }

    @Override
    public Object get() {
        PrefsModule module = this.module;
        Context context = this.contextProvider.get();
        if (module != null) {
            Intrinsics.checkNotNullParameter(context, "context");
            return new SecuredPrefsWrapperImpl(context);
        }
        throw null;
    }
}

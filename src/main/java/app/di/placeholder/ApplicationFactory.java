/*
 * Supplies the Application from applicationProvider as the Context binding after a non-null check.
 * The application is fetched before module is tested, and a null module ends in a
 * NullPointerException from throw null.
 */
package app.di.placeholder;

import javax.inject.Provider;

import kotlin.jvm.internal.Intrinsics;

import android.app.Application;

public final class ApplicationFactory implements Provider {
    public final Provider<Application> applicationProvider;
    public final AppModule module;

    public ApplicationFactory(AppModule module, Provider<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    @Override
    public Object get() {
        AppModule module = this.module;
        Application application = this.applicationProvider.get();
        if (module != null) {
            Intrinsics.checkNotNullParameter(application, "application");
            return application;
        }
        throw null;
    }
}

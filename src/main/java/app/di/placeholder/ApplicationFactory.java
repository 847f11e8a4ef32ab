package app.di.placeholder;

import android.app.Application;

public final class ApplicationFactory implements i.a.a {
    public final i.a.a<Application> applicationProvider;
    public final AppModule module;

    public ApplicationFactory(AppModule module, i.a.a<Application> applicationProvider) {
        this.module = module;
        this.applicationProvider = applicationProvider;
    }

    /**
     * Returns the Application it was given; a null module makes throw null raise a
     * NullPointerException.
     */
    @Override
    public Object get() {
        AppModule module = this.module;
        Application application = (Application) this.applicationProvider.get();
        if (module != null) {
            j.n.b.j_2.e(application, "application");
            return application;
        }
        throw null;
    }
}

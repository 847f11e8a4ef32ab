/*
 * Builds the common component once the application is set: build passes new instances of the seven
 * module classes, the application and the builder itself to AppComponentImpl.
 * BaseApplication.onCreate calls it and keeps the result.
 */
package app.di;

import android.app.Application;

import app.base.di.BaseComponent;

import app.di.placeholder.AppModule;
import app.di.placeholder.CacheModule;
import app.di.placeholder.DevMenuInteractorModule;
import app.di.placeholder.DevMenuRepositoryModule;
import app.di.placeholder.NetworkModule;
import app.di.placeholder.PermissionsModule;
import app.di.placeholder.PrefsModule;

/**
 * Collects the application and builds the common component over the seven modules.
 */
public final class AppComponentBuilder {
    private Application application;

    public AppComponentBuilder application(Application application) {
        this.application = application;
        return this;
    }

    /**
     * Every build makes new module instances; application is passed as stored, so it stays null if
     * application was never called.
     */
    public BaseComponent build() {
        return new AppComponentImpl(new AppModule(), new PrefsModule(), new PermissionsModule(),
                new DevMenuRepositoryModule(), new NetworkModule(), new CacheModule(),
                new DevMenuInteractorModule(), application, this);
    }
}

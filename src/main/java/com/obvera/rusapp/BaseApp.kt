package com.obvera.rusapp

import com.obvera.rusapp.common.BaseApplication
import app.di.AppComponentHolder
import app.di.component.AppRegistry
import com.obvera.rusapp.di.DaggerRootComponent
import g.f.a.b

class BaseApp : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        // registers the time zone rules bundled in the assets, only once
        if (!g.f.a.a.a.getAndSet(true)) {
            val initializer = b(this, "org/threeten/bp/TZDB.dat")
            // Once the flag at m.a.a.a.a.a is raised, a late initializer is rejected with an
            // exception.
            if (m.a.a.a.a.a.get()) {
                throw IllegalStateException("Already initialized")
            }
            // The initializer is stored only while the slot is still null, so an existing one is
            // never replaced.
            if (!m.a.a.a.a.b.compareAndSet(null, initializer)) {
                throw IllegalStateException("Initializer was already set, possibly with a default during initialization")
            }
        }
        AppRegistry.rootComponent = DaggerRootComponent
            .builder()
            .appComponent(AppComponentHolder.commonComponent)
            .build()
    }

}

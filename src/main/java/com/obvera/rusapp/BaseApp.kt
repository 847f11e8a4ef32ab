/*
 * Application startup that loads the time zone rules and then builds the root dependency component
 * from the holder's component.
 */
package com.obvera.rusapp

import com.obvera.rusapp.common.BaseApplication
import app.di.AppComponentHolder
import app.di.component.AppComponentBuilder
import app.di.component.AppRegistry
import com.jakewharton.threetenabp.AndroidThreeTen

class BaseApp : BaseApplication() {

    override fun onCreate() {
        super.onCreate()
        // registers the time zone rules bundled in the assets, only once
        AndroidThreeTen.init(this, "org/threeten/bp/TZDB.dat")
        // Assigning here replaces any root component already stored in the registry.
        AppRegistry.rootComponent = AppComponentBuilder()
            .appComponent(AppComponentHolder.component)
            .build()
    }

}

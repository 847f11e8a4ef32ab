/*
 * Application base class whose onCreate stores the common component in AppComponentHolder, so code
 * that runs afterwards can reach it.
 */
package com.obvera.rusapp.common

import android.app.Application
import app.di.AppComponentBuilder
import app.di.AppComponentHolder

/**
 * Builds the common component before any subclass code runs.
 */
open class BaseApplication : Application() {

    override fun onCreate() {
        super.onCreate()
        AppComponentHolder.component = AppComponentBuilder().application(this).build()
    }
}

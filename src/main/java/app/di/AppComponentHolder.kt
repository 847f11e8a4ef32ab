/*
 * Process-wide holder for the base DI component; reading it before assignment throws.
 */
package app.di

import app.base.di.BaseComponent

object AppComponentHolder {
    lateinit var component: BaseComponent
}

/*
 * Mutable holder for a ViewModel factory; reading factory before it is set throws.
 */
package app.di.factory

import androidx.lifecycle.ViewModelProvider

class ViewModelFactoryHolder {
    lateinit var factory: ViewModelProvider.Factory
}

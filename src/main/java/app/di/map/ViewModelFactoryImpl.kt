/*
 * ViewModel factory that resolves the requested class through an injected map of providers and
 * returns the provider's instance.
 */
package app.di.map

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import javax.inject.Provider

/**
 * Реализация создания viewModel
 */
class ViewModelFactoryImpl(
    private val creators: Map<Class<out ViewModel>, @JvmSuppressWildcards Provider<ViewModel>>
) : ViewModelProvider.Factory {

    override fun <T : ViewModel> create(modelClass: Class<T>): T {
        // Lookup is by exact Class key, so a subclass of a registered class finds no provider.
        val creator = creators[modelClass]
        // A missing provider makes the safe call yield null, which ends in
        // IllegalArgumentException naming the class.
        return creator?.get() as? T
            ?: throw IllegalArgumentException("Unknown model class $modelClass")
    }
}

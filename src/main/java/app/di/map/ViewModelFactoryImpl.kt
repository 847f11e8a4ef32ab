package app.di.map

import f.o.b0
import f.o.c0
import i.a.a

/**
 * Реализация создания viewModel
 */
class ViewModelFactoryImpl(
    private val creators: Map<Class<out b0>, @JvmSuppressWildcards a<b0>>
) : c0 {

    override fun <T : b0> a(modelClass: Class<T>): T {
        val creator = creators[modelClass]
        // Lookup uses the exact class as key; no matching entry throws IllegalArgumentException.
        return creator?.get() as? T
            ?: throw IllegalArgumentException("Unknown model class $modelClass")
    }
}

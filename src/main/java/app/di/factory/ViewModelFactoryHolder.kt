package app.di.factory

import f.o.c0

class ViewModelFactoryHolder {
    /**
     * Reading factory before it is assigned throws UninitializedPropertyAccessException.
     */
    lateinit var factory: c0
}

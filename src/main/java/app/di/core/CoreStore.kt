package app.di.core

import f.o.b0

/**
 * Adds no members; all behaviour comes from the superclass.
 */
class CoreStore : b0() {

}

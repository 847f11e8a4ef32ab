/*
 * Empty ViewModel subclass; it declares no state or behaviour.
 */
package app.di.core

import androidx.lifecycle.ViewModel

class CoreStore : ViewModel() {

}

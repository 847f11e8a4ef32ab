/*
 * An empty singleton object in this package that declares no members.
 */
package app.di.component

object AppComponentModule

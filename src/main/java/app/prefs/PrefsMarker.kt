/*
 * Empty marker interface implemented by the preferences storage class, adding no members.
 */
package app.prefs

interface PrefsMarker {

}

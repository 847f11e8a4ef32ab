/*
 * Preferences-provider contract that adds nothing beyond PrefsSource's getPrefs.
 */
package app.prefs

import core.prefs.source.PrefsSource

interface PrefsProvider : PrefsSource

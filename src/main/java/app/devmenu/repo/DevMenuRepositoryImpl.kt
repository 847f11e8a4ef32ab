/*
 * Repository that reports the dev menu as disabled on every call.
 */
package app.devmenu.repo

import core.prefs.source.PrefsSource

class DevMenuRepositoryImpl(
    prefs: PrefsSource
) : DevMenuRepository {

    override fun isEnabled(): Boolean = false

}

/*
 * Dev-menu availability check that delegates straight to the repository with no extra logic.
 */
package app.devmenu.check

import app.devmenu.repo.DevMenuRepository

class DevMenuCheckerImpl(
    private val devMenuRepository: DevMenuRepository
) : DevMenuChecker {

    override fun isDevMenuEnabled(): Boolean {
        return devMenuRepository.isEnabled()
    }

}

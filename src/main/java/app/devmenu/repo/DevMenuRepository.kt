package app.devmenu.repo

/**
 * DevMenuCheckerImpl answers isDevMenuEnabled from this method alone, without extra checks.
 */
interface DevMenuRepository {

    /**
     * Узнает - включено ли dev-меню
     *
     * @return если включено - true, если выключено - false
     * */
    fun isEnabled(): Boolean

}

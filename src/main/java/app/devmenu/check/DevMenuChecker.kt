package app.devmenu.check

/**
 * Служба проверки доступности dev-меню для пользователей
 *
 * */
interface DevMenuChecker {
    /**
     * Узнать - доступно ли dev-меню для данного пользователя или нет
     *
     * @return true - доступно, false - недоступно
     * */
    fun isDevMenuEnabled(): Boolean
}

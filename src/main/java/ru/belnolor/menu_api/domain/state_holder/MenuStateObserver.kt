package ru.belnolor.menu_api.domain.state_holder

import ru.belnolor.menu_api.domain.entity.menu.MenuData

interface MenuStateObserver {
    /**
     * The last published menu, null before the first publish.
     */
    fun get(): MenuData?
}

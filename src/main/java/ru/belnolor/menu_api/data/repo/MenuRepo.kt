/*
 * A suspending source of the menu as domain MenuData.
 */
package ru.belnolor.menu_api.data.repo

import ru.belnolor.menu_api.domain.entity.menu.MenuData

interface MenuRepo {
    suspend fun getMenu(): MenuData
}

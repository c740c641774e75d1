/*
 * Fetches the menu from MenuApi and maps it to domain data; exceptions from the call reach the
 * caller unchanged.
 */
package ru.belnolor.menu.data.repo

import ru.belnolor.menu.data.api.MenuApi
import ru.belnolor.menu.data.mapper.MenuDtoMapper
import ru.belnolor.menu_api.data.repo.MenuRepo
import ru.belnolor.menu_api.domain.entity.menu.MenuData

class MenuRepoImpl(
  private val menuApi: MenuApi,
  private val mapper: MenuDtoMapper
) : MenuRepo {
  override suspend fun getMenu(): MenuData {
    val dto = menuApi.getMenu()
    return mapper.map(dto)
  }
}

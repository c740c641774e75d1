/*
 * Turns a menu response into domain menu data, replacing missing values with empty defaults and
 * passing each item's action to ActionDtoMapper.
 */
package ru.belnolor.menu.data.mapper

import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.menu.data.dto.MenuResponseDto
import ru.belnolor.menu_api.domain.entity.menu.MenuData

class MenuDtoMapper(
  private val actionDtoMapper: ActionDtoMapper
) {

  fun map(responseDto: MenuResponseDto): MenuData {
    return MenuData(
      items = mapItems(responseDto)
    )
  }

  private fun mapItems(responseDto: MenuResponseDto): List<MenuData.Item> {
    // A null items list becomes an empty list. Item order is kept, and a null id or title becomes
    // an empty string.
    return responseDto.items?.map { item ->
      MenuData.Item(
        id = item.id.orEmpty(),
        title = item.title.orEmpty(),
        action = actionDtoMapper.map(item.action)
      )
    }.orEmpty()
  }
}

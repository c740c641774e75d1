/*
 * Keeps the last fetched menu: publish loads it through the repository and stores it, and get
 * reads it synchronously, returning null until a publish succeeds.
 */
package ru.belnolor.menu.data.state_holder

import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.menu_api.data.repo.MenuRepo
import ru.belnolor.menu_api.domain.entity.menu.MenuData
import ru.belnolor.menu_api.domain.state_holder.MenuStateObserver
import ru.belnolor.menu_api.domain.state_holder.MenuStatePublisher

internal class MenuStateHolder(
  private val repo: MenuRepo
) : MenuStatePublisher, MenuStateObserver {

  private val state = MutableStateFlow<MenuData?>(null)

  override suspend fun publish() {
    val menu = repo.getMenu()
    // tryEmit on a MutableStateFlow never fails, and a value equal to the current one is not
    // re-delivered to collectors. If getMenu throws, the previous value stays.
    state.tryEmit(menu)
  }

  override fun get(): MenuData? = state.value
}

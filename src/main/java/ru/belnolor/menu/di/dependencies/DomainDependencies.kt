/*
 * Registers the menu feature's Koin definitions: a Retrofit-backed MenuApi, factories for the
 * repository and mapper, and one shared state holder. The repository's two get() calls resolve
 * MenuApi and MenuDtoMapper by constructor parameter type.
 */
package ru.belnolor.menu.di.dependencies

import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.dsl.binds
import retrofit2.Retrofit
import retrofit2.create
import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.menu.data.api.MenuApi
import ru.belnolor.menu.data.mapper.MenuDtoMapper
import ru.belnolor.menu.data.repo.MenuRepoImpl
import ru.belnolor.menu.data.state_holder.MenuStateHolder
import ru.belnolor.menu_api.data.repo.MenuRepo
import ru.belnolor.menu_api.domain.state_holder.MenuStateObserver
import ru.belnolor.menu_api.domain.state_holder.MenuStatePublisher

internal object DomainDependencies {
  /**
   * Needs a Retrofit instance to be resolvable from the container; its create builds the MenuApi
   * implementation.
   */
  private fun Scope.provideMenuApi(holder: ParametersHolder): MenuApi = get<Retrofit>().create()

  private fun Scope.provideMenuRepo(holder: ParametersHolder): MenuRepo = MenuRepoImpl(get(), get())

  private fun Scope.provideMenuDtoMapper(holder: ParametersHolder): MenuDtoMapper
    = MenuDtoMapper(get<ActionDtoMapper>())

  private fun Scope.provideMenuStateHolder(holder: ParametersHolder): MenuStateHolder
    = MenuStateHolder(get())

  fun defineDependencies(
    module: Module
  ): KoinDefinition<*> {
    with(module) {
      single { provideMenuApi(it) }
      // Factories give a new repository and mapper on each resolution, while the API and the state
      // holder are created once.
      factory { provideMenuRepo(it) }
      factory { provideMenuDtoMapper(it) }
      // Binding both interfaces to one single means publishers and observers share the same state
      // flow.
      return single { provideMenuStateHolder(it) }
        .binds(arrayOf(MenuStatePublisher::class, MenuStateObserver::class))
    }
  }
}

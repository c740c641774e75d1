/*
 * Builds the Koin module that registers the drawer's shared interactors as singletons.
 * createModule runs registerInteractors on the new module. One DrawerConfigInteractor instance is
 * registered and also bound to the observer and publisher interfaces, so lookups by either type
 * resolve to that same object.
 */
package ru.belnolor.drawer.di

import org.koin.core.module.Module
import org.koin.core.scope.Scope
import org.koin.dsl.binds
import org.koin.dsl.module
import ru.belnolor.drawer.domain.interactor.DrawerConfigInteractor
import ru.belnolor.drawer.domain.interactor.DrawerConfigObserver
import ru.belnolor.drawer.domain.interactor.DrawerConfigPublisher
import ru.belnolor.drawer.domain.interactor.UserTypeChangeRequester
import ru.belnolor.drawer.domain.interactor.UserTypeChangeRequesterImpl

object DrawerFeatureApiModule {

    fun createModule(): Module {
        return module {
            registerInteractors(this)
        }
    }

    private fun registerInteractors(module: Module) {
        with(module) {
            single<UserTypeChangeRequester> { createUserTypeChangeRequester() }
            // Without binds, lookups by DrawerConfigObserver or DrawerConfigPublisher would not
            // find this definition.
            single { createDrawerConfigInteractor() }.binds(
                arrayOf(
                    DrawerConfigObserver::class,
                    DrawerConfigPublisher::class
                )
            )
        }
    }

    private fun Scope.createUserTypeChangeRequester(): UserTypeChangeRequester {
        return UserTypeChangeRequesterImpl()
    }

    private fun Scope.createDrawerConfigInteractor(): DrawerConfigInteractor {
        return DrawerConfigInteractor()
    }
}

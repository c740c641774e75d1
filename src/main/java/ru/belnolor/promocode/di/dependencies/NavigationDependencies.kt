/*
 * Registers the promo code router as a singleton and a coordinator qualified by PromocodePath, and
 * returns the coordinator's definition.
 */
package ru.belnolor.promocode.di.dependencies

import androidx.fragment.app.FragmentActivity
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.core.di.CoordinatorDependencies
import ru.belnolor.promocode.presentation.router.PromocodePath
import ru.belnolor.promocode.presentation.router.PromocodeRouter
import ru.belnolor.promocode.presentation.router.PromocodeRouterImpl
import ru.belnolor.promocode.presentation.router.starter.FaqFromPromocodeStarter

object NavigationDependencies {

    fun registerRouter(
        module: Module,
        activity: () -> FragmentActivity,
        containerId: () -> Int,
    ): KoinDefinition<*> {
        // A single is built on first resolution, so activity() and containerId() are called at
        // that moment, not when the module is created.
        module.single<PromocodeRouter> {
            PromocodeRouterImpl(
                activity(),
                containerId(),
                get<FaqFromPromocodeStarter>(),
            )
        }
        // PresentationDependencies resolves the coordinator with this same PromocodePath
        // qualifier, so the two must change together.
        return CoordinatorDependencies.registerCoordinator(module, TypeQualifier(PromocodePath::class))
    }
}

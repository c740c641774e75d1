/*
 * Builds a CheckUpdateCarsEffect from a Koin scope, resolving each argument by its declared
 * parameter type; because it implements (Scope, ParametersHolder) -> CheckUpdateCarsEffect, an
 * instance fits where a Koin definition lambda is expected.
 */
package ru.belnolor.cars.di.dependencies

import org.koin.core.parameter.ParametersHolder
import org.koin.core.scope.Scope
import org.koin.core.scope.get
import ru.belnolor.cars.presentation.effects.CheckUpdateCarsEffect

class CheckUpdateCarsEffectFactory : (Scope, ParametersHolder) -> CheckUpdateCarsEffect {

    override fun invoke(scope: Scope, holder: ParametersHolder): CheckUpdateCarsEffect {
        return CheckUpdateCarsEffect(
            mapMediator = scope.get(),
            carsMapUpdateAllowingObserver = scope.get(),
            carsHighlightUpdateTriggerPublisher = scope.get(),
        )
    }
}

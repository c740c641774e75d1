/*
 * Registers the my-bookings screen's Koin definitions into a caller-supplied module: a shared
 * mapper, a view model and a UI handler.
 */
package ru.belnolor.rents_long.di.dependencies.mybookings

import org.koin.androidx.viewmodel.dsl.viewModelOf
import org.koin.core.definition.KoinDefinition
import org.koin.core.module.Module
import org.koin.core.module.dsl.factoryOf
import org.koin.core.module.dsl.singleOf
import ru.belnolor.rents_long.presentation.mybookings.MyBookingsUiHandler
import ru.belnolor.rents_long.presentation.mybookings.MyBookingsViewModel
import ru.belnolor.rents_long.presentation.mybookings.mapper.MyBookingsMapper

internal object MyBookingsDependencies {

    /**
     * The returned definition is the UI handler factory, because `with` yields its block's last
     * expression.
     */
    public fun inject(module: Module): KoinDefinition<MyBookingsUiHandler> =
        with(module) {
            singleOf(::MyBookingsMapper)
            viewModelOf(::MyBookingsViewModel)
            // factoryOf builds a new handler on each resolution.
            factoryOf(::MyBookingsUiHandler)
        }
}

package ru.belnolor.constructor_booking.di

import org.koin.dsl.binds
import org.koin.dsl.module
import ru.belnolor.constructor_booking.navigation.ConstructorBookingRouter
import ru.belnolor.constructor_booking.navigation.ConstructorBookingRouterImpl
import ru.belnolor.constructor_booking.data.interactor.ConstructorBookingOptionInteractor
import ru.belnolor.constructor_booking.data.interactor.ConstructorBookingProlongInteractor
import ru.belnolor.constructor_booking.domain.interactor.ConstructorBookingOptionObserver
import ru.belnolor.constructor_booking.domain.interactor.ConstructorBookingOptionPublisher
import ru.belnolor.constructor_booking.domain.interactor.ConstructorBookingProlongObserver
import ru.belnolor.constructor_booking.domain.interactor.ConstructorBookingProlongPublisher

/**
 * What the booking extras constructor shares: the package chosen (for the booking confirmation)
 * and a prolongation made (for the booked car), one instance each behind both interfaces; and the
 * router that opens the packages sheet.
 */
object ConstructorBookingFeatureApiModule {

    fun createModule() = module {
        single { ConstructorBookingOptionInteractor() } binds arrayOf(ConstructorBookingOptionPublisher::class, ConstructorBookingOptionObserver::class)
        single { ConstructorBookingProlongInteractor() } binds arrayOf(ConstructorBookingProlongPublisher::class, ConstructorBookingProlongObserver::class)
        factory<ConstructorBookingRouter> { ConstructorBookingRouterImpl() }
    }
}

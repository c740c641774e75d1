package ru.belnolor.confirmation_booking.di

import org.koin.dsl.binds
import org.koin.dsl.module
import ru.belnolor.confirmation_booking.data.interactor.BookCarResultStateHolder
import ru.belnolor.confirmation_booking.data.interactor.BookingProgressInteractor
import ru.belnolor.confirmation_booking.data.mapper.QuizDescriptionDtoToEntityMapper
import ru.belnolor.confirmation_booking.domain.interactor.BookCarResultObserver
import ru.belnolor.confirmation_booking.domain.interactor.BookCarResultPublisher
import ru.belnolor.confirmation_booking.domain.interactor.BookingProgressObserver
import ru.belnolor.confirmation_booking.domain.interactor.BookingProgressPublisher

/**
 * What booking confirmation shares with the car screens: the last booking result and the
 * booking's progress, one instance each behind both of its interfaces.
 */
object BookingConfirmationFeatureApiModule {

    fun createModule() = module {
        single { BookCarResultStateHolder() } binds arrayOf(BookCarResultObserver::class, BookCarResultPublisher::class)
        single { BookingProgressInteractor() } binds arrayOf(BookingProgressObserver::class, BookingProgressPublisher::class)
        // The app's booking error converter reads the quiz a booking asks for through this.
        factory { QuizDescriptionDtoToEntityMapper() }
    }
}

package ru.belnolor.confirmation_booking.data.interactor

import ru.belnolor.confirmation_booking.data.repo.BookingRepo
import ru.belnolor.confirmation_booking.domain.entity.BookOrder
import ru.belnolor.confirmation_booking.domain.interactor.BookCarResultPublisher
import ru.belnolor.rent.domain.interactor.RentPublisher

/**
 * Books the car (BookFirst) and publishes what booking answered, then loads the new rent; a
 * failed rent load comes as RentUpdateException, after which RentOnly loads it again.
 */
class BookingInteractor(
    private val bookingRepo: BookingRepo,
    private val bookCarResultPublisher: BookCarResultPublisher,
    private val rentPublisher: RentPublisher,
) {
    suspend fun book(order: BookOrder) {
        if (order is BookOrder.BookFirst) {
            bookCarResultPublisher.publish(bookingRepo.bookCar(order.info))
        }
        rentPublisher.publish()
    }
}

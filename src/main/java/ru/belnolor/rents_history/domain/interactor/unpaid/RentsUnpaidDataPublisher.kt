package ru.belnolor.rents_history.domain.interactor.unpaid

/** Sets the unpaid rides' and payments' counts shown on the history tabs. */
interface RentsUnpaidDataPublisher {
    fun setUnpaidRides(count: String)
    fun setUnpaidPayments(count: String)
}

/*
 * Holds the unpaid ride count and the unpaid payment count as strings, each in its own injected
 * MutableStateFlow. Setters write the value and the read-only Flow views expose it, so the
 * publisher and observer roles share the same two state holders. The two counts update
 * independently, and setting a count equal to the current one does not re-emit.
 */
package ru.belnolor.rents_history.domain.interactor.unpaid

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

internal class RentsUnpdaidDataInteractor(
    private val publisherUnpaidRides: MutableStateFlow<String>,
    private val publisherUnpaidPayments: MutableStateFlow<String>,
) : RentsUnpaidDataPublisher, RentsUnpaidDataObserver {

    override val unpaidRideCount: Flow<String> = publisherUnpaidRides
    override val unpaidPaymentsCount: Flow<String> = publisherUnpaidPayments

    override fun setUnpaidRides(count: String) {
        publisherUnpaidRides.value = count
    }

    override fun setUnpaidPayments(count: String) {
        publisherUnpaidPayments.value = count
    }
}

/*
 * Holds back a start request for the rent invoice until no rent is active, then publishes it to
 * subscribers. trigger() starts a tagged coroutine that waits for the rent observer to emit null,
 * emits the params into the injected shared flow, and then cancels its own tag. observe() hands
 * out that same flow, so one instance serves as both the trigger and the observer.
 */
package ru.belnolor.rent.invoice.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.first

import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.rent_invoice.domain.interactor.RentInvoiceObserver
import ru.belnolor.rent_invoice.domain.interactor.RentInvoiceTrigger
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceStartParams
import ru.belnolor.util.coroutine.CoroutineRunner

import timber.log.Timber

internal class RentInvoiceTriggerImpl(
    private val rentObserver: RentObserver,
    private val publisher: MutableSharedFlow<RentInvoiceStartParams>,
    private val coroutineRunner: CoroutineRunner,
) : RentInvoiceTrigger, RentInvoiceObserver {

    /**
     * Subscribers get the same flow that trigger() emits into, seen only as a read-only Flow.
     */
    override fun observe(): Flow<RentInvoiceStartParams> = publisher

    override fun trigger(params: RentInvoiceStartParams) {
        // tryEmit does not suspend, so whether subscribers get the params depends on how the
        // shared flow's buffer is set up; any failure in the body goes to Timber.
        coroutineRunner.runCoroutine(body = {
            // Wait until the observer reports no rent
            rentObserver.observe().filter { it == null }.first()
            publisher.tryEmit(params)
            coroutineRunner.cancel(OBSERVE_RENT)
        }, error = { Timber.e(it) }, tag = OBSERVE_RENT)
    }

    companion object {
        private const val OBSERVE_RENT = "observe rent"
    }
}

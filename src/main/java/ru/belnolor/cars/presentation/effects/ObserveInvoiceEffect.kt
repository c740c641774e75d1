/*
 * Opens the invoice overlay for every invoice the rent invoice observer emits. Navigation goes
 * through the overlay coordinator, not a cars-path one. The chain passes through ignoreFlowErrors
 * and is launched in the caller's scope without storing the job.
 */
package ru.belnolor.cars.presentation.effects

import ru.belnolor.cars.presentation.CarsViewCommand
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.cars.navigation.OverlayPath
import ru.belnolor.cars.presentation.CarsControlsViewPayload
import ru.belnolor.cars.presentation.CarsObjectsViewPayload
import ru.belnolor.cars.presentation.data.MapCommand
import ru.belnolor.cars.presentation.data.MapIntent
import ru.belnolor.cars.presentation.effects.base.MapEffect
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.rent_invoice.domain.interactor.RentInvoiceObserver
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.domain.DispatchersProvider

internal class ObserveInvoiceEffect(
    private val rentInvoiceObserver: RentInvoiceObserver,
    private val coordinator: Coordinator<OverlayPath>
) : MapEffect<MapIntent.ObserveInvoice> {

    /**
     * None of the payload or output lambdas are used; the only effect is overlay navigation.
     */
    override fun apply(
        intent: MapIntent.ObserveInvoice,
        coroutineScope: CoroutineScope,
        dispatchersProvider: DispatchersProvider,
        objectsPayloadIn: () -> CarsObjectsViewPayload,
        controlsPayloadIn: () -> CarsControlsViewPayload,
        objectsPayloadOut: (CarsObjectsViewPayload) -> Unit,
        controlsPayloadOut: (CarsControlsViewPayload) -> Unit,
        commandsOut: (List<CarsViewCommand>) -> Unit,
        intentsOut: (List<MapIntent>) -> Unit,
    ) {
        rentInvoiceObserver.observe()
            .onEach {
                // The emitted value is wrapped unchanged in OverlayPath.Invoice. Repeated or
                // identical emissions each navigate again, because nothing here filters
                // duplicates.
                coordinator.navigate(OverlayPath.Invoice(it))
            }
            .ignoreFlowErrors()
            .launchIn(coroutineScope)
    }
}

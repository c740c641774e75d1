/*
 * Ends a rent and then resets the app's rent-related state. endRent first obtains RentEndData,
 * either carried in the order or returned by a stop or cancel call. It then reloads the rent
 * through RentPublisher. Only after that succeeds does it clear closing and stop flow data, reset
 * the challenge shaker, invalidate POI and re-allow rent updates, and it may trigger feedback and
 * an invoice.
 */
package ru.belnolor.car.data.repo

import ru.belnolor.car.data.analytics.CarAnalyticsSender
import ru.belnolor.car.data.api.CarApi
import ru.belnolor.car.data.mapper.RentEndDtoMapper
import ru.belnolor.car.domain.entity.RentEndData
import ru.belnolor.car.domain.entity.RentEndOrder
import ru.belnolor.car.domain.entity.RentEndReason
import ru.belnolor.car.domain.exceptions.RentEndUpdateException
import ru.belnolor.car.domain.interactor.CarCloseNotificator
import ru.belnolor.car.domain.interactor.RentEndRepo
import ru.belnolor.challenge_shaker.domain.interactor.ChallengeShakerPublisher
import ru.belnolor.poi.domain.interactor.PoiInvalidationTrigger
import ru.belnolor.rent.domain.entity.RentStopFlowData
import ru.belnolor.rent.domain.interactor.RentErrorHandler
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.rent.domain.interactor.RentPublisher
import ru.belnolor.rent.domain.interactor.RentStopFlowDataObserver
import ru.belnolor.rent.domain.interactor.RentStopFlowDataPublisher
import ru.belnolor.rent.domain.interactor.RentUpdateSchedulerPublisher
import ru.belnolor.rent_feedback.domain.entity.RentFeedbackTrigger
import ru.belnolor.rent_feedback.domain.interactor.RentFeedbackTriggerPublisher
import ru.belnolor.rent_invoice.domain.interactor.RentInvoiceTrigger
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceReason
import ru.belnolor.rent_invoice.navigation.params.RentInvoiceStartParams
import ru.belnolor.review.domain.interactor.ReviewDataEraser

class RentEndRepoImpl(
    private val carApi: CarApi,
    private val carDtoErrorPublisher: RentPublisher,
    private val rentEndDtoMapper: RentEndDtoMapper,
    private val rentObserver: RentObserver,
    private val rentInvoiceTrigger: RentInvoiceTrigger,
    private val rentFeedbackTriggerPublisher: RentFeedbackTriggerPublisher,
    private val carRideParamsRepo: CarRideParamsRepo,
    private val reviewWipeInteractor: ReviewDataEraser,
    private val carCloseNotificator: CarCloseNotificator,
    private val carAnalyticsSender: CarAnalyticsSender,
    private val challengeShakerPublisher: ChallengeShakerPublisher,
    private val poiInvalidationTrigger: PoiInvalidationTrigger,
    private val errorHandler: RentErrorHandler,
    private val rentUpdateSchedulerPublisher: RentUpdateSchedulerPublisher,
    private val rentStopFlowDataObserver: RentStopFlowDataObserver,
    private val rentStopFlowDataPublisher: RentStopFlowDataPublisher,
) : RentEndRepo {

    /**
     * A failure while ending goes to the error handler and is rethrown. A failed reload is wrapped
     * in RentEndUpdateException along with the data. In both cases none of the later steps run.
     */
    override suspend fun endRent(order: RentEndOrder, reason: RentEndReason) {
        // RentOnly already carries its data, so no stop or cancel request is sent.
        val data = when (order) {
            is RentEndOrder.RentOnly -> order.data
            is RentEndOrder.EndFirst -> runCatching { end(order, reason) }.getOrElse {
                errorHandler.handle(it)
                throw it
            }
        }
        // The rent is ended on the server: a failed reload is retried without ending it again.
        runCatching { carDtoErrorPublisher.publish() }.onFailure { throw RentEndUpdateException(data, it) }

        // Reached only after a successful reload, so a failed reload leaves all of this state
        // untouched.
        carCloseNotificator.setClosing(false)
        // Replaces the stop flow data with a fresh RentStopFlowData, dropping the parking place
        // that end read.
        rentStopFlowDataPublisher.update { RentStopFlowData() }
        // Review data is wiped only when the reason is REVIEW.
        if (reason == RentEndReason.REVIEW) reviewWipeInteractor.clear()
        challengeShakerPublisher.reset()
        poiInvalidationTrigger.invalidate()
        rentUpdateSchedulerPublisher.setAllowed(true)
        // Only BOOKING publishes a feedback trigger, keyed by the rent id from the end data.
        if (reason == RentEndReason.BOOKING) {
            rentFeedbackTriggerPublisher.publish(RentFeedbackTrigger(data.rentId))
        }
        // Example: reason RIDE with showInvoice true triggers the invoice with FinishRent for
        // data.rentId.
        if (data.showInvoice) {
            rentInvoiceTrigger.trigger(RentInvoiceStartParams(data.rentId, reason.toInvoiceReason()))
        }
    }

    /**
     * Reads the current rent id before calling the server, so it must run while the rent is still
     * observed.
     */
    private suspend fun end(order: RentEndOrder.EndFirst, reason: RentEndReason): RentEndData {
        val rentId = rentObserver.rent?.id.orEmpty()
        // Only RIDE sends a stop request with the parking place saved in the stop flow data;
        // BOOKING and REVIEW both cancel the reservation.
        return if (reason == RentEndReason.RIDE) {
            val parkingPlace = rentStopFlowDataObserver.get().parkingPlace
            rentEndDtoMapper.mapStop(
                rentId,
                carApi.stopRent(rentEndDtoMapper.mapStopRequest(parkingPlace, order.params))
            )
        } else {
            rentEndDtoMapper.mapCancel(rentId, carApi.cancelReservation())
        }
    }

    /**
     * The when is exhaustive, so a new RentEndReason will not compile until it maps to an invoice
     * reason.
     */
    private fun RentEndReason.toInvoiceReason(): RentInvoiceReason = when (this) {
        RentEndReason.RIDE -> RentInvoiceReason.FinishRent
        RentEndReason.BOOKING -> RentInvoiceReason.CancelBooking
        RentEndReason.REVIEW -> RentInvoiceReason.CancelInspection
    }
}

/*
 * Loads the current rent through RentApi, maps it and keeps it in a one-slot replayed shared flow
 * together with its load time; the rent property and observe() both pass each kept value through
 * RentTimerMutator. fetchRent is the one loading path: refresh calls it as it is, and publish
 * wraps every failure other than cancellation. The stop dialog, camera and parking calls go
 * straight to the API and their results are not kept. Parking level and place and the finished
 * stop state are written to the shared stop-flow holder instead.
 */
package ru.belnolor.rent.data.interactor

import kotlin.coroutines.cancellation.CancellationException
import kotlinx.coroutines.channels.BufferOverflow
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.map
import ru.belnolor.common.domain.interactor.TimeProvider
import ru.belnolor.core.navigation.FieldSerializer
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.rent.data.api.RentApi
import ru.belnolor.rent.data.mapper.ParkingDtoMapper
import ru.belnolor.rent.data.mapper.RentCameraDtoMapper
import ru.belnolor.rent.data.mapper.RentResponseMapper
import ru.belnolor.rent.data.mapper.RentStopDtoMapper
import ru.belnolor.rent.data.mapper.RentTimerMutator
import ru.belnolor.rent.domain.RentHolder
import ru.belnolor.rent.domain.entity.Rent
import ru.belnolor.rent.domain.entity.RentCameraData
import ru.belnolor.rent.domain.entity.RentStopData
import ru.belnolor.rent.domain.entity.RentStopFlowData
import ru.belnolor.rent.domain.exceptions.RentUpdateException
import ru.belnolor.rent.domain.interactor.RentInteractor
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.rent.domain.interactor.RentPublisher
import ru.belnolor.rent.domain.interactor.RentStopFlowDataPublisher
import ru.belnolor.util.data.LatLon

/**
 * Holds the current rent: every load is kept with its time, so readers see the timer counted down
 * since; after each load the next one is scheduled (it runs while the scheduler is allowed).
 */
internal class RentInteractorImpl(
    private val api: RentApi,
    private val rentMapper: RentResponseMapper,
    private val stopMapper: RentStopDtoMapper,
    private val cameraMapper: RentCameraDtoMapper,
    private val parkingMapper: ParkingDtoMapper,
    private val timerMutator: RentTimerMutator,
    private val timeProvider: TimeProvider,
    private val updateScheduler: RentUpdateScheduler,
    private val stopFlowDataPublisher: RentStopFlowDataPublisher,
    private val fieldSerializer: FieldSerializer,
) : RentInteractor, RentObserver, RentPublisher {

    /**
     * With replay 1 and DROP_OLDEST, tryEmit never fails: a new holder replaces the old one, and
     * new collectors get the latest at once.
     */
    private val holder = MutableSharedFlow<RentHolder>(replay = 1, onBufferOverflow = BufferOverflow.DROP_OLDEST)

    /**
     * Null before the first load; otherwise the kept rent, with its timer recomputed at every
     * read.
     */
    override val rent: Rent?
        get() = holder.replayCache.lastOrNull()?.let(::withTimer)

    /**
     * A null load does not clear this, so it keeps the last non-null rent; Volatile makes the
     * latest write visible across threads.
     */
    @Volatile
    override var lastRent: Rent? = null
        private set

    /**
     * Mapping happens per emission, so the timer is computed when the value reaches the collector
     * and does not count down after that.
     */
    override fun observe(): Flow<Rent?> = holder.map(::withTimer)

    /**
     * An API or mapping error is thrown before hold and scheduling, so a failed load leaves the
     * kept rent unchanged and schedules no next load.
     */
    override suspend fun fetchRent(): Rent? {
        val loaded = rentMapper.mapRent(api.getCurrentRent())
        hold(loaded)
        // Every successful load, a null rent included, schedules the next load with UPDATE_DELAY.
        updateScheduler.scheduleUpdate(UPDATE_DELAY)
        return loaded
    }

    override suspend fun refresh() {
        fetchRent()
    }

    /**
     * CancellationException is rethrown untouched so coroutine cancellation still works; any other
     * error, such as an HTTP failure, becomes RentUpdateException.
     */
    override suspend fun publish() {
        try {
            fetchRent()
        } catch (e: CancellationException) {
            throw e
        } catch (e: Throwable) {
            throw RentUpdateException(e)
        }
    }

    /**
     * Keeps a rent handed in from elsewhere, stamped with the current time, without a request and
     * without scheduling a load.
     */
    override fun publish(rent: Rent) = hold(rent)

    /**
     * Makes a fresh request on each call; the result is not kept here.
     */
    override suspend fun fetchRentStopData(isSilentReload: Boolean): RentStopData =
        stopMapper.mapStop(api.getRentStop())

    override suspend fun loadCameraData(): RentCameraData = cameraMapper.mapCamera(api.getRentCamera())

    /**
     * The parking dialog is returned as a SerializedField of the raw ParkingDto, not mapped to a
     * domain type.
     */
    override suspend fun loadParkingDialogData(location: LatLon?): SerializedField =
        fieldSerializer.serialize(api.getParking(parkingMapper.toParkingRequest(location)))

    /**
     * Only level and place are written, replacing any earlier pair; the rest of the stop-flow data
     * is copied unchanged.
     */
    override fun saveParkingData(level: String?, place: String?, payloadParams: String) {
        stopFlowDataPublisher.update { it.copy(parkingPlace = RentStopFlowData.ParkingPlace(level, place)) }
    }

    override fun completeRentStop() {
        // Observers of the shared stop-flow holder see the Finished state.
        stopFlowDataPublisher.update { it.copy(flowState = RentStopFlowData.FlowState.Finished) }
    }

    /**
     * The timestamp is kept with the rent for RentTimerMutator; a null rent is still emitted so
     * observers see that there is no rent.
     */
    private fun hold(rent: Rent?) {
        if (rent != null) lastRent = rent
        holder.tryEmit(RentHolder(rent, timeProvider.currentTimeMillis()))
    }

    // The mutator gives null when there is no running timer: then the rent is as loaded.
    private fun withTimer(rentHolder: RentHolder): Rent? = timerMutator.mutateRent(rentHolder) ?: rentHolder.rent

    private companion object {
        const val UPDATE_DELAY = 10_000L
    }
}

/*
 * Keeps the paid-zones status in one state flow. publish() and refresh() load it under the load
 * tag. showStatus() posts the view first and then reloads the status under its own tag. Observers
 * get the current value, which is null before the first load and right after refresh(). stop()
 * cancels only the load tag, so a view post still running is left alone.
 */
package ru.belnolor.geo_zones.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.geo_zones.data.api.GeoZonesApi
import ru.belnolor.geo_zones.data.mapper.PaidZonesStatusMapper
import ru.belnolor.geo_zones.domain.PaidZoneStatusViewer
import ru.belnolor.geo_zones.domain.entity.PaidZonesStatus
import ru.belnolor.geo_zones.domain.interactor.PaidZoneStatusObserver
import ru.belnolor.geo_zones.domain.interactor.PaidZoneStatusPublisher
import ru.belnolor.util.coroutine.CoroutineRunner

/**
 * Holds the last paid-zones status loaded from the server; publish() reloads it, showStatus()
 * tells the server the user has seen the paid zones.
 */
internal class PaidZoneStatusInteractor(
    private val api: GeoZonesApi,
    private val mapper: PaidZonesStatusMapper,
    private val coroutineRunner: CoroutineRunner,
) : PaidZoneStatusPublisher, PaidZoneStatusObserver, PaidZoneStatusViewer {

    /**
     * Null means not loaded. A load whose body throws never assigns, so the previous value stays.
     */
    private val status = MutableStateFlow<PaidZonesStatus?>(null)

    override fun publish() {
        coroutineRunner.runCoroutine(
            body = { status.value = mapper.toPaidZonesStatus(api.getPaidZonesStatus()) },
            tag = TAG_LOAD,
        )
    }

    override fun refresh() {
        // Cleared before reloading, so observers see null instead of the old status while the new
        // one loads.
        status.value = null
        publish()
    }

    override fun observe(): Flow<PaidZonesStatus?> = status

    override fun stop() {
        coroutineRunner.cancel(TAG_LOAD)
    }

    /**
     * The reload runs only after postPaidZonesView returns, so if the post throws, the status is
     * not reloaded.
     */
    override fun showStatus() {
        coroutineRunner.runCoroutine(
            body = {
                api.postPaidZonesView()
                status.value = mapper.toPaidZonesStatus(api.getPaidZonesStatus())
            },
            tag = TAG_VIEW,
        )
    }

    private companion object {
        const val TAG_LOAD = "paid_zones_status_load"
        const val TAG_VIEW = "paid_zones_status_view"
    }
}

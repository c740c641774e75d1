/*
 * Fetches the device advertising id in the background and caches it as AdvertisingData for the
 * rest of the app. getAdvertisingData answers at once from dataCache and, while requestStatusCache
 * is NOT_REQUESTED, starts update as a side effect. update runs the lookup through
 * CoroutineRunner. On success it stores the result and marks DONE. On failure it resets the status
 * so the next read retries.
 */
package ru.belnolor.app.providers

import kotlinx.coroutines.withContext
import ru.belnolor.common.domain.entity.AdvertisingData
import ru.belnolor.common.domain.interactor.AdvertisingDataProvider
import ru.belnolor.deli_analytics_provider.advertising.AdvertisingId
import ru.belnolor.deli_analytics_provider.advertising.AdvertisingIdProvider
import ru.belnolor.splash.domain.interactor.AdvertisingDataPublisher
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.data.Option
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.InMemoryCache

class AdvertisingDataInteractor(
    private val coroutineRunner: CoroutineRunner,
    private val dispatchersProvider: DispatchersProvider,
    private val dataCache: InMemoryCache<Option<AdvertisingData>>,
    private val requestStatusCache: InMemoryCache<RequestStatus>,
    private val advertisingIdProvider: AdvertisingIdProvider
) : AdvertisingDataProvider,
    AdvertisingDataPublisher {

    companion object {
        // id запрашивается один раз; после ошибки запрос снова разрешён
        enum class RequestStatus {
            NOT_REQUESTED,
            IN_PROGRESS,
            DONE
        }

        private const val TAG_GET_ADVERTISING_ID = "tag_get_advertising_id"
    }

    /**
     * Returns what is cached before any refresh it starts, so the first call typically yields null
     * and later calls see the fetched data.
     */
    override fun getAdvertisingData(): AdvertisingData? {
        val advertisingData = dataCache.value?.value
        if (requestStatusCache.value == RequestStatus.NOT_REQUESTED) {
            update()
        }
        return advertisingData
    }

    override fun update() {
        // The IN_PROGRESS guard keeps overlapping calls from launching a second lookup. DONE does
        // not block an explicit update call.
        if (requestStatusCache.value == RequestStatus.IN_PROGRESS) return

        requestStatusCache.value = RequestStatus.IN_PROGRESS
        // A missing id is stored as an empty Option, not left unset, so the cache records that the
        // lookup finished without an id.
        coroutineRunner.runCoroutine(
            body = {
                val advertisingIdWrapper = withContext(dispatchersProvider.defaultDispatcher) {
                    advertisingIdProvider.getAdvertisingId()
                }

                val advertisingData = advertisingIdWrapper?.let { idWrapper ->
                    val label = when (idWrapper) {
                        is AdvertisingId.GAID -> "advertising-id"
                        is AdvertisingId.OAID -> "oaid"
                    }
                    // The label depends on the id kind: GAID becomes "advertising-id" and OAID
                    // becomes "oaid", with the raw id value kept alongside it.
                    val id = idWrapper.value
                    AdvertisingData(label, id)
                }
                dataCache.value = advertisingData?.let { Option(it) } ?: Option.empty()
                requestStatusCache.value = RequestStatus.DONE
            },
            error = { error ->
                requestStatusCache.value = RequestStatus.NOT_REQUESTED
            },
            tag = TAG_GET_ADVERTISING_ID
        )
    }
}

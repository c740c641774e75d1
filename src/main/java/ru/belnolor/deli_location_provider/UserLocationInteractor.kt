/*
 * Turns callback-based location requests into suspending one-shot lookups and a shared stream of
 * updates, and caches every successful fix. getLocation suspends on a continuation that the
 * provider callback resumes. With fullFallback, a NoData result triggers a second plain request on
 * the same continuation. Each Success result goes through cacheLocation, which stores the
 * coordinates, the truncated accuracy and the mock flag read back by cachedLocation and
 * cachedMockProvider. init must run before getLocationUpdates, because init starts the watcher
 * that starts and stops provider listening as subscribers come and go.
 */
package ru.belnolor.deli_location_provider

import android.location.Location
import androidx.core.location.LocationCompat
import kotlinx.coroutines.CancellableContinuation
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull
import kotlinx.coroutines.suspendCancellableCoroutine
import ru.belnolor.deli_location_provider.data.DeliLocationResult
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.data.LocationInfo
import ru.belnolor.util.data.Option
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.InMemoryCache
import ru.belnolor.util.extensions.resumeSafely

class UserLocationInteractor(
  private val locationProvider: DeliLocationProvider,
  private val locationCache: InMemoryCache<Option<LocationInfo>>,
  private val mockProviderCache: InMemoryCache<Option<Boolean>>,
  private val dispatchersProvider: DispatchersProvider,
  private val coroutineRunner: CoroutineRunner,
) {

  private val locationFlowLazy = lazy { createLocationFlow() }
  /**
   * One shared flow, created on first access from init, emitLocation or getLocationUpdates.
   */
  private val locationFlow by locationFlowLazy

  /**
   * Both caches are overwritten together, so the mock flag always describes the last cached
   * location; accuracy 12.7 becomes 12 after toInt.
   */
  private fun cacheLocation(location: Location): LocationInfo {
    val latLon = LatLon(
      lat = location.latitude,
      lon = location.longitude,
    )
    val locationInfo =
      LocationInfo(
        latLon = latLon,
        accuracy = location.accuracy.toInt(),
      )
    locationCache.save(Option(locationInfo))
    mockProviderCache.save(Option(LocationCompat.isMock(location)))
    return locationInfo
  }

  val cachedLocation: LocationInfo?
    get() = locationCache.get()?.value

  /**
   * withTimeoutOrNull cancels the wait and returns null, so callers cannot tell a timeout from a
   * failed request.
   */
  suspend fun getLocation(timeoutMs: Long? = null, fullFallback: Boolean = true): LatLon? {
    return if (timeoutMs == null) {
      waitForLocation(fullFallback)
    } else {
      withTimeoutOrNull(timeoutMs) { waitForLocation(fullFallback) }
    }
  }

  private suspend fun waitForLocation(fullFallback: Boolean): LatLon? {
    return withContext(dispatchersProvider.defaultDispatcher) {
      // Only the provider callback resumes cont; nothing else completes this wait.
      suspendCancellableCoroutine<LatLon?> { cont ->
        if (fullFallback)
          requestLocationWithFallback(cont)
        else
          requestLocation(cont)
      }
    }
  }

  private fun requestLocation(cont: CancellableContinuation<LatLon?>) {
    locationProvider.getLocation { result ->
      handleLocationResult(cont, result)
    }
  }

  private fun handleLocationResult(
    cont: CancellableContinuation<LatLon?>,
    result: DeliLocationResult,
  ) {
    if (result is DeliLocationResult.Success) {
      val locationInfo = cacheLocation(result.location)
      cont.resumeSafely(locationInfo.latLon)
    } else {
      cont.resumeSafely(null)
    }
  }

  private fun requestLocationWithFallback(cont: CancellableContinuation<LatLon?>) {
    locationProvider.getLocation { result ->
      handleLocationResultWithFallback(cont, result)
    }
  }

  // Falls back to a plain location request when the first one returns no data.
  private fun handleLocationResultWithFallback(
    cont: CancellableContinuation<LatLon?>,
    result: DeliLocationResult,
  ) {
    // Only NoData retries, and just once, because requestLocation has no fallback of its own; any
    // other failure resumes with null.
    when(result) {
      is DeliLocationResult.Success -> {
            val locationInfo = cacheLocation(result.location)
            cont.resumeSafely(locationInfo.latLon)
        }
        is DeliLocationResult.NoData -> requestLocation(cont)
        else -> cont.resumeSafely(null)
    }
  }


  /**
   * The unlimited extra buffer lets tryEmit from the provider callback succeed without suspending;
   * with no subscribers the value is simply dropped.
   */
  private fun createLocationFlow() = MutableSharedFlow<LatLon>(extraBufferCapacity = Channel.UNLIMITED)

  // Location updates run only while the flow has subscribers.
  fun init() {
    coroutineRunner.runCoroutine(
      {
        // subscriptionCount reports each distinct count, so going from 1 to 2 subscribers calls
        // startListenLocation again, while only a drop to 0 stops listening.
        locationFlow.subscriptionCount
          .onEach { cancellerCallbacks ->
            if (cancellerCallbacks > 0) {
              locationProvider.startListenLocation { update -> emitLocation(update) }
            } else {
              locationProvider.stopListenLocation()
            }
          }.launchIn(this)
      },
      tag = LOCATION_OBSERVERS,
    )
  }

  private fun emitLocation(result: DeliLocationResult) {
    // Failed or empty updates are ignored, so subscribers only ever see successful fixes.
    if (result is DeliLocationResult.Success) {
      val locationInfo = cacheLocation(result.location)
      locationFlow.tryEmit(locationInfo.latLon)
    }
  }

  val cachedMockProvider: Boolean?
    get() = mockProviderCache.get()?.value

  fun getLocationUpdates(): Flow<LatLon> {
    // Throws IllegalStateException unless init has started the watcher registered under this tag.
    check(coroutineRunner.isActive(LOCATION_OBSERVERS)) { "You should call init() first" }
    return locationFlow
  }

  private companion object {

    private const val LOCATION_OBSERVERS = "location_observers"

  }

}

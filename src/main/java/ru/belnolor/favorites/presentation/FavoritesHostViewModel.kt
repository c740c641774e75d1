/*
 * Drives the favorites flow. openInitialScreen opens the list or, for AddressOnly, a search for
 * that type. While resumed, the view model collects address search results and turns each one that
 * carries a FavoriteAddressSelect payload into navigation to the address select screen. The
 * collecting job is replaced on each resume and cancelled on pause.
 */
package ru.belnolor.favorites.presentation

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import ru.belnolor.address.domain.entity.AddressSearchResult
import ru.belnolor.address.domain.entity.FavoriteType
import ru.belnolor.address.domain.interactor.AddressSearchObserver
import ru.belnolor.address.navigation.AddressSearchPayload
import ru.belnolor.address.navigation.AddressSearchStartParams
import ru.belnolor.address.navigation.AddressSelectStartParams
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.favorites.R
import ru.belnolor.favorites.navigation.FavoriteFlowType
import ru.belnolor.favorites.navigation.FavoriteStartParams
import ru.belnolor.favorites.navigation.FavoritesPath
import ru.belnolor.favorites.navigation.params.FavoriteAddressSelectStartParams
import ru.belnolor.favorites.presentation.common.FavoriteAddressTitleMapper
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.domain.ResourceManager
import timber.log.Timber

class FavoritesHostViewModel(
    private val startParams: FavoriteStartParams,
    private val addressSearchObserver: AddressSearchObserver,
    private val coordinator: Coordinator<FavoritesPath>,
    private val addressTitleMapper: FavoriteAddressTitleMapper,
    private val resourceManager: ResourceManager,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    /**
     * Null until the first resume. It is kept so that onResume can drop an earlier collector and
     * onPause can stop the current one.
     */
    private var addressSearchJob: Job? = null

    fun openInitialScreen() {
        when (val flowType = startParams.flowType) {
            is FavoriteFlowType.Default -> coordinator.navigate(FavoritesPath.RootList)
            is FavoriteFlowType.AddressOnly -> coordinator.navigate(
                FavoritesPath.RootAddress(createAddressSearchParams(flowType.type))
            )
        }
    }

    /**
     * The payload tags the search with its type, so listenAddressSearch can recognize results from
     * this search and recover the type.
     */
    private fun createAddressSearchParams(type: FavoriteType): AddressSearchStartParams {
        return AddressSearchStartParams(
            addressTitleMapper.map(type),
            resourceManager.getString(R.string.a),
            searchPayload = AddressSearchPayload.FavoriteAddressSelect(type)
        )
    }

    private fun listenAddressSearch() {
        // Cancelling first leaves at most one collector even if onResume runs twice without an
        // onPause.
        addressSearchJob?.cancel()
        // Results whose payload is missing or of another kind return early and are ignored. catch
        // only logs the error, and collection then stays stopped until the next resume.
        addressSearchJob = addressSearchObserver
            .observe()
            .onEach { result ->
                val type = result.value
                    ?.payload
                    ?.let { it as? AddressSearchPayload.FavoriteAddressSelect }
                    ?.type ?: return@onEach
                // A Map result starts the map at the user position, and an Address result starts
                // it at its latLon. The inner search params are rebuilt for the same type, so a
                // nested search still carries the payload.
                result.value?.let {
                    coordinator.navigate(
                        FavoritesPath.AddressSelect(
                            FavoriteAddressSelectStartParams(
                                type,
                                startParams.source,
                                initialMapPosition = when (it) {
                                    is AddressSearchResult.Map ->
                                        AddressSelectStartParams.MapPosition.User
                                    is AddressSearchResult.Address ->
                                        AddressSelectStartParams.MapPosition.Location(it.latLon)
                                },
                                innerSearchParams = createAddressSearchParams(type)
                            )
                        )
                    )
                }
            }
            .catch { Timber.d(it) }
            .launchIn(viewModelScope)
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        listenAddressSearch()
    }

    override fun onPause(owner: LifecycleOwner) {
        super.onPause(owner)
        // After a pause, results are no longer handled. Cancelling an already cancelled job on the
        // next resume does nothing.
        addressSearchJob?.cancel()
    }
}

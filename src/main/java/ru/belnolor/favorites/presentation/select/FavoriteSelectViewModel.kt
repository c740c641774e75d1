/*
 * Lets the user pick a point on a map and save the address found there as a HOME, WORK or OTHER
 * favorite. Each pin move runs an area check and then a reverse lookup, both writing into one
 * shared payload; updateViewState then rebuilds the screen from that payload. A click on the add
 * action saves HOME and WORK at once with an empty label. For OTHER it first opens a label sheet,
 * whose result comes back through the input field observer and leads to the same save path. A
 * failed save shows an error sheet that can retry with the same address and label.
 */
package ru.belnolor.favorites.presentation.select

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.address.data.interactor.AddressRestrictionValidator
import ru.belnolor.address.domain.entity.Address
import ru.belnolor.address.domain.entity.FavoriteType
import ru.belnolor.address.domain.interactor.AddressInfoInteractor
import ru.belnolor.address.domain.interactor.AddressSearchObserver
import ru.belnolor.address.presentation.select.AddressSelectViewCommand
import ru.belnolor.address.presentation.select.BaseAddressSelectViewModel
import ru.belnolor.address.presentation.select.data.AddressSelectResultState
import ru.belnolor.address.presentation.select.data.AddressSelectResultUiData
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.data.runActionId
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.deli_location_provider.UserLocationInteractor
import ru.belnolor.favorites.R
import ru.belnolor.favorites.data.repo.FavoriteAddressesRepo
import ru.belnolor.favorites.domain.entity.FavoriteAddressSelectAddState
import ru.belnolor.favorites.domain.entity.FavoriteAddressSelectState
import ru.belnolor.favorites.navigation.params.FavoriteAddressSelectStartParams
import ru.belnolor.favorites.presentation.select.data.FavoriteAddressSelectPinUiData
import ru.belnolor.favorites.presentation.select.mapper.FavoriteAddressSelectUiDataMapper
import ru.belnolor.geo_zones.domain.interactor.GeoZonesInteractor
import ru.belnolor.input_field.domain.interactor.InputFieldResultObserver
import ru.belnolor.input_field.navigation.InputLimit
import ru.belnolor.input_field.navigation.InputRequirement
import ru.belnolor.input_field.navigation.InputSheetStartParams
import ru.belnolor.map_new.presentation.mapper.GeoZonesMapper
import ru.belnolor.settings.domain.interactor.regions.RegionsInteractor
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.data.LatLon
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager
import timber.log.Timber

/**
 * Map, search, location and permission handling come from BaseAddressSelectViewModel; this class
 * adds address lookup, the area state and saving the favorite.
 */
internal class FavoriteSelectViewModel(
    geoZonesInteractor: GeoZonesInteractor,
    mapZonesMapper: GeoZonesMapper,
    userLocationInteractor: UserLocationInteractor,
    addressSearchObserver: AddressSearchObserver,
    private val params: FavoriteAddressSelectStartParams,
    private val uiDataMapper: FavoriteAddressSelectUiDataMapper,
    private val addressInfoInteractor: AddressInfoInteractor,
    private val restrictionValidator: AddressRestrictionValidator,
    private val addressesRepo: FavoriteAddressesRepo,
    private val errorUiMapper: ErrorUiMapper,
    private val inputFieldResultObserver: InputFieldResultObserver,
    private val resourceManager: ResourceManager,
    private val actionProcessor: CommonActionProcessor,
    private val dispatchers: DispatchersProvider,
    permissionsChecker: PermissionsChecker,
    coroutineRunner: CoroutineRunner,
    regionsInteractor: RegionsInteractor,
) : BaseAddressSelectViewModel(
    startParams = params,
    geoZonesInteractor = geoZonesInteractor,
    mapZonesMapper = mapZonesMapper,
    restrictionValidator = restrictionValidator,
    addressSearchObserver = addressSearchObserver,
    userLocationInteractor = userLocationInteractor,
    dispatchers = dispatchers,
    permissionsChecker = permissionsChecker,
    regionsInteractor = regionsInteractor,
    coroutineRunner = coroutineRunner,
) {

    /**
     * Holds the result, select and add states and the last resolved address. It starts as Loading,
     * Available, Done and no address. It must be declared before viewState, whose initial value
     * reads payload.value.
     */
    private val payload = createViewPayload(
        FavoriteSelectViewPayload(
            AddressSelectResultState.Loading,
            FavoriteAddressSelectState.Available,
            FavoriteAddressSelectAddState.Done,
            null,
        )
    )

    /**
     * The toolbar is built only here, because params.type never changes; updateViewState rebuilds
     * every other field.
     */
    val viewState = createLiveDataWithDefaults(
        initialValue = FavoriteSelectViewState(
            resultUiData = buildResultUiData(),
            toolbarUiData = uiDataMapper.createToolbarUiData(params.type),
            items = buildFavoriteItems(),
            pinUiData = buildPinUiData(),
            isAddBtnDone = true,
        )
    )

    /**
     * Carries this screen's own commands, such as the label sheet; error sheets go through the
     * base class commands instead.
     */
    val viewCommands = createSingleLiveEvent<FavoriteSelectViewCommand>()

    // Id of the most recent address lookup; results of earlier lookups are dropped.
    private var addressRequestId = 0

    /**
     * Pin look follows only the select state.
     */
    private fun buildPinUiData(): FavoriteAddressSelectPinUiData {
        return uiDataMapper.createPinUiData(payload.value.selectState)
    }

    private fun buildResultUiData(): AddressSelectResultUiData {
        return uiDataMapper.createResultUiData(payload.value.resultState)
    }

    /**
     * Every click is first passed to the common action processor; only an Ok payload carrying the
     * mapper's add action id goes on to saving.
     */
    private fun handleOkClick(data: ClickData) {
        actionProcessor.processClick(data)
        val action = data.payload as? UiBlockAction.Ok ?: return
        if (action.actionId != uiDataMapper.addActionId) return

        when (params.type) {
            FavoriteType.HOME,
            FavoriteType.WORK -> {
                val address = payload.value.address
                // While a lookup is running or after it failed, address is null, so the click does
                // nothing.
                if (null != address) {
                    addAddress(address, "")
                }
            }

            FavoriteType.OTHER -> {
                // The label is capped at 50 characters. The typed value returns through
                // listenInputField under ADD_LABEL_DIALOG_ID.
                viewCommands.value = FavoriteSelectViewCommand.ShowLabelInput(
                    InputSheetStartParams(
                        id = ADD_LABEL_DIALOG_ID,
                        title = resourceManager.getString(R.string.favorite_label_input_title),
                        hint = resourceManager.getString(R.string.favorite_label_input_hint),
                        limit = InputLimit.Limited(50),
                        requirement = InputRequirement.NoRequirements,
                    )
                )
            }
        }
    }

    private fun listenInputField() {
        // launchWithDefaults only starts the collection; launchIn keeps it running in
        // viewModelScope, and a failure in starting it is only logged.
        launchWithDefaults(viewModelScope, jobBody = {
            inputFieldResultObserver
                .observeResults()
                .onEach { result ->
                    if (result.id != ADD_LABEL_DIALOG_ID) return@onEach
                    // The address is read when the label arrives, not when the sheet opened. If
                    // the pin moved meanwhile, the newer address is saved, or nothing if its
                    // lookup is still running.
                    val address = payload.value.address ?: return@onEach
                    addAddress(address, result.value)
                }
                .launchIn(viewModelScope)
        }, onError = { Timber.d(it) })
    }

    private fun loadAddress(location: LatLon) {
        // Pre-increment gives each lookup a new id. With pin moves making ids 1 and 2, lookup 1
        // finishes while the counter is 2, so its result, area check and error are all ignored.
        val requestId = ++addressRequestId
        launchWithDefaults(viewModelScope, jobBody = {
            synchronized(payload) {
                // The old address is cleared right away, so a click during the lookup cannot save
                // the previous point.
                payload.value = payload.value.copy(
                    resultState = AddressSelectResultState.Loading,
                    address = null
                )
            }

            updateViewState()
            val address = withContext(dispatchers.defaultDispatcher) {
                // A null lookup result throws here, so "no address" takes the same onError path as
                // a failed lookup.
                requireNotNull(addressInfoInteractor.findAddress(location))
            }
            if (requestId != addressRequestId) return@launchWithDefaults

            synchronized(payload) {
                // The stored address gets the pin's exact coordinates in place of the ones the
                // lookup returned. The result text stays Loading until the area check answers.
                payload.value = payload.value.copy(address = address.copy(latLon = location))
            }
            restrictionValidator.startValidation(location) { isInArea ->
                if (requestId != addressRequestId) return@startValidation
                synchronized(payload) {
                    payload.value = payload.value.copy(
                        resultState = AddressSelectResultState.Data(address.primary),
                        selectState = if (isInArea) FavoriteAddressSelectState.Available else FavoriteAddressSelectState.OutOfArea
                    )
                }
                updateViewState()
            }
        }, onError = {
            if (requestId != addressRequestId) return@launchWithDefaults
            synchronized(payload) {
                // On failure the result text is empty, the state is Error and the address is
                // cleared, so saving stays blocked until a later lookup succeeds.
                payload.value = payload.value.copy(
                    resultState = AddressSelectResultState.Data(""),
                    selectState = FavoriteAddressSelectState.Error,
                    address = null
                )
            }
            updateViewState()
        })
    }

    private fun updateViewState() {
        // The add button counts as done in every add state except Progress.
        viewState.value = viewState.value?.copy(
            resultUiData = buildResultUiData(),
            items = buildFavoriteItems(),
            pinUiData = buildPinUiData(),
            isAddBtnDone = payload.value.addState is FavoriteAddressSelectAddState.Done
        )
    }

    private fun addAddress(address: Address, label: String) {
        launchWithDefaults(viewModelScope, jobBody = {
            synchronized(payload) {
                // Progress is published before the repository call, so the buttons reflect the
                // save while it runs.
                payload.value = payload.value.copy(addState = FavoriteAddressSelectAddState.Progress)
            }
            updateViewState()
            withContext(dispatchers.defaultDispatcher) {
                // The save runs on the default dispatcher; exit is reached only if it returns
                // without throwing.
                addressesRepo.addAddress(params.type, params.source, label, address)
            }
            exit()
        }, onError = { error ->
            synchronized(payload) {
                // The add state returns to Done so the button is usable again. The retry action
                // calls addAddress with the same address and label captured here.
                payload.value = payload.value.copy(addState = FavoriteAddressSelectAddState.Done)
            }
            updateViewState()
            commands.tryEmit(
                AddressSelectViewCommand.ShowError(
                    uiError = errorUiMapper.mapError(
                        error = error,
                        forStyle = DialogStyle.Sheet,
                    ),
                    onActionClick = { actionId ->
                        runActionId(actionId) { addAddress(address, label) }
                    })
            )
        })
    }

    /**
     * The action buttons depend on all three payload states together.
     */
    private fun buildFavoriteItems() = uiDataMapper.buildActionButtons(
        resultState = payload.value.resultState,
        selectState = payload.value.selectState,
        addState = payload.value.addState,
    )

    override fun onInit() {
        super.onInit()
        // Starts collecting label results after the base setup.
        listenInputField()
    }

    override fun onTargetLocationChanged(location: LatLon) {
        super.onTargetLocationChanged(location)
        // The select state is updated from the area check first. Only then does loadAddress start,
        // and it repeats the check once the address is known.
        restrictionValidator.startValidation(location) { isInArea ->
            synchronized(payload) {
                payload.value = payload.value.copy(
                    selectState = if (isInArea) FavoriteAddressSelectState.Available else FavoriteAddressSelectState.OutOfArea
                )
            }
            updateViewState()
            loadAddress(location)
        }
    }

    override fun onItemClicked(data: ClickData) {
        // Every list item click goes through the Ok filter in handleOkClick.
        handleOkClick(data)
    }

    private companion object {
        // Result id of the label input sheet opened for OTHER favorites
        const val ADD_LABEL_DIALOG_ID = "add_label"
    }
}

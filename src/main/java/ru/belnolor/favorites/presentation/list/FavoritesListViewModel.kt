/*
 * Drives a favorite-addresses list screen: on init it fetches addresses from the repository, maps
 * them to UI items and then follows address events that append to the same cached list. The
 * `addresses` field is shared by loading, the event listener and title selection, so the title
 * depends on whatever list was stored last. Screen state lives in `viewState`, which holds the
 * items, the loading flag, the title and the edit flag, while one-shot dialogs and errors go
 * through `commands`. Edit mode is switched by rewriting the editable flag on items already shown,
 * without remapping them.
 */
package ru.belnolor.favorites.presentation.list

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.map
import timber.log.Timber
import ru.belnolor.address.domain.entity.FavoriteAddress
import ru.belnolor.address.domain.entity.FavoriteType
import ru.belnolor.address.navigation.AddressSearchPayload
import ru.belnolor.address.navigation.AddressSearchStartParams
import ru.belnolor.address.presentation.common.data.SpecialAddressPayload
import ru.belnolor.address.presentation.common.data.SpecialAddressUiData
import ru.belnolor.address.presentation.common.data.SpecialFavoriteItemUiData
import ru.belnolor.analytics.Analytics
import ru.belnolor.components.data.handleActionId
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.favorites.R
import ru.belnolor.favorites.data.analytics.FavoritesEvents
import ru.belnolor.favorites.data.repo.FavoriteAddressesRepo
import ru.belnolor.favorites.domain.entity.AddressEvent
import ru.belnolor.favorites.domain.interactor.FavoriteAddressEventObserver
import ru.belnolor.favorites.navigation.FavoritesPath
import ru.belnolor.favorites.presentation.common.FavoriteAddressTitleMapper
import ru.belnolor.favorites.presentation.common.FavoriteAddressesUiDataMapper
import ru.belnolor.favorites.presentation.list.data.SingleFavoriteItemUiData
import ru.belnolor.favorites.presentation.list.mapper.FavoriteDialogsMapper
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.orFalse

internal class FavoritesListViewModel(
    private val addressesRepo: FavoriteAddressesRepo,
    private val addressEventObserver: FavoriteAddressEventObserver,
    private val uiDataMapper: FavoriteAddressesUiDataMapper,
    private val coordinator: Coordinator<FavoritesPath>,
    private val errorMapper: ErrorUiMapper,
    private val resourceManager: ResourceManager,
    private val dialogsMapper: FavoriteDialogsMapper,
    private val titleMapper: FavoriteAddressTitleMapper,
    private val analytics: Analytics,
    private val events: FavoritesEvents,
    private val dispatchersProvider: DispatchersProvider,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner) {

    /**
     * Both titles are resolved lazily, on first use, through the resource manager.
     */
    private val defaultTitle by lazy { resourceManager.getString(R.string.favorites_list_title) }
    private val editModeTitle by lazy { resourceManager.getString(R.string.favorites_list_edit_mode_title) }
    /**
     * Replaced by each load and extended by Add events; when it is empty, getTitleFor returns a
     * blank title.
     */
    private var addresses: List<FavoriteAddress> = emptyList()

    /**
     * The screen starts in a loading state with a blank title until the first load fills in items.
     */
    val viewState: MutableLiveData<FavoritesListViewState> = createLiveDataWithDefaults(
        FavoritesListViewState(isLoading = true, items = emptyList(), title = "", isEditing = false)
    )
    val commands: SingleLiveEvent<FavoritesListViewCommand> = createSingleLiveEvent()

    /**
     * Loading and listening are separate coroutines on viewModelScope, so neither call waits for
     * the other.
     */
    override fun onInit() {
        super.onInit()
        loadAddressesList()
        listenAddressEvents()
    }

    /**
     * The analytics event is logged before navigating; the search payload carries the favorite
     * type back with the selected address.
     */
    fun openAddressSearch(favoriteType: FavoriteType) {
        analytics.logEvent(events.toAnalyticEvent(favoriteType))
        val searchParams = AddressSearchStartParams(
            title = titleMapper.map(favoriteType),
            inputHint = resourceManager.getString(R.string.favorites_address_search_hint),
            searchPayload = AddressSearchPayload.FavoriteAddressSelect(favoriteType)
        )
        coordinator.navigate(FavoritesPath.AddressSearch(searchParams))
    }

    /**
     * The dialog's result is passed to handleActionId, together with the deletion of this
     * payload's id.
     */
    fun showFavoriteDialog(addressPayload: SpecialAddressPayload) {
        commands.value = FavoritesListViewCommand.ShowDialog(
            dialogsMapper.map(addressPayload.primary)
        ) { it.id.handleActionId { deleteAddress(addressId = addressPayload.id) } }
    }

    /**
     * A missing state counts as not editing because isEditingState falls back to false.
     */
    fun toggleEditMode() {
        setEditMode(newEditable = !isEditingState())
    }

    /**
     * Shows the loader with a blank title, deletes on the default dispatcher, then starts a reload
     * as a separate launch instead of awaiting it.
     */
    private fun deleteAddress(addressId: String) {
        viewModelScope.launchWithDefaults(
            block = {
                viewState.value = viewState.value?.copy(isLoading = true, title = "")
                withContext(dispatchersProvider.defaultDispatcher) { addressesRepo.deleteAddress(addressId) }
                loadAddressesList()
            },
            onError = {
                commands.value = FavoritesListViewCommand.ShowError(errorMapper.mapError(it)) {
                    // Only the "retry" action repeats the deletion with the same id; any other
                    // action does nothing.
                    if (it == "retry") deleteAddress(addressId)
                }
            },
            onFinally = {
                viewState.value = viewState.value?.copy(
                    isLoading = false,
                    title = getTitleFor(newEditable = null),
                )
            }
        )
    }

    /**
     * The block resets isEditing to false before fetching, so items are mapped as non-editable and
     * the title resolves to the default one, or to "" when the list is empty.
     */
    private fun loadAddressesList() {
        viewModelScope.launchWithDefaults(
            block = {
                viewState.value = viewState.value?.copy(isLoading = true, title = "", isEditing = false)
                addresses = withContext(dispatchersProvider.defaultDispatcher) { addressesRepo.getFavoriteAddresses() }
                val uiData = uiDataMapper.map(addresses, isEditing = isEditingState())
                viewState.value = viewState.value?.copy(
                    items = uiData,
                    title = getTitleFor(newEditable = null),
                )
            },
            onError = {
                commands.value = FavoritesListViewCommand.ShowError(errorMapper.mapError(it)) {
                    // "retry" reloads and "cancel" leaves the screen; any other action does
                    // nothing.
                    when (it) {
                        "retry" -> loadAddressesList()
                        "cancel" -> coordinator.navigate(FavoritesPath.Exit)
                    }
                }
            },
            onFinally = {
                viewState.value = viewState.value?.copy(isLoading = false)
            }
        )
    }

    /**
     * withContext only wraps getting the flow; map and collect run in the launching context, so
     * viewState is written there. Errors are only logged and listening is not restarted.
     */
    private fun listenAddressEvents() {
        viewModelScope.launchWithDefaults(
            block = {
                withContext(dispatchersProvider.defaultDispatcher) { addressEventObserver.getAddressEvents() }
                    // Each added address is appended and the whole list is remapped to UI items
                    .map {
                        when (it) {
                            is AddressEvent.Add -> {
                                // Builds a new list rather than mutating the old one.
                                addresses += listOf(it.address)
                                uiDataMapper.map(addresses, isEditing = isEditingState())
                            }
                        }
                    }
                    .collect {
                        // Clears the loader because an event may arrive while a load is still
                        // showing it.
                        viewState.value = viewState.value?.copy(isLoading = false, items = it)
                        // Edit mode survives only when it was already on and items exist. For
                        // example, editing with 2 items plus an Add event keeps editing and
                        // reapplies the flag to the freshly mapped items.
                        setEditMode(newEditable = it.isNotEmpty() && isEditingState())
                    }
            },
            onError = { Timber.d(it) },
        )
    }

    /**
     * Within special groups only Filled entries get the flag, and unfilled slots stay as they are.
     * Item types other than the two handled here pass through unchanged.
     */
    private fun setEditMode(newEditable: Boolean) {
        val editedItems = viewState.value?.items?.map { item ->
            when (item) {
                is SpecialFavoriteItemUiData -> {
                    item.copy(specialsUiData = item.specialsUiData.map {
                        if (it is SpecialAddressUiData.Filled) {
                            it.copy(editable = newEditable)
                        } else {
                            it
                        }
                    })
                }
                is SingleFavoriteItemUiData -> item.copy(editable = newEditable)
                else -> item
            }
        }.orEmpty()
        // If the state is null, copy yields null and the state stays null.
        viewState.value = viewState.value?.copy(
            items = editedItems,
            title = getTitleFor(newEditable),
            isEditing = newEditable,
        )
    }

    /**
     * A null argument means the current edit flag is used. For example, with 2 addresses and true
     * the edit-mode title is returned, and with 0 addresses the result is "" whatever the
     * argument.
     */
    private fun getTitleFor(newEditable: Boolean?): String {
        if (addresses.isEmpty()) return ""
        val isEditable = newEditable ?: isEditingState()
        return if (isEditable) editModeTitle else defaultTitle
    }

    private fun isEditingState() = viewState.value?.isEditing.orFalse()
}

/*
 * Runs a packages screen that either shows the user's active client package or lists the packages
 * on offer and lets the user buy one. onInit reads the profile. If it holds a client package, that
 * package is shown through applyClientPackage; otherwise loadPackages fetches the offer list on
 * the default dispatcher. The payload holds the selected entity and the offered packages, and the
 * names and info lists in viewState are always rebuilt from it. Dialogs and errors go out as
 * one-shot view commands. A purchase goes from a confirm dialog to buyPackage, then a hard tariff
 * update, then the active-package display.
 */
package ru.belnolor.packages.presentation

import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import ru.belnolor.car.domain.entity.info.CarTariffsUpdateMethod
import ru.belnolor.car.domain.interactor.CarTariffsUpdateTrigger
import ru.belnolor.components.data.handleActionId
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.packages.R
import ru.belnolor.packages.domain.entity.ClientPackage
import ru.belnolor.packages.domain.entity.PackageEntity
import ru.belnolor.packages.domain.exception.BuyPackageAtRentTimeException
import ru.belnolor.packages.domain.exception.NotEnoughMoneyException
import ru.belnolor.packages.domain.interactor.PackagesInteractor
import ru.belnolor.packages.navigation.PackagesPath
import ru.belnolor.packages.navigation.mapper.PackagesNavigationMapper
import ru.belnolor.packages.presentation.command.PackagesViewCommand
import ru.belnolor.packages.presentation.mapper.PackageDialogMapper
import ru.belnolor.packages.presentation.mapper.PackageInfoUiDataMapper
import ru.belnolor.packages.presentation.mapper.PackagesNamesUiDataMapper
import ru.belnolor.packages.presentation.payload.PackagesViewPayload
import ru.belnolor.packages.presentation.state.PackagesViewState
import ru.belnolor.settings.domain.interactor.profile.GetProfileInteractor
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager

internal class PackagesViewModel(
    private val packageNamesMapper: PackagesNamesUiDataMapper,
    private val errorUiMapper: ErrorUiMapper,
    private val packagesInteractor: PackagesInteractor,
    private val profileInteractor: GetProfileInteractor,
    private val coordinator: Coordinator<PackagesPath>,
    private val resourceManager: ResourceManager,
    private val packageInfoMapper: PackageInfoUiDataMapper,
    private val navigationMapper: PackagesNavigationMapper,
    private val dialogMapper: PackageDialogMapper,
    private val carTariffsTrigger: CarTariffsUpdateTrigger,
    private val dispatchersProvider: DispatchersProvider,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    /**
     * Starts in the loading state with the action hidden, so nothing can be clicked until onInit
     * has chosen between the active-package and offer-list branches.
     */
    private val viewState = createLiveDataWithDefaults(
        PackagesViewState(
            loading = true,
            actionVisible = false,
            actionLabel = "",
            namesUiData = emptyList(),
            infoUiData = emptyList(),
            topInset = 0,
            bottomInset = 0
        )
    )

    /**
     * Dialogs and errors are sent here rather than stored in viewState, so they are not part of
     * the screen state that copy() carries forward.
     */
    private val viewCommands = createSingleLiveEvent<PackagesViewCommand>()
    /**
     * entity is the selected package, or null before loading or when nothing matches. packages is
     * the offer list, which only loadPackages fills.
     */
    private val payload = createViewPayload(PackagesViewPayload(null, emptyList()))

    override fun onInit() {
        super.onInit()

        // The profile is read synchronously, so the choice of branch is made before any coroutine
        // starts.
        val activePackage = findActiveClientPackage()

        if (activePackage != null) {
            applyClientPackage(activePackage)
        } else {
            loadPackages()
        }
    }

    fun getViewCommands(): SingleLiveEvent<PackagesViewCommand> {
        return viewCommands
    }

    fun getViewState(): MutableLiveData<PackagesViewState> {
        return viewState
    }

    /**
     * Navigates to details only for the mapper's info action id and only when a package is
     * selected; any other click id is ignored.
     */
    fun onInfoClick(data: ClickData) = with(payload.value) {
        if (data.id == packageInfoMapper.infoActionId && entity != null) {
            coordinator.navigate(navigationMapper.toDetailsPath(entity))
        }
    }

    fun selectPackage(packageId: String) {
        synchronized(payload) {
            // An id that is not in packages sets entity to null. The info list then becomes empty
            // and the names mapper receives an empty activeId.
            payload.value = payload.value.copy(entity = payload.value.packages.firstOrNull { it.id == packageId })
        }
        // Both lists are rebuilt after the payload write so they reflect the new selection.
        // Loading and action fields keep their current values.
        viewState.value = viewState.value?.copy(
            namesUiData = buildPackageNameList(),
            infoUiData = buildPackageInfoList()
        )
    }

    fun onActionClick() {
        when {
            // The profile is checked again on every click. While a client package exists, the
            // action closes the flow, matching the label set in applyClientPackage.
            findActiveClientPackage() != null -> {
                coordinator.navigate(PackagesPath.Finish)
            }
            else -> {
                // With no selection, for example after an empty offer list, the click does
                // nothing.
                val entity = payload.value.entity ?: return
                viewCommands.value = PackagesViewCommand.ShowDialog(
                    dialog = dialogMapper.buildBuyConfirmDialog(entity),
                    onResultListener = { clickData ->
                        clickData.id.handleActionId {
                            // The entity captured when the dialog was built is bought, even if the
                            // selection changes while the dialog is open.
                            buyPackage(entity)
                        }
                    }
                )
            }
        }
    }

    private fun buyPackage(entity: PackageEntity) {
        viewModelScope.launchWithDefaults(
            block = {
                viewState.value = viewState.value?.copy(loading = true)

                val clientPackage = withContext(dispatchersProvider.defaultDispatcher) {
                    // A null result ends the block without applying a package or showing the
                    // success dialog; onFinally still clears loading.
                    packagesInteractor.buyPackage(entity.id)
                } ?: return@launchWithDefaults

                carTariffsTrigger.update(CarTariffsUpdateMethod.HARD)

                applyClientPackage(clientPackage)

                viewCommands.value = PackagesViewCommand.ShowDialog(
                    dialogMapper.buildPurchaseSuccessDialog()
                ) {}
            },
            onError = { throwable ->
                when (throwable) {
                    is BuyPackageAtRentTimeException -> {
                        // This buy failure gets its own dialog with no follow-up action.
                        viewCommands.value = PackagesViewCommand.ShowDialog(
                            dialog = dialogMapper.buildRentTimeDialog()
                        ) {}
                    }
                    is NotEnoughMoneyException -> {
                        // The dialog shows the entity's price. Its accepted action sends the user
                        // to change the card instead of retrying the purchase.
                        viewCommands.value = PackagesViewCommand.ShowDialog(
                            dialog = dialogMapper.buildNotEnoughMoneyDialog(entity.price),
                            onResultListener = { clickData ->
                                clickData.id.handleActionId { coordinator.navigate(PackagesPath.ChangeCard) }
                            }
                        )
                    }
                    else -> {
                        // For any other error, "retry" restarts the whole purchase with the same
                        // entity, and every other action only dismisses the error.
                        viewCommands.value = PackagesViewCommand.ShowError(
                            error = errorUiMapper.mapError(throwable, isRetryable = true)
                        ) { action ->
                            if (action == "retry") buyPackage(entity)
                        }
                    }
                }
            },
            onFinally = {
                viewState.value = viewState.value?.copy(loading = false)
            }
        )
    }

    /**
     * Passing an empty id when nothing is selected lets the mapper build the names without an
     * active entry.
     */
    private fun buildPackageNameList() = packageNamesMapper.buildNames(
        activeId = payload.value.entity?.id.orEmpty(),
        clientPackages = payload.value.packages
    )

    /**
     * Without a selected entity the info list is empty rather than null.
     */
    private fun buildPackageInfoList() =
        payload.value.entity?.let { packageInfoMapper.buildInfo(it) } ?: emptyList()

    /**
     * Returns null when the profile, its userData or the client package is missing; a null result
     * routes to the offer list in onInit.
     */
    private fun findActiveClientPackage() = profileInteractor.getProfile()?.userData?.clientPackage

    /**
     * Used both on init and after a successful purchase. It leaves payload.packages as it was but
     * clears the names list, so only the active package's info is visible.
     */
    private fun applyClientPackage(clientPackage: ClientPackage) {
        synchronized(payload) {
            payload.value = payload.value.copy(entity = clientPackage.packageEntity)
        }
        // The info is built from the client package, not from the entity alone. The label comes
        // from R.string.E, as opposed to R.string.u in the offer view.
        viewState.value = viewState.value?.copy(
            loading = false,
            actionVisible = true,
            actionLabel = resourceManager.getString(R.string.E),
            namesUiData = emptyList(),
            infoUiData = packageInfoMapper.buildInfoFor(clientPackage)
        )
    }

    /**
     * Also called again from the error retry, which resets the view to loading with the action
     * hidden each time.
     */
    private fun loadPackages() {
        viewModelScope.launchWithDefaults(
            block = {
                viewState.value = viewState.value?.copy(
                    loading = true,
                    actionVisible = false
                )

                val packages = withContext(dispatchersProvider.defaultDispatcher) {
                    // Runs on the default dispatcher; the view state and payload updates that
                    // follow run after withContext has returned.
                    packagesInteractor.getPackages()
                }

                synchronized(payload) {
                    // The first package is selected by default. An empty result leaves entity
                    // null, so the action stays visible but onActionClick ignores it.
                    payload.value = payload.value.copy(
                        entity = packages.firstOrNull(),
                        packages = packages
                    )
                }

                viewState.value = viewState.value?.copy(
                    loading = false,
                    actionVisible = true,
                    actionLabel = resourceManager.getString(R.string.u),
                    namesUiData = buildPackageNameList(),
                    infoUiData = buildPackageInfoList()
                )
            },
            onError = { throwable ->
                viewState.value = viewState.value?.copy(loading = false)
                viewCommands.value = PackagesViewCommand.ShowError(
                    error = errorUiMapper.mapError(throwable, isRetryable = true)
                ) { action ->
                    if (action == "retry") loadPackages()
                    else coordinator.navigate(PackagesPath.Finish)
                }
            }
        )
    }
}

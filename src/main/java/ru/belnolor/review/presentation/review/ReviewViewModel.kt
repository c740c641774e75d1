/*
 * Drives the pre-ride inspection screen. It loads review data, keeps the rent and its countdown
 * current, reacts to collected damage photos, the torch, liveness and gallery events, and turns
 * user actions into navigation and one-shot view commands. All screen state lives in one payload
 * holding the progress state, rent, review data and two upload flags. Handlers rewrite that
 * payload with copy and then call updateViewState or updateRentViewState to rebuild the list and
 * header LiveData from it. onInit starts the long-lived listeners and the first load. Starting a
 * ride goes through startRideFlow, which can wait on damage uploads, offer retry or skip dialogs,
 * and save photos to the gallery behind a storage permission before calling startRide.
 */
package ru.belnolor.review.presentation.review

import android.Manifest
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.camera.domain.interactor.CameraPhotoSaver
import ru.belnolor.camera.domain.interactor.CameraUploader
import ru.belnolor.car.domain.entity.RentEndOrder
import ru.belnolor.car.domain.exceptions.LivenessRequiredException
import ru.belnolor.car.domain.exceptions.RentEndUpdateException
import ru.belnolor.common.domain.entity.Photo
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.data.handleActionId
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.SingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.belnolor_core.domain.interactor.ImagePreLoader
import ru.belnolor.gallery.domain.entity.GalleryAction
import ru.belnolor.gallery.domain.interactor.GalleryActionsObserver
import ru.belnolor.gallery.navigation.params.GalleryStartParams
import ru.belnolor.kyc.domain.entity.KycAction
import ru.belnolor.kyc.domain.entity.KycState
import ru.belnolor.kyc.domain.interactor.KycActionObserver
import ru.belnolor.kyc.navigation.KycStartParams
import ru.belnolor.rent.domain.entity.RentMutateOrder
import ru.belnolor.rent.domain.entity.RentState
import ru.belnolor.rent.domain.exceptions.RentUpdateException
import ru.belnolor.rent.domain.interactor.RentObserver
import ru.belnolor.review.R
import ru.belnolor.review.data.analytics.AnalyticsSender
import ru.belnolor.review.data.interactor.ReviewRideStatusVerifier
import ru.belnolor.review.data.mapper.ReviewDataMapper
import ru.belnolor.review.domain.entity.ReviewKnownDamage
import ru.belnolor.review.domain.entity.ReviewNewDamage
import ru.belnolor.review.domain.entity.ReviewNewDamageUploadCount
import ru.belnolor.review.domain.entity.ReviewProblem
import ru.belnolor.review.domain.entity.StartRideStatus
import ru.belnolor.review.domain.exception.ReviewLoadProblemsException
import ru.belnolor.review.domain.interactor.ReviewDataEraser
import ru.belnolor.review.domain.interactor.ReviewDataObserver
import ru.belnolor.review.domain.interactor.ReviewDataPublisher
import ru.belnolor.review.domain.interactor.ReviewInteractor
import ru.belnolor.review.navigation.ReviewPath
import ru.belnolor.review.navigation.params.ReviewGalleryStartParams
import ru.belnolor.review.navigation.params.ReviewMode
import ru.belnolor.review.navigation.params.ReviewStartParams
import ru.belnolor.review.presentation.review.data.ReviewProgressState
import ru.belnolor.review.presentation.review.mapper.ReviewDialogsUiDataMapper
import ru.belnolor.review.presentation.review.mapper.ReviewUiDataMapper
import ru.belnolor.review_problems.navigation.ReviewProblemClickHandler
import ru.belnolor.review_ui.presentation.data.ReviewDamagesUploadSkipState
import ru.belnolor.review_ui.presentation.mapper.ReviewDamageUploadDialogsMapper
import ru.belnolor.settings.domain.interactor.profile.IsUserB2bStatusInteractor
import ru.belnolor.settings.domain.interactor.settings.SavingPhotoToGallerySettingsInteractor
import ru.belnolor.stories.domain.interactor.StoriesInteractor
import ru.belnolor.torch_api.domain.manager.TorchManager
import ru.belnolor.util.android.data.permission.PermissionData
import ru.belnolor.util.android.data.permission.PermissionStatus
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.asCountDownTicker
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.orFalse
import ru.belnolor.util.extensions.orZeroLong
import ru.belnolor.util.android.utils.recycler.UiData
import timber.log.Timber
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Every dependency is kept as a field except coroutineRunner, which only goes to BaseViewModel.
 * The class reads the shared collected-damage data through reviewDataObserver and changes it only
 * through reviewDataPublisher and reviewDataEraser.
 */
internal class ReviewViewModel(
    private val params: ReviewStartParams,
    private val rentObserver: RentObserver,
    private val uiDataMapper: ReviewUiDataMapper,
    private val dataMapper: ReviewDataMapper,
    private val dialogsMapper: ReviewDialogsUiDataMapper,
    private val damageUploadDialogsMapper: ReviewDamageUploadDialogsMapper,
    private val coordinator: Coordinator<ReviewPath>,
    private val reviewInteractor: ReviewInteractor,
    private val inAppStoriesInteractor: StoriesInteractor,
    private val reviewDataObserver: ReviewDataObserver,
    private val problemClickHandler: ReviewProblemClickHandler,
    private val reviewRideStatusVerifier: ReviewRideStatusVerifier,
    private val cameraUploader: CameraUploader,
    private val kycActionObserver: KycActionObserver,
    private val savingPhotoToGallerySettingsInteractor: SavingPhotoToGallerySettingsInteractor,
    private val cameraPhotoSaver: CameraPhotoSaver,
    private val reviewDataEraser: ReviewDataEraser,
    private val reviewDataPublisher: ReviewDataPublisher,
    private val errorMapper: ErrorUiMapper,
    private val imagePreLoader: ImagePreLoader,
    private val analyticsSender: AnalyticsSender,
    private val resourceManager: ResourceManager,
    private val torchManager: TorchManager,
    private val permissionsChecker: PermissionsChecker,
    private val isUserB2bStatusInteractor: IsUserB2bStatusInteractor,
    private val commonActionProcessor: CommonActionProcessor,
    private val dispatchersProvider: DispatchersProvider,
    private val galleryActionsObserver: GalleryActionsObserver,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    // Starts in StartInspection with no rent, no data and both flags false. It must be declared
    // before the two LiveData fields below, because their initializers read viewPayload.value
    // while the object is being constructed. Read-modify-write updates of the payload are done
    // inside synchronized(viewPayload).
    private val viewPayload = createViewPayload(
        ReviewViewPayload(ReviewProgressState.StartInspection, null, null, false, false)
    )
    // The first list is built during construction from the empty payload, the current collected
    // data and the torch state. shouldScroll starts true, which matches updateViewState, where
    // only the Done state turns scrolling off.
    private val viewStateLiveData: MutableLiveData<ReviewViewState> = createLiveDataWithDefaults(
        ReviewViewState(uiStates = buildViewStates(), shouldScroll = true)
    )
    // The header starts with no rent. updateRentViewState replaces it on each rent emission and
    // each timer tick.
    private val rentViewStateLiveData: MutableLiveData<ReviewRentViewState> = createLiveDataWithDefaults(
        ReviewRentViewState(
            uiState = uiDataMapper.buildReviewHead(
                rent = null,
                params = params,
                progressState = viewPayload.value.progressState
            )
        )
    )
    // Carries one-shot commands to the view: dialogs and their updates, error sheets, sheet
    // collapse, torch icon changes and the permission request.
    private val commandEvent: SingleLiveEvent<ReviewViewCommand> = createSingleLiveEvent()
    // Non-null only while a rent countdown ticker is running. listenTimer checks it so that a
    // second ticker is not started, and cancelTimer resets it so that a later rent emission can
    // start a new one.
    private var timerJob: Job? = null

    val viewState get() = viewStateLiveData
    val rentViewState get() = rentViewStateLiveData
    val commandLiveEvent get() = commandEvent

    // The liveness-action, collected-data, torch and gallery listeners start before loadData, so
    // events that arrive during the load are handled. The liveness-state and rent listeners are
    // started later, from loadData.
    override fun onInit() {
        super.onInit()
        analyticsSender.onOpenScreen()
        listenLivenessAction()
        listenCollectedData()
        listenTorchChanges()
        observeGalleryActions()
        checkStories()
        loadData()
        updateViewState()
    }

    fun onItemClickEvent(
        clickData: ClickData
    ) {
        // Branches are checked in order, so the id-based cases win over the payload-type cases.
        // For example, a click with the add-photo id and a ReviewProblem payload opens the problem
        // built from the loaded data, not the payload.
        val meta = clickData.payload
        when {
            // The problem is built from the loaded review data, which can still be null at this
            // point.
            clickData.id == uiDataMapper.getAddPhotoDamageId() -> {
                val problem = dataMapper.toProblem(viewPayload.value.data)
                problemClickHandler.openProblem(problem)
            }

            // With this id, the String payload is treated as a photo file path, and the new damage
            // with that absolute path is removed.
            clickData.id == uiDataMapper.getActionOpenProblemId() && meta is String -> {
                removeDamageByPath(meta)
            }

            clickData.id == uiDataMapper.getDefaultCameraId() -> {
                coordinator.navigate(ReviewPath.SystemCamera)
            }

            meta is ReviewProblem -> {
                problemClickHandler.openProblem(meta)
            }

            meta is ReviewKnownDamage -> {
                openKnownDamageGallery(meta)
            }

            meta is ReviewNewDamage -> {
                openGalleryPreview(meta)
            }

            else -> commonActionProcessor.processAction(meta as? UiBlockAction)
        }
    }

    fun onCloseApp() {
        closeApp()
    }

    fun exitScreenEvent() {
        coordinator.navigate(ReviewPath.Exit)
    }

    fun toggleTorchEvent() {
        torchManager.toggle()
    }

    // Only a granted WRITE_EXTERNAL_STORAGE result continues the start-ride flow. Every new damage
    // photo is saved, and then proceedAfterPermission hides the dialog and reruns startRideFlow
    // with shouldSkipUpload set. Any other permission or status is ignored here.
    fun onPermissionResultEvent(permission: PermissionData) {
        if (permission.permission == Manifest.permission.WRITE_EXTERNAL_STORAGE &&
            permission.status is PermissionStatus.Allowed
        ) {
            reviewDataObserver.collectedData.newDamages
                .map { it.photo.file }
                .forEach { photo ->
                    cameraPhotoSaver.save(photo)
                }
            proceedAfterPermission()
        }
    }

    // Clears the flag that makes updateUploadDialog track upload progress. While the flag is true,
    // every collected-data change rewrites the upload dialog and can restart startRideFlow.
    fun clearWaitingForUploadEvent() {
        synchronized(viewPayload) {
            viewPayload.value = viewPayload.value.copy(
                isWaitingForUpload = false
            )
        }
    }

    // Public entry to the start-ride sequence. It runs the upload check rather than calling
    // startRide directly.
    fun retryStartRideEvent() {
        startRideFlow()
    }

    // Maps liveness states to progress. Loading shows StartRide, Done returns the screen to Done,
    // and Initial changes nothing. Each mapped state also rebuilds the list.
    private fun listenLivenessState() {
        kycActionObserver.getStateFlow()
            .flowOn(dispatchersProvider.defaultDispatcher)
            .onEach { state ->
                when (state) {
                    is KycState.Initial -> Unit
                    is KycState.Done -> {
                        synchronized(viewPayload) {
                            viewPayload.value = viewPayload.value.copy(
                                progressState = ReviewProgressState.Done
                            )
                        }
                        updateViewState()
                    }

                    is KycState.Loading -> {
                        synchronized(viewPayload) {
                            viewPayload.value = viewPayload.value.copy(
                                progressState = ReviewProgressState.StartRide
                            )
                        }
                        updateViewState()
                    }
                }
            }
            .catch { error -> Timber.e(error) }
            .launchIn(viewModelScope)
    }

    // Sets StartInspection, then fetches review data on the default dispatcher. The liveness-state
    // and rent listeners start only after startReview returns.
    private fun loadData() {
        viewModelScope.launchWithDefaults(
            block = {
                synchronized(viewPayload) {
                    viewPayload.value = viewPayload.value.copy(
                        progressState = ReviewProgressState.StartInspection
                    )
                }
                updateViewState()
                val combiner = withContext(dispatchersProvider.defaultDispatcher) {
                    reviewInteractor.startReview()
                }
                analyticsSender.onDataLoaded(combiner.data)
                listenLivenessState()
                listenRent()
                synchronized(viewPayload) {
                    // Progress, rent and data are written together in one copy. The list then
                    // switches to Done with the loaded data, and the known-damage images are
                    // preloaded.
                    viewPayload.value = viewPayload.value.copy(
                        progressState = ReviewProgressState.Done,
                        rent = combiner.rent,
                        data = combiner.data
                    )
                }
                updateViewState()
                preloadImages()
            },
            onError = { error ->
                if (error is ReviewLoadProblemsException) {
                    // ReviewLoadProblemsException counts as a partial success. Analytics receive
                    // null, the rent listener still starts, and the rent carried by the exception
                    // is stored while data stays null.
                    analyticsSender.onDataLoaded(null)
                    listenRent()
                    synchronized(viewPayload) {
                        viewPayload.value = viewPayload.value.copy(
                            progressState = ReviewProgressState.Done,
                            rent = error.rent
                        )
                    }
                    updateViewState()
                } else {
                    // Any other failure shows a non-cancelable error. Retry reruns the whole load,
                    // and dismissing the error closes the app.
                    showError(
                        error,
                        cancelable = false,
                        onRetryClick = { loadData() },
                        closeAppOnDismiss = true
                    )
                }
            }
        )
    }

    // Every change to the collected damages rebuilds the list. If a ride start is waiting on
    // uploads, it also refreshes or closes the upload dialog.
    private fun listenCollectedData() {
        reviewDataObserver.collectedDataFlow
            .flowOn(dispatchersProvider.defaultDispatcher)
            .onEach {
                updateViewState()
                updateUploadDialog()
            }
            .catch { error -> Timber.e(error) }
            .launchIn(viewModelScope)
    }

    // On each rent emission, a non-blank rent id that differs from the id stored with the
    // collected data wipes the collected damages and records the new id, so damages collected for
    // another rent do not stay. The emitted rent, null included, then replaces the payload rent,
    // the header is rebuilt and a countdown is started if one is needed.
    private fun listenRent() {
        rentObserver.observe()
            .flowOn(dispatchersProvider.defaultDispatcher)
            .onEach { rent ->
                rent?.id
                    ?.takeIf { it.isNotBlank() }
                    ?.let { uuid ->
                        if (uuid != reviewDataObserver.collectedData.rentId) {
                            reviewDataEraser.clear()
                            reviewDataPublisher.setRentId(uuid)
                        }
                    }
                synchronized(viewPayload) {
                    viewPayload.value = viewPayload.value.copy(rent = rent)
                }
                updateRentViewState()
                listenTimer()
            }
            .catch { error -> Timber.e(error) }
            .launchIn(viewModelScope)
    }

    // Starts a ticker only when the rent is in the Review state with a positive timer and no
    // ticker exists yet. For example, a 120-second timer starts a 120-second countdown with a
    // one-second step. Each tick writes the remaining whole seconds back into the Review header
    // timer. The lambda given to asCountDownTicker calls cancelTimer.
    private fun listenTimer() {
        if (getRentTimerValue() > 0 && timerJob == null) {
            // While the ticker runs, a new rent emission puts its own timer value in the header.
            // The next tick then overwrites that value with the ticker's remaining time, because
            // the ticker is not restarted.
            timerJob = getRentTimerValue().toDuration(DurationUnit.SECONDS)
                .asCountDownTicker(1.toDuration(DurationUnit.SECONDS)) { cancelTimer() }
                .onEach { remaining ->
                    viewPayload.value.rent?.let { rent ->
                        rent.state?.let { rentState ->
                            val newState = if (rentState is RentState.Review) {
                                // Only the header timer duration changes. A state that is not
                                // Review is written back unchanged, but the header is still
                                // rebuilt.
                                rentState.copy(
                                    header = rentState.header.copy(
                                        timer = rentState.header.timer?.copy(
                                            duration = remaining.inWholeSeconds
                                        )
                                    )
                                )
                            } else {
                                rentState
                            }
                            synchronized(viewPayload) {
                                viewPayload.value = viewPayload.value.copy(
                                    rent = viewPayload.value.rent?.copy(
                                        state = newState
                                    )
                                )
                            }
                            updateRentViewState()
                        }
                    }
                }
                .catch { error -> Timber.e(error) }
                .launchIn(viewModelScope)
        }
    }

    // A Retry from the liveness flow restarts the ride with MUTATOR_FIRST and shouldCheckLiveness
    // false. That flag goes into the liveness start params if liveness is required again.
    private fun listenLivenessAction() {
        kycActionObserver.getActionFlow()
            .flowOn(dispatchersProvider.defaultDispatcher)
            .onEach { action ->
                if (action == KycAction.Retry) {
                    startRide(RentMutateOrder.MUTATOR_FIRST, shouldCheckLiveness = false)
                }
            }
            .catch { error -> Timber.e(error) }
            .launchIn(viewModelScope)
    }

    // Each torch state change rebuilds the list and sends a torch icon command.
    private fun listenTorchChanges() {
        torchManager.observeState()
            .onEach { isOn ->
                updateTorchIcon(isOn)
            }
            .launchIn(viewModelScope)
    }

    // Returns the Review header timer in seconds. It returns 0 when there is no rent, no state, a
    // non-Review state, no timer or no duration.
    private fun getRentTimerValue(): Long {
        return viewPayload.value.rent
            ?.state
            ?.let { it as? RentState.Review }
            ?.header
            ?.timer
            ?.duration
            .orZeroLong()
    }

    private fun cancelTimer() {
        timerJob?.cancel()
        timerJob = null
    }

    // Opens the gallery on the tapped known damage in ADD mode with no side categories. It passes
    // all known damages of the loaded data (empty if there is none) and the category derived from
    // the problem built from that data.
    private fun openKnownDamageGallery(reviewKnownDamage: ReviewKnownDamage) {
        val knownDamagePhotos = viewPayload.value.data?.knownDamages.orEmpty()
        val problem = dataMapper.toProblem(viewPayload.value.data)
        val reviewDamageCategory = dataMapper.toCategory(problem)
        coordinator.navigate(
            ReviewPath.Gallery(
                ReviewGalleryStartParams(
                    initialData = ReviewGalleryStartParams.InitialData(
                        damage = reviewKnownDamage
                    ),
                    sideCategories = emptyList(),
                    knownDamages = knownDamagePhotos,
                    mode = ReviewMode.ADD,
                    simpleAcceptanceReviewCategory = reviewDamageCategory
                )
            )
        )
    }

    // Only DeleteImage actions are acted on: their path removes the matching new damage.
    private fun observeGalleryActions() {
        galleryActionsObserver.observe()
            .onEach { action ->
                if (action is GalleryAction.DeleteImage) {
                    removeDamageByPath(action.path)
                }
            }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    // Matches on the absolute file path of each new damage photo. If nothing matches, nothing is
    // removed; if several paths repeat, only the first match is removed.
    private fun removeDamageByPath(path: String) {
        val photoToRemove = reviewDataObserver.collectedData.newDamages
            .firstOrNull { it.photo.file.absolutePath == path }
            ?: return
        reviewDataPublisher.removeNewDamage(photoToRemove)
    }

    // Click handler for the cancel dialog. handleActionId on the clicked id decides whether the
    // cancel-ride block runs.
    private fun onActionClicked(clickData: ClickData) {
        clickData.id.handleActionId {
            cancelRide(RentEndOrder.EndFirst(null))
        }
    }

    // Runs after a successful ride start. The view collapses the sheet, and the collected review
    // data is cleared.
    private fun collapseSheet() {
        commandEvent.value = ReviewViewCommand.CollapseSheet
        reviewDataEraser.clear()
    }

    private fun closeApp() {
        coordinator.navigate(ReviewPath.CloseApp)
    }

    // Reports the dialog to analytics before showing it. Its clicks are routed to onActionClicked.
    fun showTitledDialog() {
        analyticsSender.onCancelDialogShown()
        commandEvent.value = ReviewViewCommand.ShowTitledDialog(
            data = dialogsMapper.buildDialog(),
            onClick = ::onActionClicked
        )
    }

    // Turns off the torch, sets StartRide, calls the interactor on the default dispatcher, and
    // then collapses the sheet. Any failure returns the progress to Done before the error is
    // handled.
    private fun startRide(rentMutateOrder: RentMutateOrder, shouldCheckLiveness: Boolean = true) {
        viewModelScope.launchWithDefaults(
            block = {
                turnOffTorch()
                synchronized(viewPayload) {
                    viewPayload.value = viewPayload.value.copy(
                        progressState = ReviewProgressState.StartRide
                    )
                }
                updateViewState()
                withContext(dispatchersProvider.defaultDispatcher) {
                    reviewInteractor.startRide(rentMutateOrder)
                }
                collapseSheet()
            },
            onError = { error ->
                synchronized(viewPayload) {
                    viewPayload.value = viewPayload.value.copy(
                        progressState = ReviewProgressState.Done
                    )
                }
                updateViewState()
                if (error is LivenessRequiredException) {
                    // The liveness screen gets the URL from the exception and this call's
                    // shouldCheckLiveness flag.
                    coordinator.navigate(
                        ReviewPath.Liveness(KycStartParams(error.url, shouldCheckLiveness))
                    )
                } else {
                    // The retry order depends on the error: RentUpdateException retries with
                    // RENT_ONLY, and anything else with MUTATOR_FIRST. Retries use the default
                    // shouldCheckLiveness of true, and dismissing the error keeps the app open.
                    val retryOrder = when (error) {
                        is RentUpdateException -> RentMutateOrder.RENT_ONLY
                        else -> RentMutateOrder.MUTATOR_FIRST
                    }
                    showError(
                        error,
                        onRetryClick = { startRide(retryOrder) },
                        closeAppOnDismiss = false
                    )
                }
            }
        )
    }

    private fun turnOffTorch() {
        torchManager.turnOff()
    }

    // The torch is turned off before the coroutine launches. Progress shows CancelInspection while
    // the interactor cancels on the default dispatcher, and success leaves that state as it is
    // here. On failure, progress returns to Done and a retryable error is shown.
    // RentEndUpdateException retries with RentOnly carrying the exception's rentData, and any
    // other error retries with EndFirst(null).
    private fun cancelRide(order: RentEndOrder) {
        turnOffTorch()
        viewModelScope.launchWithDefaults(
            block = {
                synchronized(viewPayload) {
                    viewPayload.value = viewPayload.value.copy(
                        progressState = ReviewProgressState.CancelInspection
                    )
                }
                updateViewState()
                withContext(dispatchersProvider.defaultDispatcher) {
                    reviewInteractor.cancelRide(order)
                }
            },
            onError = { error ->
                synchronized(viewPayload) {
                    viewPayload.value = viewPayload.value.copy(
                        progressState = ReviewProgressState.Done
                    )
                }
                updateViewState()
                val retryOrder = when (error) {
                    is RentEndUpdateException -> RentEndOrder.RentOnly(error.rentData)
                    else -> RentEndOrder.EndFirst(null)
                }
                showError(
                    error,
                    onRetryClick = { cancelRide(retryOrder) },
                    closeAppOnDismiss = false
                )
            }
        )
    }

    // Runs only when the start params report a gained free ride. It refreshes story tags and
    // placeholders, then opens in-app stories with the corporate or base disclaimer, chosen by the
    // user's B2B status. Errors are only logged.
    private fun checkStories() {
        if (params.gainedFreeRide) {
            viewModelScope.launchWithDefaults(
                block = {
                    inAppStoriesInteractor.updateTagsAndPlaceholders()
                    coordinator.navigate(
                        ReviewPath.InAppStories(
                            resourceManager.getString(
                                if (isUserB2bStatusInteractor.isUserB2b()) {
                                    R.string.corporate_disclaimer
                                } else {
                                    R.string.base_disclaimer
                                }
                            ),
                            true
                        )
                    )
                },
                onError = { error -> Timber.e(error) }
            )
        }
    }

    // Builds the list from the params, the current payload, the shared collected damage data and
    // the torch state. It is used both at construction and by updateViewState.
    private fun buildViewStates(): List<UiData> {
        return uiDataMapper.buildScreenItems(
            params,
            viewPayload.value.progressState,
            viewPayload.value.rent,
            viewPayload.value.data,
            reviewDataObserver.collectedData,
            torchManager.isOn()
        )
    }

    // Asks the verifier, passing the current shouldSkipUpload flag, how to proceed.
    // WaitForDamagesUpload sets isWaitingForUpload and shows a progress dialog, which
    // updateUploadDialog keeps refreshing and later closes. RetryDamagesUpload shows an error
    // dialog whose clicks go to onUploadDialogClick. Any other status starts the ride with
    // MUTATOR_FIRST.
    private fun startRideFlow() {
        val status = reviewRideStatusVerifier.verify(viewPayload.value.shouldSkipUpload)
        when (status) {
            is StartRideStatus.WaitForDamagesUpload -> {
                synchronized(viewPayload) {
                    viewPayload.value = viewPayload.value.copy(
                        isWaitingForUpload = true
                    )
                }
                // Clicks are ignored; the dialog is updated while the uploads go on
                showDialog(
                    dialog = damageUploadDialogsMapper.getDamagesUploadData(getUploadCount())
                )
            }

            is StartRideStatus.RetryDamagesUpload -> {
                showDialog(
                    dialog = damageUploadDialogsMapper
                        .getDamagesUploadErrorData(
                            uploadCount = getUploadCount(),
                            skipUploadState = if (viewPayload.value.data?.isUploadSkippable.orFalse()) {
                                ReviewDamagesUploadSkipState.Skip
                            } else {
                                ReviewDamagesUploadSkipState.Gone
                            }
                        ),
                    action = ::onUploadDialogClick
                )
            }

            else -> {
                startRide(RentMutateOrder.MUTATOR_FIRST)
            }
        }
    }

    // Example: four new damages with three in Photo.Status.Done give uploaded 3 and total 4. With
    // no damages, both counts are 0.
    private fun getUploadCount(): ReviewNewDamageUploadCount {
        val damages = reviewDataObserver.collectedData.newDamages
        return ReviewNewDamageUploadCount(
            uploaded = damages.count { it.photo.status is Photo.Status.Done },
            total = damages.size
        )
    }

    // Does nothing unless a ride start is waiting on uploads. Each call refreshes the dialog with
    // the current count. Once no upload is in progress and the uploads have either failed or all
    // finished, it hides the dialog and reruns startRideFlow. Example: 3 of 3 Done with none in
    // progress closes the dialog, while 2 of 3 with no failure keeps it open; 0 of 0 counts as
    // finished. The flag stays set until clearWaitingForUploadEvent resets it.
    private fun updateUploadDialog() {
        val uploadCount = getUploadCount()
        if (viewPayload.value.isWaitingForUpload) {
            commandEvent.value = ReviewViewCommand.UpdateDialog(
                damageUploadDialogsMapper.getDamagesUploadProgressData(uploadCount)
            )
            if (!reviewDataObserver.collectedData.isDamagesUploadInProgress &&
                (reviewDataObserver.collectedData.isDamagesUploadFailed || uploadCount.uploaded == uploadCount.total)
            ) {
                commandEvent.value = ReviewViewCommand.HideDialog
                startRideFlow()
            }
        }
    }

    // Rebuilds the list from the current payload. The view is told to scroll in every progress
    // state except Done.
    private fun updateViewState() {
        viewStateLiveData.value = viewStateLiveData.value?.copy(
            uiStates = buildViewStates(),
            shouldScroll = viewPayload.value.progressState !is ReviewProgressState.Done
        )
    }

    // The list is rebuilt as well, because buildViewStates reads the torch state.
    private fun updateTorchIcon(on: Boolean) {
        updateViewState()
        commandEvent.value = ReviewViewCommand.UpdateTorchIcon(
            on = on
        )
    }

    // Rebuilds the header from the payload's rent and progress state. It is called on every rent
    // emission and every timer tick.
    private fun updateRentViewState() {
        rentViewStateLiveData.value = rentViewStateLiveData.value?.copy(
            uiState = uiDataMapper.buildReviewHead(
                rent = viewPayload.value.rent,
                params = params,
                progressState = viewPayload.value.progressState
            )
        )
    }

    // Collects the photo URLs of the known damages. When data is null, an empty list is passed.
    private fun preloadImages() {
        val urls = viewPayload.value.data
            ?.knownDamages
            ?.map { it.photoUrl }
            .orEmpty()
        imagePreLoader.preloadAll(urls)
    }

    // Opens a preview of all new damage photos by absolute path, with the tapped one selected, and
    // offers Delete and Back actions. A DeleteImage action from the gallery observer then removes
    // the photo by its path.
    private fun openGalleryPreview(reviewNewDamage: ReviewNewDamage) {
        val images = reviewDataObserver.collectedData.newDamages.map { it.photo.file.absolutePath }
        val current = reviewNewDamage.photo.file.absolutePath
        coordinator.navigate(
            ReviewPath.GalleryPreviews(
                GalleryStartParams(
                    imagesUrls = images,
                    selectedImageUrl = current,
                    actions = listOf(
                        GalleryStartParams.GalleryActions(
                            actionId = GalleryStartParams.GalleryActionIds.Delete,
                            title = resourceManager.getString(R.string.review_gallery_remove)
                        ),
                        GalleryStartParams.GalleryActions(
                            actionId = GalleryStartParams.GalleryActionIds.Back,
                            title = resourceManager.getString(R.string.review_gallery_back)
                        )
                    )
                )
            )
        )
    }

    // The result comes back through onPermissionResultEvent.
    private fun requestStoragePermission() {
        commandEvent.value = ReviewViewCommand.RequestPermission(
            permission = Manifest.permission.WRITE_EXTERNAL_STORAGE
        )
    }

    private fun saveWithPermission() {
        // Goes straight on when gallery saving is disabled. With saving enabled and the storage
        // permission already granted, the new damage photos are saved first. Otherwise the
        // permission is requested, and the flow continues from onPermissionResultEvent.
        val isSavingEnabled = savingPhotoToGallerySettingsInteractor.isPhotoSavingEnabled()
        val hasPermission = permissionsChecker.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)
        if (!isSavingEnabled) {
            proceedAfterPermission()
        } else if (hasPermission) {
            reviewDataObserver.collectedData.newDamages
                .map { it.photo.file }
                .forEach { photo ->
                    cameraPhotoSaver.save(photo)
                }
            proceedAfterPermission()
        } else {
            requestStoragePermission()
        }
    }

    // Shared end of the gallery-saving step. It closes the upload dialog, sets shouldSkipUpload so
    // that later verifier checks receive true, and reruns startRideFlow.
    private fun proceedAfterPermission() {
        commandEvent.value = ReviewViewCommand.HideDialog
        synchronized(viewPayload) {
            viewPayload.value = viewPayload.value.copy(
                shouldSkipUpload = true
            )
        }
        startRideFlow()
    }

    // Shows an error sheet mapped from the throwable. Click id "retry" runs onRetryClick, and any
    // other id runs onCancelClick. On dismiss, closeAppOnDismiss closes the app unless the
    // dismissing payload is a UiBlockAction.Ok with actionId "retry". Example: a load error
    // dismissed with no click data has a null action id, so the app closes.
    private fun showError(
        error: Throwable,
        cancelable: Boolean = true,
        onRetryClick: () -> Unit,
        onCancelClick: () -> Unit = {},
        closeAppOnDismiss: Boolean
    ) {
        commandEvent.value = ReviewViewCommand.ShowError(
            data = errorMapper.mapError(error, isCancelable = cancelable, forStyle = DialogStyle.Sheet),
            onClick = { id ->
                when (id) {
                    "retry" -> onRetryClick()
                    else -> onCancelClick()
                }
            },
            onDismiss = { clickData ->
                val data = (clickData?.payload as? UiBlockAction.Ok)
                if (data?.actionId != "retry" && closeAppOnDismiss) {
                    closeApp()
                }
            }
        )
    }

    // A null action becomes a no-op click handler, so the progress dialog ignores clicks.
    private fun showDialog(dialog: List<UiData>, action: ((ClickData) -> Unit)? = null) {
        commandEvent.value = ReviewViewCommand.ShowDialog(
            data = dialog,
            onClick = action ?: { }
        )
    }

    // "accept" goes to the gallery-saving step and then continues with shouldSkipUpload set.
    // "retry" restarts the failed uploads and rechecks the status at once, which brings back the
    // waiting dialog if the verifier reports WaitForDamagesUpload. Other ids do nothing.
    private fun onUploadDialogClick(clickData: ClickData) {
        when (clickData.id) {
            "accept" -> {
                saveWithPermission()
            }

            "retry" -> {
                cameraUploader.retryUpload()
                startRideFlow()
            }
        }
    }
}

/*
 * Drives a camera screen: it asks for the camera permission, starts the camera through commands,
 * and keeps flash, zoom, shutter and onboarding state in a private payload. After each change it
 * rebuilds the whole view state from that payload and the subclass's photos. Taken photos go into
 * a session worker; accepting queues them for upload and publishes Accept, while going back
 * deletes them and publishes Cancel, and both end the session and navigate out. Subclasses provide
 * the photo list, the limit, the texts and actions, and hooks for new or changed photos.
 */
package ru.belnolor.camera.presentation

import android.Manifest
import androidx.lifecycle.LiveData
import androidx.lifecycle.MutableLiveData
import androidx.lifecycle.SavedStateHandle
import java.io.File
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.camera.data.CameraSessionWorker
import ru.belnolor.camera.domain.entity.CameraAnimationType
import ru.belnolor.camera.domain.entity.CameraResult
import ru.belnolor.camera.domain.interactor.CameraAnimationOnboardingObserver
import ru.belnolor.camera.domain.interactor.CameraAnimationOnboardingPublisher
import ru.belnolor.camera.domain.interactor.CameraResultPublisher
import ru.belnolor.camera.domain.interactor.CameraUploader
import ru.belnolor.camera.domain.mapper.CameraAnimationDtoMapper
import ru.belnolor.camera.navigation.CameraPath
import ru.belnolor.camera.navigation.CameraPolicy
import ru.belnolor.camera.navigation.CameraStartParams
import ru.belnolor.camera.presentation.data.CameraActionUiData
import ru.belnolor.camera.presentation.data.CameraActionsState
import ru.belnolor.camera.presentation.data.CameraAllowState
import ru.belnolor.camera.presentation.data.CameraDescriptionUiData
import ru.belnolor.camera.presentation.mapper.BaseCameraUiDataMapper
import ru.belnolor.common.domain.entity.Photo
import ru.belnolor.common.presentation.mapper.WatermarkMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.deli_camera_x.domain.DeliCameraXFlash
import ru.belnolor.deli_camera_x.domain.DeliCameraXLens
import ru.belnolor.deli_camera_x.domain.DeliCameraXParams
import ru.belnolor.deli_camera_x.domain.DeliCameraXZoom
import ru.belnolor.gallery.navigation.params.GalleryStartParams
import ru.belnolor.util.android.data.permission.PermissionData
import ru.belnolor.util.android.data.permission.PermissionStatus
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.coroutine.CoroutineRunner
import timber.log.Timber

/**
 * The camera screen's common logic: permission, flash, zoom, the onboarding animation and the
 * session photos. A flow gives its photo group, limit, texts and what happens with the photos.
 */
abstract class BaseCameraViewModel(
    savedStateHandle: SavedStateHandle,
    private val params: CameraStartParams,
    private val cameraUploader: CameraUploader,
    private val watermarkMapper: WatermarkMapper,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner, savedStateHandle), KoinComponent {

    /**
     * Resolved lazily from Koin on first access, so each is fetched only when a method first uses
     * it.
     */
    private val uiDataMapper: BaseCameraUiDataMapper by inject()
    private val animationDtoMapper: CameraAnimationDtoMapper by inject()
    private val onboardingObserver: CameraAnimationOnboardingObserver by inject()
    private val onboardingPublisher: CameraAnimationOnboardingPublisher by inject()
    private val permissionsChecker: PermissionsChecker by inject()
    private val resultPublisher: CameraResultPublisher by inject()
    /**
     * The type qualifier picks the Koin definition registered under CameraPath.
     */
    private val coordinator: Coordinator<CameraPath> by inject(TypeQualifier(CameraPath::class))

    /**
     * Protected so subclasses can read and change the same session the base adds photos to.
     */
    protected val sessionWorker: CameraSessionWorker by inject()

    /**
     * The shutter is blocked once photos.size reaches it: with a limit of 5 and 5 photos,
     * onMakePhoto returns at once and the view state disables the shutter.
     */
    protected abstract val photoLimit: Int
    /**
     * Used only while the permission is Allowed; otherwise the view gets the Description actions
     * state.
     */
    protected abstract val defaultActionsState: CameraActionsState
    protected abstract val defaultDescription: CameraDescriptionUiData
    protected abstract val actionUiData: CameraActionUiData

    /** The photos this flow shows in its row. */
    protected abstract val photos: List<Photo>

    /**
     * Wide-angle zoom levels are offered only when this is true and the camera reports wide
     * angles.
     */
    protected open val supportsZoom: Boolean = false

    /**
     * Turns a captured file into the flow's photo; onPhotoReady calls it before adding the photo
     * to the session.
     */
    protected abstract fun createPhoto(file: File): Photo

    /**
     * Runs on accept, after the session photos were queued for upload.
     */
    protected abstract fun saveToGallery()

    /**
     * Starts with the shutter and flash unavailable and the permission Denied, so until a result
     * arrives the view shows the Limited state.
     */
    private var payload = BaseCameraViewPayload(
        makePhotoAvailable = false,
        flashAvailable = false,
        wideAngleCameraAvailable = false,
        supportedLevelZooms = emptyList(),
        currentLevelZoom = DeliCameraXZoom.Default,
        cameraPermission = PermissionStatus.Denied,
        cameraFlash = DeliCameraXFlash.Off,
        cameraAnimations = emptyList(),
    )

    private val state = MutableLiveData<BaseCameraViewState>()
    val stateLiveData: LiveData<BaseCameraViewState> = state

    /**
     * Single live event for one-shot orders to the view: permission requests, camera start, flash,
     * zoom and capture.
     */
    val commands = createSingleLiveEvent<BaseCameraViewCommand>()

    override fun onInit() {
        super.onInit()
        sessionWorker.startSession(params.initialPhotos)
        cameraUploader.initialize()
        // Mapped before the permission branch, so the first state built there already includes the
        // animations.
        payload = payload.copy(cameraAnimations = animationDtoMapper.mapAnimations(params.animationPayload))
        // When granted, the camera starts and the first state is built right away; otherwise no
        // state is built yet, and the view first gets a RequestPermission command and the state
        // follows onPermissionResult.
        if (permissionsChecker.isGranted(CAMERA_PERMISSION)) {
            onPermissionResult(PermissionData(CAMERA_PERMISSION, PermissionStatus.Allowed))
        } else {
            commands.value = BaseCameraViewCommand.RequestPermission(CAMERA_PERMISSION)
        }
    }

    /** Called on every resume: a permission granted in the settings starts the camera. */
    fun onCameraPermissionGranted() {
        // The Allowed check keeps each resume from sending StartCamera again once the permission
        // was recorded.
        if (payload.cameraPermission !is PermissionStatus.Allowed &&
            permissionsChecker.isGranted(CAMERA_PERMISSION)
        ) {
            onPermissionResult(PermissionData(CAMERA_PERMISSION, PermissionStatus.Allowed))
        }
    }

    /**
     * Any status is stored; only Allowed starts the camera, with the current flash, the back lens
     * and a 1280 by 960 JPG at quality 90, not mirrored.
     */
    fun onPermissionResult(data: PermissionData) {
        payload = payload.copy(cameraPermission = data.status)
        if (data.status is PermissionStatus.Allowed) {
            commands.value = BaseCameraViewCommand.StartCamera(
                flash = payload.cameraFlash,
                lens = DeliCameraXLens.Back,
                params = DeliCameraXParams(
                    width = PHOTO_WIDTH,
                    height = PHOTO_HEIGHT,
                    quality = PHOTO_QUALITY,
                    isMirrored = false,
                    format = DeliCameraXParams.Format.JPG,
                ),
            )
        }
        // The state is rebuilt for every status, so a denial shows as Limited or Denied.
        updateViewState()
    }

    /** Asks for the permission again while the system still may show its dialog. */
    fun onRefresh() {
        commands.value = BaseCameraViewCommand.RequestPermission(CAMERA_PERMISSION)
    }

    fun onPermissionStatusClicked() = coordinator.navigate(CameraPath.AppSettings)

    fun setCameraAvailable(isTorchEnabled: Boolean) {
        // Enables the shutter and takes flash availability from isTorchEnabled.
        payload = payload.copy(makePhotoAvailable = true, flashAvailable = isTorchEnabled)
        updateViewState()
    }

    fun updateZoomLevels(isWideAngles: Boolean, cameraZooms: List<DeliCameraXZoom>) {
        // Example: supportsZoom false with isWideAngles true gives no wide-angle level; the zoom
        // list itself is stored either way.
        payload = payload.copy(
            wideAngleCameraAvailable = supportsZoom && isWideAngles,
            supportedLevelZooms = cameraZooms,
        )
        updateViewState()
    }

    fun onZoomClicked(clickData: ClickData) {
        // Clicks whose payload is not a DeliCameraXZoom are ignored.
        val zoom = clickData.payload as? DeliCameraXZoom ?: return
        payload = payload.copy(currentLevelZoom = zoom)
        commands.value = BaseCameraViewCommand.ToggleZoom(zoom)
        updateViewState()
    }

    fun onTorchClicked() {
        // Torch turns to Off; any other flash value turns to Torch.
        val flash = if (payload.cameraFlash is DeliCameraXFlash.Torch) DeliCameraXFlash.Off else DeliCameraXFlash.Torch
        payload = payload.copy(cameraFlash = flash)
        commands.value = BaseCameraViewCommand.ToggleFlash(flash)
        updateViewState()
    }

    fun onShutterClicked() = onMakePhoto()

    /** Takes a photo while the camera is ready and the flow's limit is not reached. */
    fun onMakePhoto() {
        // makePhotoAvailable is false while a capture is pending, so a second tap before its
        // result is ignored.
        if (!payload.makePhotoAvailable || photos.size >= photoLimit) return
        // Stays cleared until onPhotoReady or onPhotoMakeFailed sets it back.
        payload = payload.copy(makePhotoAvailable = false)
        // Null watermark lines are dropped before they go to the view.
        commands.value = BaseCameraViewCommand.MakePhoto(watermarkMapper.getWatermarkLines().filterNotNull())
        updateViewState()
    }

    fun onPhotoReady(file: File) {
        val photo = createPhoto(file)
        // Added to the session before the subclass hook runs and the state is rebuilt.
        sessionWorker.addPhoto(photo)
        payload = payload.copy(makePhotoAvailable = true)
        onSessionPhotosReady(listOf(photo))
        updateViewState()
    }

    fun onPhotoMakeFailed(error: Throwable) {
        Timber.e(error)
        // The error is only logged; re-enabling the shutter lets the user try again.
        payload = payload.copy(makePhotoAvailable = true)
        updateViewState()
    }

    fun onDeletePhotoClicked(photo: Photo) {
        // The clicked photo goes to the session's updatePhoto, then to the onLastPhotosReady hook.
        sessionWorker.updatePhoto(photo)
        onLastPhotosReady(listOf(photo))
        updateViewState()
    }

    fun onPreviewPhotoClicked(photo: Photo) {
        // The gallery gets the absolute paths of all listed photos, with the clicked one selected.
        coordinator.navigate(
            CameraPath.GalleryPreviews(
                GalleryStartParams(
                    imagesUrls = photos.map { it.file.absolutePath },
                    selectedImageUrl = photo.file.absolutePath,
                )
            )
        )
    }

    /** The volume-up key does what the done button does. */
    fun onActionClicked() = onAcceptClicked()

    /** Done: needs the policy's photos; the session's photos are queued for upload. */
    open fun onAcceptClicked() {
        val policy = params.policy
        // Example: a Mandatory policy needing 3 photos with 2 taken makes done do nothing; no
        // other policy blocks it.
        if (policy is CameraPolicy.Mandatory && photos.size < policy.requiredPhotos) return
        // Order: queue the session photos, save to the gallery, publish Accept with the session's
        // elapsed seconds, then finalize the session and leave.
        cameraUploader.enqueue(sessionWorker.getCameraPhotos())
        saveToGallery()
        resultPublisher.publishResult(CameraResult.Accept(sessionWorker.getElapsedSeconds()))
        finalizeSession()
        exit()
    }

    /** Back: the files taken in this session are dropped. */
    open fun onBackPressed() {
        // Pending uploads are cancelled and the session photos deleted before Cancel is published.
        cameraUploader.cancel()
        sessionWorker.deleteCameraPhotos()
        resultPublisher.publishResult(CameraResult.Cancel)
        finalizeSession()
        exit()
    }

    /** The secondary footer action; flows that offer one override it. */
    open fun onCameraReady() = Unit

    /** The onboarding animation ended: it is marked shown and the next one (if any) follows. */
    fun refreshAnimationAndState() {
        // Cancelling an animation also reports its end: with no onboarding showing there is
        // nothing to refresh, or the render that cancels it would start over.
        val current = payload.cameraAnimations.getOrNull(payload.currentAnimationPosition)
        // Returns when no animation sits at the current position or the observer resolves it to
        // Empty, so nothing is marked and the position stays.
        if (current == null || onboardingObserver.resolveAnimationType(current, photos.size) is CameraAnimationType.Empty) return
        current.let {
            onboardingPublisher.markAnimationShown(it)
        }
        // The position stops at the last index: with 2 animations, position 1 stays 1, and the
        // observer decides what shows from then on.
        if (payload.currentAnimationPosition < payload.cameraAnimations.lastIndex) {
            payload = payload.copy(currentAnimationPosition = payload.currentAnimationPosition + 1)
        }
        updateViewState()
    }

    /**
     * Hook for photos just taken; the base calls it from onPhotoReady with a one-element list.
     */
    protected open fun onSessionPhotosReady(photos: List<Photo>) = Unit

    /**
     * Hook called from onDeletePhotoClicked with the clicked photo.
     */
    protected open fun onLastPhotosReady(photos: List<Photo>) = Unit

    /**
     * Both accept and back call this before exit.
     */
    protected fun finalizeSession() {
        sessionWorker.finalize()
    }

    protected fun updateViewState() {
        // Permission maps to view state: Allowed to Allowed, Denied to Limited, DeniedForever to
        // Denied.
        val allowState = when (payload.cameraPermission) {
            is PermissionStatus.Allowed -> CameraAllowState.Allowed
            is PermissionStatus.Denied -> CameraAllowState.Limited
            is PermissionStatus.DeniedForever -> CameraAllowState.Denied
        }
        // photos is read once, so the photo list, the shutter check and the animation all use the
        // same list.
        val shown = photos
        // An out-of-range position gives Empty, as with no animations at all.
        val animation = payload.cameraAnimations.getOrNull(payload.currentAnimationPosition)
            ?.let { onboardingObserver.resolveAnimationType(it, shown.size) }
            ?: CameraAnimationType.Empty
        // Policies other than Mandatory count as needing 0 photos.
        val requiredPhotos = (params.policy as? CameraPolicy.Mandatory)?.requiredPhotos ?: 0
        state.value = BaseCameraViewState(
            photosUiData = uiDataMapper.createPhotoList(shown, requiredPhotos, allowState),
            cameraAllowState = allowState,
            flashState = uiDataMapper.getFlashState(allowState, payload),
            makePhotoEnabled = payload.makePhotoAvailable && shown.size < photoLimit,
            descriptionUiData = defaultDescription,
            actionsState = if (allowState is CameraAllowState.Allowed) defaultActionsState else CameraActionsState.Description,
            doneAction = actionUiData,
            cameraOnboardingAnimationUiData = uiDataMapper.createOnboardingAnimationUiData(
                animation,
                allowState is CameraAllowState.Allowed,
            ),
            supportedZoomLevelsUiData = uiDataMapper.createZoomLevelUiDataList(
                payload.wideAngleCameraAvailable,
                payload.supportedLevelZooms,
                payload.currentLevelZoom,
            ),
        )
    }

    private fun exit() {
        // When the params ask for it and the torch is on, the view gets an Off flash command
        // before the exit navigation.
        if (params.isForceDisableFlashOnExit && payload.cameraFlash is DeliCameraXFlash.Torch) {
            commands.value = BaseCameraViewCommand.ToggleFlash(DeliCameraXFlash.Off)
        }
        coordinator.navigate(CameraPath.Exit)
    }

    /**
     * Capture size and JPEG quality for StartCamera, plus the one permission this screen requests.
     */
    private companion object {
        const val CAMERA_PERMISSION = Manifest.permission.CAMERA
        const val PHOTO_WIDTH = 1280
        const val PHOTO_HEIGHT = 960
        const val PHOTO_QUALITY = 90
    }
}

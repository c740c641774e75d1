/*
 * Runs the screen for writing a helpdesk message with photo attachments, either sending it as a
 * ticket (Send flow) or handing it back to the caller (Collect flow). The attached files live in a
 * payload whose changes go through refreshViewState, which rebuilds the attach state and saves the
 * list into SavedStateHandle. Photos arrive from the image picker stream, the camera observer on
 * resume, and the initial start params or restored state. In the Send flow the picked files and
 * camera photos are deleted once the message is sent or the screen is left; the Collect flow keeps
 * them.
 */
package ru.belnolor.helpdesk.presentation.write

import android.net.Uri
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.SavedStateHandle
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.withContext
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import java.io.File
import ru.belnolor.analytics.Analytics
import ru.belnolor.camera_helpdesk.domain.interactor.HelpdeskCameraPhotoEraser
import ru.belnolor.camera_helpdesk.domain.interactor.HelpdeskCameraPhotoObserver
import ru.belnolor.components.data.doOnRetry
import ru.belnolor.components.images.ImagePickerListener
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createLiveDataWithDefaults
import ru.belnolor.core.viewmodel.extensions.createSingleLiveEvent
import ru.belnolor.core.viewmodel.extensions.createViewPayload
import ru.belnolor.helpdesk.domain.analytics.HelpdeskEvents
import ru.belnolor.helpdesk.domain.entity.HelpdeskTicket
import ru.belnolor.helpdesk.domain.interactor.HelpdeskCollectedDataPublisher
import ru.belnolor.helpdesk.domain.interactor.HelpdeskInteractor
import ru.belnolor.helpdesk.navigation.HelpdeskPath
import ru.belnolor.helpdesk.navigation.mapper.HelpdeskNavigationMapper
import ru.belnolor.helpdesk.presentation.write.mapper.HelpdeskWriteAttachmentsUiDataMapper
import ru.belnolor.helpdesk.presentation.write.mapper.HelpdeskWriteUiDataMapper
import ru.belnolor.helpdesk_api.domain.entity.HelpdeskCollectedData
import ru.belnolor.helpdesk_api.navigation.params.HelpdeskWriteStartParams
import ru.belnolor.picker.domain.interactor.PickerInteractor
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.extensions.addUnique

internal class HelpdeskWriteViewModel(
    override val savedStateHandle: SavedStateHandle,
    private val startParams: HelpdeskWriteStartParams,
    private val errorUiMapper: ErrorUiMapper,
    private val coordinator: Coordinator<HelpdeskPath>,
    private val pickerInteractor: PickerInteractor,
    private val imagePickerListener: ImagePickerListener,
    private val navigationMapper: HelpdeskNavigationMapper,
    private val attachmentsUiDataMapper: HelpdeskWriteAttachmentsUiDataMapper,
    private val helpdeskInteractor: HelpdeskInteractor,
    private val analytics: Analytics,
    private val helpdeskEvents: HelpdeskEvents,
    private val collectedDataPublisher: HelpdeskCollectedDataPublisher,
    private val uiDataMapper: HelpdeskWriteUiDataMapper,
    private val cameraPhotoObserver: HelpdeskCameraPhotoObserver,
    private val cameraPhotoEraser: HelpdeskCameraPhotoEraser,
    private val dispatchersProvider: DispatchersProvider,
    coroutineRunner: CoroutineRunner
) : BaseViewModel(coroutineRunner) {

    /**
     * Photos restored from the saved state seed the payload, so attachments survive process
     * recreation.
     */
    private val payload = createViewPayload(
        HelpdeskWriteViewPayload(
            photos = this.savedStateHandle[ATTACHED_IMAGES_KEY] ?: emptyList()
        )
    )

    /**
     * Collect flows set their own limit; every other flow gets DEFAULT_MAX_PHOTOS (10).
     */
    @get:JvmName("maxPhotosCount")
    private val maxPhotos by lazy {
        when (val flow = startParams.flow) {
            is HelpdeskWriteStartParams.Flow.Collect -> flow.maxPhotosCount
            else -> DEFAULT_MAX_PHOTOS
        }
    }

    /**
     * Built at construction from the restored payload, before onInit runs loadInitialInput;
     * sendAvailable starts with the validity of empty input.
     */
    val viewState = createLiveDataWithDefaults(
        HelpdeskWriteViewState(
            hint = uiDataMapper.getFlowHint(this.startParams.flow),
            subtitle = uiDataMapper.getFlowSubtitle(this.startParams.flow),
            title = uiDataMapper.getFlowTitle(this.startParams.flow),
            icon = uiDataMapper.getFlowIcon(this.startParams.flow),
            loading = false,
            attachAvailable = canAddPhoto(),
            sendAvailable = uiDataMapper.isInputValid(this.startParams.flow, ""),
            attachmentsUiData = buildAttachmentsUi()
        )
    )

    val commandEvent = createSingleLiveEvent<HelpdeskWriteViewCommand>()

    override fun onInit() {
        super.onInit()
        // Initial input and images are loaded before the picker stream is subscribed.
        loadInitialInput()
        imagePickerListener.listenImagePicking()
            .onEach(::addPhoto)
            .launchIn(viewModelScope)

        analytics.logEvent(helpdeskEvents.screenOpened())

        // если сценарий отправки тикета и при этом photos пустое - удаляем фото с камеры.
        val isSendFlow = startParams.flow is HelpdeskWriteStartParams.Flow.Send
        // Checked after loadInitialInput has re-fed the initial photos, so restored attachments
        // stop the camera photos from being erased.
        val noPhotosSelectedYet = payload.value.photos.isEmpty()
        if (isSendFlow && noPhotosSelectedYet) {
            cameraPhotoEraser.eraseAll()
        }
    }

    fun showAttachDialog() {
        val command = HelpdeskWriteViewCommand.ShowDialog(uiDataMapper.createUiData()) { clickData ->
            when (clickData.id) {
                uiDataMapper.getMakePhotoId() -> {
                    // The camera screen receives the remaining capacity computed by
                    // getRemainingSlots.
                    val remaining = getRemainingSlots()
                    val cameraPath = navigationMapper.createCameraPath(remaining)
                    coordinator.navigate(cameraPath)
                    analytics.logEvent(helpdeskEvents.makePhotoClicked())
                }
                uiDataMapper.getSelectPhotoId() -> {
                    val pickerPath = navigationMapper.createPickerPath()
                    coordinator.navigate(pickerPath)
                    analytics.logEvent(helpdeskEvents.selectPhotoClicked())
                }
            }
        }
        commandEvent.value = command
    }

    fun removePhoto(file: File) {
        // Held so the read-filter-write on the payload is not interleaved with the other locked
        // updates of the photo list.
        synchronized(payload) {
            val currentPayload = payload.value
            val filteredPhotos = currentPayload.photos.filter { it != file }
            payload.value = currentPayload.withPhotos(filteredPhotos)
        }

        // The file is removed both from the camera photo store and from disk, so it cannot come
        // back on the next refreshPhotos.
        cameraPhotoEraser.erasePhoto(file)
        file.delete()

        refreshViewState()
    }

    fun exit() {
        // In the Send flow, leaving the screen discards every attached and camera file; in Collect
        // they stay for the caller.
        sendIfSendFlow()
        coordinator.navigate(HelpdeskPath.Exit)
    }

    fun onInputChanged(input: String) {
        viewState.value = viewState.value?.copy(
            sendAvailable = uiDataMapper.isInputValid(startParams.flow, input)
        )
        // Saved so loadInitialInput can restore the text when no Collect input is given.
        savedStateHandle[USER_INPUT_KEY] = input
    }

    fun onFocusChanged(hasFocus: Boolean) {
        if (!hasFocus) {
            commandEvent.value = HelpdeskWriteViewCommand.ClearFocus
        }
    }

    override fun onResume(owner: LifecycleOwner) {
        super.onResume(owner)
        // On each return to the screen, for example from the camera or picker, the photo list is
        // reconciled with the disk and the camera store.
        refreshPhotos()
    }

    fun sendTicket(data: String) {
        when (val flow = startParams.flow) {
            is HelpdeskWriteStartParams.Flow.Send -> {
                // Errors go to onError, which offers a retry that repeats sendTicket with the same
                // text; onFinally clears loading whether the send succeeded or failed.
                viewModelScope.launchWithDefaults(
                    block = {
                        commandEvent.value = HelpdeskWriteViewCommand.ClearFocus
                        viewState.value = viewState.value?.copy(loading = true)
                        val result = withContext(dispatchersProvider.defaultDispatcher) {
                            // The ticket carries the photos present when the coroutine runs, not
                            // when sendTicket was called.
                            val ticket = HelpdeskTicket(
                                themeId = flow.themeId,
                                subthemeId = flow.groupId,
                                name = flow.name,
                                message = data,
                                filePaths = payload.value.photos
                            )
                            // Runs on the default dispatcher, while the state and command updates
                            // around it run in the coroutine launched from viewModelScope.
                            helpdeskInteractor.sendTicket(ticket)
                        }

                        sendIfSendFlow()

                        val path = navigationMapper.createResultPath(result)
                        coordinator.navigate(path)
                    },
                    onError = {
                        commandEvent.value = HelpdeskWriteViewCommand.ShowError(
                            errorUiMapper.mapError(it, isRetryable = true)
                        ) { actionId -> doOnRetry(actionId) { sendTicket(data) } }
                    },
                    onFinally = {
                        viewState.value = viewState.value?.copy(loading = false)
                    }
                )
            }
            is HelpdeskWriteStartParams.Flow.Collect -> {
                // The Collect flow is synchronous: it publishes the text and photos, then exits
                // with no loading state.
                commandEvent.value = HelpdeskWriteViewCommand.ClearFocus
                val collectedData = HelpdeskCollectedData(
                    id = flow.id,
                    message = data,
                    files = payload.value.photos
                )
                collectedDataPublisher.publish(collectedData)
                // In the Collect flow this call does nothing, so the published files are not
                // deleted.
                sendIfSendFlow()
                coordinator.navigate(HelpdeskPath.Exit)
            }
        }
        // Logged as soon as sendTicket is called, before the Send coroutine finishes, and logged
        // again on every retry.
        analytics.logEvent(
            helpdeskEvents.sendClicked(
                themeName = viewState.value?.title.orEmpty(),
                photosSended = payload.value.photos.size.toString()
            )
        )
    }

    @Suppress("MaximumLineLength")
    private fun addPhoto(file: File) {
        // The limit is checked outside the lock: with 10 allowed and 10 attached, the new file is
        // ignored and the view state is not refreshed.
        if (payload.value.photos.size >= maxPhotos) return // защита

        synchronized(payload) {
            payload.value = payload.value.withPhotos(payload.value.photos.addUnique(file))
        }
        refreshViewState()
    }

    private fun refreshPhotos() {
        synchronized(payload) {
            val currentPayload = payload.value
            // Files deleted outside this screen are dropped before camera photos are added back.
            val existingFiles = currentPayload.photos.filter { it.exists() }
            payload.value = currentPayload.withPhotos(existingFiles)
        }

        refreshViewState()
        // Each camera photo goes through addPhoto, so the maxPhotos limit also applies to these
        // photos.
        cameraPhotoObserver.get().forEach { addPhoto(it.file) }
    }

    private fun sendIfSendFlow() {
        when (startParams.flow) {
            is HelpdeskWriteStartParams.Flow.Send -> {
                pickerInteractor.deleteFiles(payload.value.photos)
                cameraPhotoEraser.eraseAll()
            }
            else -> Unit
        }
    }

    private fun canAddPhoto(): Boolean = payload.value.photos.size < maxPhotos

    private fun buildAttachmentsUi() =
        attachmentsUiDataMapper.mapAttachments(payload.value.photos)

    /**
     * Camera photos are not counted against capacity. For example, with 10 allowed and 4 attached
     * of which 3 came from the camera, 4 - 3 = 1 slot counts as used and 9 is passed on.
     */
    private fun getRemainingSlots(): Int {
        val camPhotos = cameraPhotoObserver.get().size
        val filtered = payload.value.photos.size - camPhotos
        return getMaxPhotos() - filtered
    }

    private fun getMaxPhotos(): Int = maxPhotos

    private fun loadInitialInput() {
        // Only the Collect flow carries preset input and images; the other flows fall back to the
        // saved state.
        val flow = startParams.flow as? HelpdeskWriteStartParams.Flow.Collect
        // Input passed in by the Collect caller takes precedence over text saved in the state.
        val initialInput = flow?.currentInput ?: savedStateHandle.get<String>(USER_INPUT_KEY)
        if (initialInput != null) {
            commandEvent.value = HelpdeskWriteViewCommand.InjectInput(initialInput)
        }

        // URI strings become files via their path component, and URIs without a path are skipped;
        // without Collect images, the restored payload photos are fed back through addPhoto.
        val initialImages = flow?.currentImages?.mapNotNull { uri -> Uri.parse(uri).path?.let(::File) } ?: payload.value.photos
        initialImages.forEach { addPhoto(it) }
    }

    private fun refreshViewState() {
        viewState.value = viewState.value?.copy(
            attachAvailable = canAddPhoto(),
            attachmentsUiData = buildAttachmentsUi()
        )
        // Each refresh persists the current photo list, which the payload reads back when the
        // ViewModel is recreated.
        savedStateHandle[ATTACHED_IMAGES_KEY] = payload.value.photos
    }

    companion object {
        private const val ATTACHED_IMAGES_KEY = "attached_images"
        private const val USER_INPUT_KEY = "user_input"
        private const val DEFAULT_MAX_PHOTOS = 10
    }
}

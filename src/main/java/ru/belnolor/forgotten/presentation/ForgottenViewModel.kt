/*
 * Drives a bottom sheet where the user picks a tab, types a comment and attaches photos, then
 * sends what was collected. All screen state sits in one payload state flow: each handler writes a
 * copied value and then calls updateContent, while the overridden content, button, header and
 * loading hooks read from it. Photos arrive from the image picker and the camera observer, both
 * started in onInit; delete clicks remove them. clearPhotos erases files on init, on destroy and
 * after a successful send. Keyboard and toast requests go out through commandFlow, while scroll
 * and error commands use the base viewCommands.
 */
package ru.belnolor.forgotten.presentation

import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import java.io.File
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.withContext
import ru.belnolor.camera_forgotten.domain.interactor.ForgottenCameraPhotoEraser
import ru.belnolor.camera_forgotten.domain.interactor.ForgottenCameraPhotoObserver
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.data.handleActionId
import ru.belnolor.components.images.ImagePickerListener
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.presentation.mapper.ErrorUiMapper
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.viewmodel.extensions.createSharedFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlowOf
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewCommand
import ru.belnolor.belnolor_core.presentation.deli_sheet.DeliSheetViewModel
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.tabs.TabData
import ru.belnolor.design_system.components.text_area.data.TextAreaInteractionResult
import ru.belnolor.design_system.components.text_area.helper.TextAreaPayloadManager
import ru.belnolor.design_system.components.text_input_holder.data.TextInputHolderInteraction
import ru.belnolor.design_system.components.text_input_holder.data.TextInputHolderInteractionResult
import ru.belnolor.design_system.components.text_input_holder.data.TextInputInteractionResult
import ru.belnolor.forgotten.data.interactor.ForgottenInteractor
import ru.belnolor.forgotten.domain.entity.ForgottenSendResult
import ru.belnolor.forgotten.domain.interactor.ForgottenSendResultPublisher
import ru.belnolor.forgotten.navigation.ForgottenPath
import ru.belnolor.forgotten.navigation.ForgottenStartParams
import ru.belnolor.forgotten.navigation.params.ForgottenAttachmentsStartParams
import ru.belnolor.forgotten.presentation.mapper.ForgottenPayloadMapper
import ru.belnolor.forgotten.presentation.mapper.ForgottenUiDataMapper
import ru.belnolor.picker.domain.interactor.PickerInteractor
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.extensions.addUnique
import ru.belnolor.util.extensions.orZeroInt

class ForgottenViewModel(
    override val coroutineRunner: CoroutineRunner,
    private val startParams: ForgottenStartParams,
    private val payloadMapper: ForgottenPayloadMapper,
    private val uiDataMapper: ForgottenUiDataMapper,
    private val textAreaPayloadManager: TextAreaPayloadManager,
    private val coordinator: Coordinator<ForgottenPath>,
    private val pickerInteractor: PickerInteractor,
    private val imagePickerListener: ImagePickerListener,
    private val cameraPhotoObserver: ForgottenCameraPhotoObserver,
    private val cameraPhotoEraser: ForgottenCameraPhotoEraser,
    private val interactor: ForgottenInteractor,
    private val dispatchersProvider: DispatchersProvider,
    private val errorUiMapper: ErrorUiMapper,
    private val sendResultPublisher: ForgottenSendResultPublisher,
    private val actionProcessor: CommonActionProcessor,
) : DeliSheetViewModel(coroutineRunner) {

    /**
     * Created on first access, from the mapped start payload.
     */
    private val payloadState by lazy { createPayloadState() }
    /**
     * Carries this screen's keyboard toggles and toasts, separate from the base class's
     * viewCommands.
     */
    private val commandFlow = createSharedFlow<ForgottenViewCommand>()

    /**
     * Focus is cleared only when the sheet becomes hidden. Either way the content is refreshed and
     * the sheet is asked to scroll to the bottom.
     */
    fun onVisibilityChanged(visible: Boolean) {
        if (!visible) {
            textAreaPayloadManager.clearAllFocus()
        }
        updateContent()
        viewCommands.tryEmit(DeliSheetViewCommand.ScrollToBottom)
    }

    override fun onInit() {
        super.onInit()
        // This first touch of payloadState creates it with attachedFiles null, so here only the
        // camera eraser does any work before the photo streams start.
        clearPhotos()
        // Each picked file is added to the collected attachments and then the content is
        // refreshed, for as long as viewModelScope lives.
        imagePickerListener
            .listenImagePicking()
            .onEach(::addPhoto)
            .onEach { updateContent() }
            .launchIn(viewModelScope)
        observePhotos()
    }

    override fun onCleared() {
        super.onCleared()
        // Resets the shared text area manager so its payloads and focus do not outlive this view
        // model.
        textAreaPayloadManager.reset()
    }

    override fun getContentItems(): List<UiData> {
        // The third argument is the text area manager's payload for the comment input, so typed
        // text and focus are drawn from the manager, not from payloadState.
        return uiDataMapper.createItems(
            payloadState.value.currentData,
            payloadState.value.collectedData,
            textAreaPayloadManager.getPayload(uiDataMapper.inputId)
        )
    }

    override fun getActionButtons(): List<UiData> {
        // The send button depends on the collected data and on whether a send is in flight.
        return uiDataMapper.createSendButton(
            payloadState.value.collectedData,
            payloadState.value.isDataSending
        )
    }

    override fun getHeaderData(): BottomSheetHeaderData {
        return uiDataMapper.createSheetHeader(payloadState.value.currentData)
    }

    /**
     * Reports loading while isDataSending is set, from the moment sendData starts until its error
     * handler resets the flag.
     */
    override fun isLoading() = payloadState.value.isDataSending

    override fun onItemClick(data: ClickData) {
        // Clicks are routed by id first. A delete click whose payload is not a File is ignored.
        // Every other id falls through to handlePayload, which dispatches on payload type.
        when (data.id) {
            uiDataMapper.sendButtonId -> {
                sendData()
                hideKeyboard()
            }
            uiDataMapper.attachmentDeleteId -> {
                (data.payload as? File)?.also {
                    removePhoto(it)
                    updateContent()
                    hideKeyboard()
                }
            }
            else -> {
                handlePayload(data.payload)
            }
        }
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Erases camera photos and deletes the picked files still listed in collectedData.
        clearPhotos()
    }

    fun getCommandFlow() = commandFlow

    /**
     * Example: for tabs a (unselected) and b (selected), selectedTabId is "b". If no tab is
     * selected, it is an empty string. Comment and attachments start as null.
     */
    private fun createPayloadState(): MutableStateFlow<ForgottenViewPayload> {
        val currentData = payloadMapper.mapPayload(startParams.navigationPayload)
        return createStateFlowOf(
            ForgottenViewPayload(
                currentData = currentData,
                collectedData = ForgottenCollectedData(
                    selectedTabId = currentData.tabs
                        .firstOrNull { it.selected }?.id.orEmpty(),
                    typedComment = null,
                    attachedFiles = null
                ),
                isDataSending = false
            )
        )
    }

    private fun handlePayload(payload: Any?) {
        when (payload) {
            is TextInputHolderInteraction -> {
                textAreaPayloadManager.handleInteraction(payload, ::handleInputResult)
                updateContent()
            }
            is TabData -> {
                val tabId = payload.id
                val currentData = payloadState.value.currentData
                val currentCollectedData = payloadState.value.collectedData
                // Keeps the tab flags in line with selectedTabId. Clicking "c" among a, b and c
                // marks only tabs whose id equals "c" as selected and clears the rest.
                payloadState.value = payloadState.value.copy(
                    currentData = currentData.copy(
                        tabs = currentData.tabs.map { it.copy(selected = it.id == tabId) }
                    ),
                    collectedData = currentCollectedData.copy(selectedTabId = tabId)
                )
                updateContent()
                hideKeyboard()
            }
            is UiBlockAction -> {
                // Block actions are handed to the common action processor, and the keyboard is
                // hidden as with every non-input payload.
                actionProcessor.processAction(payload)
                hideKeyboard()
            }
            else -> {
                hideKeyboard()
            }
        }
    }

    private fun handleInputResult(result: TextInputHolderInteractionResult) {
        // Results for any input other than the mapper's comment input are dropped.
        if (result.inputId != uiDataMapper.inputId) return
        when (result) {
            is TextAreaInteractionResult.HandleIconClick -> {
                // The keyboard is hidden first, whether the attachments screen opens or the limit
                // toast is shown.
                commandFlow.tryEmit(ForgottenViewCommand.ToggleKeyboard(result.inputId, false))
                val maxPhotosCount = payloadState.value.currentData.maxAttachedFiles
                // Example: a limit of 5 with 3 attached gives 2 free slots, so the attachments
                // screen opens with (5, 2). With 5 attached, 0 is free and the limit toast for 5
                // is shown instead.
                val freePhotos = maxPhotosCount - payloadState.value.collectedData.attachedFiles?.size.orZeroInt()
                if (freePhotos > 0) {
                    coordinator.navigate(
                        ForgottenPath.Attachments(
                            ForgottenAttachmentsStartParams(
                                maxPhotosCount = maxPhotosCount,
                                freePhotos = freePhotos
                            )
                        )
                    )
                } else {
                    commandFlow.tryEmit(
                        ForgottenViewCommand.ShowToast(uiDataMapper.createLimitToast(maxPhotosCount))
                    )
                }
            }
            is TextInputInteractionResult.HandleTextInput -> {
                // Only the state changes here. It stores the text that interactor.send later
                // receives as part of collectedData.
                payloadState.value = payloadState.value.copy(
                    collectedData = payloadState.value.collectedData.copy(typedComment = result.text)
                )
            }
            is TextInputInteractionResult.ToggleKeyboard -> {
                commandFlow.tryEmit(
                    ForgottenViewCommand.ToggleKeyboard(result.inputId, result.show)
                )
            }
        }
    }

    private fun observePhotos() {
        // Empty emissions are skipped. Every photo's file in an emission is added before a single
        // content refresh. Errors go through ignoreFlowErrors.
        cameraPhotoObserver.observePhotos()
            .filter { it.isNotEmpty() }
            .onEach { it.forEach { photo -> addPhoto(photo.file) } }
            .onEach { updateContent() }
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    /**
     * Public so the view can ask for the comment input's keyboard to be closed. It always targets
     * the mapper's input id.
     */
    fun hideKeyboard() {
        emitKeyboardHidden()
    }

    private fun emitKeyboardHidden() {
        commandFlow.tryEmit(ForgottenViewCommand.ToggleKeyboard(uiDataMapper.inputId, false))
    }

    private fun addPhoto(file: File) {
        val collectedData = payloadState.value.collectedData
        // A null list counts as empty, so the first photo creates the list.
        val existingFiles = collectedData.attachedFiles.orEmpty()
        payloadState.value = payloadState.value.copy(
            collectedData = collectedData.copy(attachedFiles = existingFiles.addUnique(file))
        )
    }

    private fun removePhoto(file: File) {
        val collectedData = payloadState.value.collectedData
        val existingFiles = collectedData.attachedFiles
        // When the list is null or empty, nothing happens and the eraser is not called. Otherwise
        // the file is dropped if present, and the eraser runs even when the file was not in the
        // list.
        if (!existingFiles.isNullOrEmpty()) {
            payloadState.value = payloadState.value.copy(
                collectedData = collectedData.copy(
                    attachedFiles = if (existingFiles.contains(file)) {
                        existingFiles - file
                    } else {
                        existingFiles
                    }
                )
            )
            cameraPhotoEraser.erase(file)
        }
    }

    private fun sendData() {
        // The flag is set and the content refreshed before the coroutine starts, so the button and
        // loading state show the request as in flight.
        payloadState.value = payloadState.value.copy(isDataSending = true)
        updateContent()
        viewModelScope.launchWithDefaults(
            block = {
                withContext(dispatchersProvider.defaultDispatcher) {
                    // Runs on the default dispatcher and sends collectedData as read when the
                    // block runs.
                    interactor.send(
                        source = startParams.source,
                        data = payloadState.value.collectedData
                    )
                }
                uiDataMapper.createTabToast(payloadState.value.collectedData.selectedTabId)
                    ?.also { commandFlow.tryEmit(ForgottenViewCommand.ShowToast(it)) }
                sendResultPublisher.publish(ForgottenSendResult.Success)
                dismiss()
                clearPhotos()
            },
            onError = {
                payloadState.value = payloadState.value.copy(isDataSending = false)
                updateContent()
                viewCommands.tryEmit(
                    DeliSheetViewCommand.ShowError(
                        uiError = errorUiMapper.mapError(it, isRetryable = true),
                        onActionClick = { action ->
                            action.handleActionId { sendData() }
                        }
                    )
                )
                sendResultPublisher.publish(ForgottenSendResult.Failure)
            }
        )
    }

    private fun clearPhotos() {
        // Camera photos go through the eraser, and picked files are deleted through the picker
        // only when an attachments list exists. The list in state is not cleared here.
        cameraPhotoEraser.eraseAll()
        payloadState.value.collectedData.attachedFiles?.also(pickerInteractor::deleteFiles)
    }
}

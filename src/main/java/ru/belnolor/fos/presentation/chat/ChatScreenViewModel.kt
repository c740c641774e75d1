/*
 * Drives a chat screen by turning the interactor's chat data and load-state flows into one
 * ChatScreenState, and by emitting one-off ChatCommands for navigation, pickers, scrolling and
 * error toasts. onInit starts both observers before triggering the load, so they are collecting
 * when the interactor publishes results. User input arrives through onAction and the picker
 * callbacks. Every outgoing message first empties the input and closes the menu, then goes to the
 * interactor. The typed draft is saved on stop and restored after the chat loads, and camera
 * photos arrive through a one-shot subscription that is erased afterwards.
 */
package ru.belnolor.fos.presentation.chat

import android.Manifest
import android.net.Uri
import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner
import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.Job
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.asStateFlow
import kotlinx.coroutines.flow.combine
import kotlinx.coroutines.flow.distinctUntilChanged
import kotlinx.coroutines.flow.filter
import kotlinx.coroutines.flow.flowOn
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.flow.onEach
import kotlinx.coroutines.flow.take
import kotlinx.coroutines.flow.update
import kotlinx.coroutines.withContext
import ru.belnolor.camera_forgotten.domain.interactor.ForgottenCameraPhotoEraser
import ru.belnolor.camera_forgotten.domain.interactor.ForgottenCameraPhotoObserver
import ru.belnolor.common.domain.entity.Photo
import ru.belnolor.core.viewmodel.BaseViewModel
import ru.belnolor.core.viewmodel.extensions.createSharedFlow
import ru.belnolor.core.viewmodel.extensions.createStateFlowOf
import ru.belnolor.deeplink.domain.data.mapper.DeeplinkParser
import ru.belnolor.deeplink.domain.navigation.DeeplinkRouter
import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData
import ru.belnolor.design_system.components.toast_notification.ToastNotificationData
import ru.belnolor.design_system.components.toast_notification.ToastNotificationStyle
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.design_system.compose.common.CommonUiActions
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.fos.domain.entity.ChatDataState
import ru.belnolor.fos.domain.entity.ChatInfo
import ru.belnolor.fos.domain.entity.Message
import ru.belnolor.fos.domain.entity.OutgoingMessage
import ru.belnolor.fos.domain.interactor.ChatInteractor
import ru.belnolor.fos.domain.repo.PendingInputRepository
import ru.belnolor.fos.domain.restrictions.ChatRestrictionError
import ru.belnolor.fos.presentation.UiDataState
import ru.belnolor.fos.presentation.chat.mapper.ChatUiDataMapper
import ru.belnolor.fos.ui.chat.ChatAction
import ru.belnolor.fos.ui.chat.components.PaginationIndicatorState
import ru.belnolor.resources.R
import ru.belnolor.design_system.R as DesignSystemR
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.coroutine.CoroutineRunner
import ru.belnolor.util.coroutine.ignoreFlowErrors
import ru.belnolor.util.coroutine.launchWithDefaults
import ru.belnolor.util.coroutine.runCoroutine
import ru.belnolor.util.domain.DispatchersProvider
import ru.belnolor.util.domain.FileManager
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.orFalse

/**
 * chatId may be null; in that case the chat still loads with a null id, but no draft is ever saved
 * or restored.
 */
internal class ChatScreenViewModel(
    private val chatId: String?,
    private val chatInteractor: ChatInteractor,
    private val messageUiDataMapper: ChatUiDataMapper,
    private val cameraPhotoObserver: ForgottenCameraPhotoObserver,
    private val cameraPhotoEraser: ForgottenCameraPhotoEraser,
    private val fileManager: FileManager,
    private val dispatchersProvider: DispatchersProvider,
    private val resourceManager: ResourceManager,
    private val deeplinkRouter: DeeplinkRouter,
    private val deeplinkParser: DeeplinkParser,
    private val pendingInputRepository: PendingInputRepository,
    private val permissionsChecker: PermissionsChecker,
    coroutineRunner: CoroutineRunner,
) : BaseViewModel(coroutineRunner),
    DefaultLifecycleObserver {

    /**
     * Single source of screen state; every change goes through update with copy, so concurrent
     * writers from different coroutines each apply their change to the latest value.
     */
    private val mutableState = createStateFlowOf(ChatScreenState.initialState())
    /**
     * Commands are fire-and-forget events for the UI and are emitted with tryEmit from
     * non-suspending code.
     */
    private val mutableCommands = createSharedFlow<ChatCommands>()
    /**
     * Set when the newest message changed and came from the companion; the combine step in
     * observeChatData reads it to decide whether to show the new-message button, and clears it
     * once the list is back near the top.
     */
    private var autoScroll = false
    /**
     * Holds the camera-result subscription so clearCameraResult can cancel it before a new one
     * starts or after photos are sent.
     */
    private var cameraJob: Job? = null
    /**
     * Index of the first visible list item as reported by the UI; combining it with chat data
     * recomputes the new-message button whenever the user scrolls.
     */
    private val firstMessageIndex = MutableStateFlow(0)

    val state: StateFlow<ChatScreenState> = mutableState.asStateFlow()
    val commands: Flow<ChatCommands> = mutableCommands

    /**
     * Observers are started before loadData so that state emitted during the first load reaches
     * handleDataState and the messages list.
     */
    override fun onInit() {
        super.onInit()

        observeChatData()
        observeChatDataState()
        loadData()
    }

    override fun onCleared() {
        chatInteractor.refreshChat()
        super.onCleared()
    }

    /**
     * Saves the draft in viewModelScope; this only runs if the view model has been registered as
     * an observer of a lifecycle.
     */
    override fun onStop(owner: LifecycleOwner) {
        viewModelScope.runCoroutine { savePendingInput() }
        super<DefaultLifecycleObserver>.onStop(owner)
    }

    /**
     * LoadFile asks for storage permission instead of loading when WRITE_EXTERNAL_STORAGE is not
     * granted; both pagination actions share loadMoreMessages, and TryAgain repeats the full
     * initial load.
     */
    fun onAction(action: UiAction) {
        when (action) {
            is ChatAction.MessageChanged -> updateMessage(action.text)
            is ChatAction.OpenMenu -> setMenuExpanded(true)
            is ChatAction.CloseMenu -> setMenuExpanded(false)
            is ChatAction.SourceSelected -> handleSourceMenuItem(action.item)
            is ChatAction.SendMessage -> sendTextMessage()
            is ChatAction.SelectOption -> sendSelectedOption(action.messageId, action.optionId)
            is ChatAction.TryAgain -> loadData()
            is ChatAction.TryPaginationAgain -> loadMoreMessages()
            is ChatAction.LoadMoreMessages -> loadMoreMessages()
            is ChatAction.LoadFile -> if (hasStoragePermission()) loadFile(action.id) else requestStoragePermission()
            is ChatAction.OpenLink -> openDeeplink(action.uri)
            is ChatAction.ClickPhoto -> openPhotos(action.messageId, action.selectedPhotoIndex)
            is ChatAction.ResendMessage -> resendMessage(action.messageId)
            is ChatAction.UpdateFirstMessageIndex -> firstMessageIndex.update { action.index }
            is ChatAction.MarkMessageAsRead -> chatInteractor.markAsRead(action.id)
            is CommonUiActions.Back -> mutableCommands.tryEmit(ChatCommands.Back)
        }
    }

    fun onFileSelected(file: Uri) {
        // The displayed file name is derived from the Uri string; failures in sending reach
        // handleError, which surfaces only restriction errors.
        val fileName = fileManager.getFileName(file.toString())
        val fileContent = OutgoingMessage.File(file, fileName)
        viewModelScope.launchWithDefaults(block = { sendMessage(fileContent) }, onError = ::handleError)
    }

    fun onPhotosSelected(photos: List<Uri>) {
        // An empty selection sends nothing rather than an empty photos message.
        if (photos.isEmpty()) return

        viewModelScope.launchWithDefaults(block = {
            val preparedPhotos = withContext(dispatchersProvider.defaultDispatcher) {
                // Photos are keyed by file name, so two Uris with the same name collapse into one
                // entry, e.g. two picks both named a.jpg become a single-photo message.
                photos.associate { uri ->
                    val photoName = fileManager.getFileName(uri.toString())
                    photoName to uri
                }
            }

            sendMessage(OutgoingMessage.Photos(preparedPhotos))
        }, onError = ::handleError)
    }

    /**
     * Camera photos are turned into file Uris and named like picked photos; onFinally clears the
     * camera result whether sending succeeded or failed, cancelling the subscription and erasing
     * the captured files.
     */
    private fun sendPhotosFromCamera(photos: List<Photo>) {
        viewModelScope.launchWithDefaults(
            block = {
                val preparedPhotos = withContext(dispatchersProvider.defaultDispatcher) {
                    photos.associate { photo ->
                        val uri = Uri.fromFile(photo.file)
                        val photoName = fileManager.getFileName(uri.toString())
                        photoName to uri
                    }
                }

                sendMessage(OutgoingMessage.Photos(preparedPhotos))
            },
            onError = ::handleError,
            onFinally = ::clearCameraResult,
        )
    }

    private fun requestStoragePermission() {
        mutableCommands.tryEmit(ChatCommands.RequestStoragePermission)
    }

    private fun hasStoragePermission(): Boolean =
        permissionsChecker.isGranted(Manifest.permission.WRITE_EXTERNAL_STORAGE)

    /**
     * Uses runCoroutine instead of launchWithDefaults, so resend failures do not pass through
     * handleError and show no toast.
     */
    private fun resendMessage(messageId: String) {
        viewModelScope.runCoroutine { chatInteractor.resendMessage(messageId) }
    }

    /**
     * A stored draft is applied only if it is non-blank, replacing the current input, and is then
     * cleared so it is not restored again on a later load.
     */
    private suspend fun restorePendingInput(id: String) {
        val draft = pendingInputRepository.getPendingInput(id) ?: return
        if (draft.isBlank()) return
        mutableState.update { state ->
            state.copy(
                inputContainerState = state.inputContainerState.copy(
                    value = draft,
                ),
            )
        }
        pendingInputRepository.clearPendingInput(id)
    }

    /**
     * Blank input is not saved, and a null chatId skips saving entirely, so there is no key to
     * store the draft under.
     */
    private suspend fun savePendingInput() {
        val draft = mutableState.value.inputContainerState.value
        if (chatId == null || draft.isBlank()) return
        pendingInputRepository.savePendingInput(chatId, draft)
    }

    /**
     * Input and menu are reset before the interactor call, so the text is cleared even if sending
     * then fails.
     */
    private suspend fun sendMessage(message: OutgoingMessage) {
        mutableState.update { state ->
            state.copy(inputContainerState = InputContainerState.empty(), isMenuExpanded = false)
        }
        chatInteractor.sendMessage(message)
    }

    /**
     * Only ActionSingleChoice messages whose options map contains the tapped id produce a reply;
     * an unknown message, another payload type or a missing option is silently ignored.
     */
    private fun sendSelectedOption(messageId: String, selectedOptionId: String) {
        val message = chatInteractor.getMessage(messageId)
        val selectedOption = (message?.payload as? Message.Payload.ActionSingleChoice)
            ?.options
            ?.get(selectedOptionId)
            ?: return

        val data = OutgoingMessage.SelectedOption(
            replyMessageId = message.id,
            option = selectedOption,
        )
        viewModelScope.runCoroutine { sendMessage(data) }
    }

    /**
     * Whitespace-only input such as "   " is not sent and leaves the field unchanged.
     */
    private fun sendTextMessage() {
        val currentMessage = mutableState.value.inputContainerState.value
        if (currentMessage.isBlank()) return

        val data = OutgoingMessage.Text(currentMessage)
        viewModelScope.launchWithDefaults(block = { sendMessage(data) }, onError = ::handleError)
    }

    /**
     * A pagination load only switches the pagination indicator, so already shown messages stay
     * visible; any other load replaces the content with the full-screen loader.
     */
    private fun showLoading(isPaginationLoader: Boolean) {
        mutableState.update { state ->
            if (isPaginationLoader) {
                state.copy(
                    paginationIndicatorState = PaginationIndicatorState.Loading,
                )
            } else {
                state.copy(uiDataState = UiDataState.Loading)
            }
        }
    }

    /**
     * DATA_LOADING shows a full-screen error with a retry button, PAGINATION shows an icon-only
     * retry indicator with an empty title, and DATA_UPDATING changes nothing, so the current
     * content stays on screen.
     */
    private fun showDataError(errorType: ChatDataState.Error.Type) {
        when (errorType) {
            ChatDataState.Error.Type.DATA_LOADING -> {
                val errorState = UiDataState.Error(
                    image = ComponentIcon.Image.Drawable(R.drawable.t),
                    text = resourceManager.getString(R.string.f),
                    button = SecondaryButtonMainData.Content(resourceManager.getString(R.string.Q).toComponentText()),
                )
                mutableState.update { state -> state.copy(uiDataState = errorState) }
            }
            ChatDataState.Error.Type.PAGINATION -> {
                val errorState = PaginationIndicatorState.Error(
                    data = SecondaryButtonMainData.Content(
                        title = ComponentText(),
                        icon = ComponentIcon.Image.Drawable(R.drawable.p),
                    ),
                )
                mutableState.update { state -> state.copy(paginationIndicatorState = errorState) }
            }
            ChatDataState.Error.Type.DATA_UPDATING -> Unit
        }
    }

    /**
     * Called both before a new camera subscription and after camera photos are sent, so leftover
     * results from an earlier capture are erased and never sent twice.
     */
    private fun clearCameraResult() {
        cameraJob?.cancel()
        cameraJob = null
        cameraPhotoEraser.eraseAll()
    }

    /**
     * Empty emissions are skipped and take(1) ends the subscription after the first non-empty
     * batch, so one camera session sends at most one photos message.
     */
    private fun subscribeToCameraResult() {
        cameraJob = cameraPhotoObserver.observePhotos()
            .filter { it.isNotEmpty() }
            .take(1)
            .onEach { sendPhotosFromCamera(it) }
            .launchIn(viewModelScope)
    }

    private fun updateMessage(message: String) {
        mutableState.update { state ->
            state.copy(
                inputContainerState = state.inputContainerState.copy(
                    value = message,
                ),
            )
        }
    }

    /**
     * Ready clears both the full-screen loader and the pagination indicator; any other state type
     * is ignored.
     */
    private fun handleDataState(dataState: ChatDataState) {
        when (dataState) {
            is ChatDataState.Loading -> showLoading(dataState.isPaginationLoading)
            ChatDataState.Ready -> {
                mutableState.update { state ->
                    state.copy(
                        uiDataState = UiDataState.Content,
                        paginationIndicatorState = PaginationIndicatorState.Hide,
                    )
                }
            }
            is ChatDataState.Error -> showDataError(dataState.type)
            else -> Unit
        }
    }

    private fun setMenuExpanded(isMenuExpanded: Boolean) {
        mutableState.update { state ->
            state.copy(isMenuExpanded = isMenuExpanded)
        }
    }

    /**
     * Runs before the onEach in observeChatData that stores the new list, so mutableState still
     * holds the previous messages for the comparison.
     */
    private fun Flow<Pair<ChatInfo?, List<ChatItemUiData>>>.doIfNewMessage(
        action: (hasNewMessage: Boolean, hasNewCompanionMessage: Boolean) -> Unit,
    ) = onEach { (_, messages) ->
        val oldMessages = mutableState.value.messages
        // The first list item is treated as the newest; a different id means a message arrived,
        // e.g. previous first id m1 and new first id m2 gives true.
        val hasNewMessage = oldMessages.firstOrNull()?.id != messages.firstOrNull()?.id
        val hasNewCompanionMessage = messages.firstOrNull()?.isCompanionMessage.orFalse()
        // Skipped while the old list is empty, so the initial load neither auto-scrolls nor marks
        // a new message.
        if (oldMessages.isNotEmpty()) {
            action.invoke(hasNewMessage, hasNewCompanionMessage)
        }
    }

    /**
     * Collects the message flow to drive the file load and drops its errors; the job is not kept
     * and is cancelled only with viewModelScope.
     */
    private fun loadFile(id: String) {
        chatInteractor.observeMessage(id).ignoreFlowErrors().launchIn(viewModelScope)
    }

    private fun handleError(error: Throwable) {
        // Only restriction errors are shown to the user, as an error toast carrying their message;
        // every other error is dropped here.
        if (error !is ChatRestrictionError) return
        val message = error.message.orEmpty()
        mutableCommands.tryEmit(
            ChatCommands.ShowErrorNotification(
                ToastNotificationUiData(
                    message,
                    ToastNotificationData(
                        style = ToastNotificationStyle.fromColor(DesignSystemR.color.a),
                        title = resourceManager.getString(R.string.l).toComponentText(),
                        message = message.toComponentText(),
                        icon = ComponentIcon.Image.Drawable(R.drawable.q),
                    ),
                ),
            ),
        )
    }

    /**
     * Loads on the default dispatcher and restores the draft only after loadChatData returns, so
     * the restored text applies to the loaded chat.
     */
    private fun loadData() {
        viewModelScope.runCoroutine {
            withContext(dispatchersProvider.defaultDispatcher) {
                chatInteractor.loadChatData(chatId)
                chatId?.let { restorePendingInput(chatId) }
            }
        }
    }

    private fun loadMoreMessages() {
        viewModelScope.runCoroutine { chatInteractor.loadOlderMessages() }
    }

    /**
     * Chat data is mapped to UI items, checked for new messages, written to state, then combined
     * with the first visible index to drive the new-message button; flowOn moves the upstream
     * steps to the IO dispatcher.
     */
    private fun observeChatData() {
        chatInteractor.observeChatData()
            .map { chatData ->
                val chatInfo = chatData.chatInfo
                // The interactor's message map is reversed before mapping, so the list the UI
                // receives starts with the item the new-message check treats as newest.
                val chatItems = chatData.messages.values.reversed()
                chatInfo to messageUiDataMapper.mapMessages(chatItems, chatInfo?.members.orEmpty())
            }
            .doIfNewMessage { hasNewMessage, hasNewCompanionMessage ->
                autoScroll = hasNewMessage && hasNewCompanionMessage
                // A new message that is not the companion's scrolls straight to the first message;
                // a companion message instead sets autoScroll and may show the button.
                if (hasNewMessage && !hasNewCompanionMessage) {
                    mutableCommands.tryEmit(ChatCommands.ScrollToFirstMessage)
                }
            }
            .onEach { (chatInfo, uiDataState) ->
                mutableState.update { state ->
                    state.copy(
                        chatInfo = chatInfo,
                        messages = uiDataState,
                        inputContainerState = state.inputContainerState.copy(
                            isVisible = chatInfo?.isInputAvailable.orFalse(),
                        ),
                    )
                }
            }
            .distinctUntilChanged()
            .combine(firstMessageIndex) { _, firstMessageIndex ->
                val showNewMessageButton = firstMessageIndex > 1 && autoScroll
                // With firstMessageIndex 5 and autoScroll true the button is shown; once the user
                // scrolls back to index 0 or 1 the button hides and autoScroll is reset.
                if (firstMessageIndex <= 1) autoScroll = false
                mutableState.update { it.copy(isNewMessageButtonVisible = showNewMessageButton) }
            }
            .flowOn(dispatchersProvider.ioDispatcher)
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    private fun observeChatDataState() {
        chatInteractor.dataStateFlow
            .onEach(::handleDataState)
            .ignoreFlowErrors()
            .launchIn(viewModelScope)
    }

    private fun handleSourceMenuItem(item: SourceMenuItem) {
        when (item) {
            // The previous camera subscription and files are cleared before subscribing, so stale
            // photos from an earlier session are not sent.
            SourceMenuItem.CAMERA -> {
                clearCameraResult()
                subscribeToCameraResult()
                mutableCommands.tryEmit(
                    ChatCommands.OpenCamera(
                        chatInteractor.chatInfo?.restrictions?.photo?.maxAmount ?: maxPhotos,
                    ),
                )
                setMenuExpanded(false)
            }
            SourceMenuItem.PHOTO -> mutableCommands.tryEmit(
                ChatCommands.ChoosePhoto(
                    chatInteractor.chatInfo?.restrictions?.photo?.maxAmount ?: maxPhotos,
                ),
            )
            SourceMenuItem.VIDEO -> mutableCommands.tryEmit(ChatCommands.ChooseVideo)
            SourceMenuItem.FILE -> mutableCommands.tryEmit(ChatCommands.ChooseFile)
        }
    }

    private fun openDeeplink(uri: String) {
        // Links the parser cannot turn into a deeplink are ignored without feedback.
        val deeliDeeplink = deeplinkParser.parse(link = uri)
        deeliDeeplink?.let { deeplinkRouter.route(it) }
    }

    private fun openPhotos(messageId: String, selectedPhotoIndex: Int) {
        val message = chatInteractor.getMessage(messageId)
        // Only messages with a Photos payload can open the viewer; any other message, or an empty
        // photo list, returns without a command.
        val photos = (message?.payload as? Message.Payload.Photos)?.photos
            ?.map { it.content }
            ?: return
        if (photos.isEmpty()) return
        val selectedPhoto = photos[selectedPhotoIndex]
        mutableCommands.tryEmit(ChatCommands.OpenPhotos(photos, selectedPhoto))
    }

    companion object {
        /**
         * Default photo limit for the camera and picker when chatInfo carries no photo
         * restriction.
         */
        private const val maxPhotos = 8
    }
}

package ru.belnolor.fos.presentation.chat

import androidx.compose.runtime.Stable
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData

/** A row of the chat: a message, a day header, an options message or a system notification. */
@Stable
sealed class ChatItemUiData(open val id: String) {
    open val messageId: String get() = id

    /** A message of the other side: an agent or someone unknown. */
    val isCompanionMessage: Boolean get() = this is MessageUiData && author !is MessageAuthor.User
}

/** The header of a day's messages. */
data class DateUiData(override val id: String, val date: String) : ChatItemUiData(id)

data class SystemNotificationMessageUiData(val objectId: Int, val message: String) : ChatItemUiData(objectId.toString())

sealed interface MessageAuthor {
    data class Agent(val name: String, val imageUrl: String?) : MessageAuthor

    data class User(val name: String) : MessageAuthor

    data object Unknown : MessageAuthor
}

/** [time] is shown under the last message of a group only. */
data class MessageAdditionalData(val time: String?, val status: MessageStatus)

internal fun MessageUiData.isOwnMessage() = author is MessageAuthor.User

sealed interface MessageContent {
    data class Text(val text: String) : MessageContent

    data class RichText(val markup: String) : MessageContent

    /** Up to three previews; [remainingCount] more photos are not shown. */
    data class Images(val previews: List<ImagePreview>, val remainingCount: Int) : MessageContent {
        data class ImagePreview(val source: String, val isLocal: Boolean)
    }

    data class File(val name: String, val extension: String, val status: Status, val localPath: String?) : MessageContent {
        enum class Status { Preview, Loading, Loaded }
    }

    data object SystemMessage : MessageContent

    data object Unsupported : MessageContent
}

enum class SourceMenuItem { CAMERA, PHOTO, VIDEO, FILE }

sealed interface ChatCommands {
    data object Back : ChatCommands

    data object ScrollToFirstMessage : ChatCommands

    data object RequestStoragePermission : ChatCommands

    data object ChooseVideo : ChatCommands

    data object ChooseFile : ChatCommands

    data class ChoosePhoto(val photos: Int) : ChatCommands

    data class OpenCamera(val maxPhotos: Int) : ChatCommands

    /** [imagesUrls] of a message's photos, opened on [selectedImageUrl]. */
    data class OpenPhotos(val imagesUrls: List<String>, val selectedImageUrl: String) : ChatCommands

    data class ShowErrorNotification(val message: ToastNotificationUiData) : ChatCommands
}

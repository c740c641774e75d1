/*
 * Converts a message payload into the content shown inside a chat bubble. map picks a converter by
 * payload type, and any type it does not list becomes Unsupported; each converter copies just the
 * fields the view needs.
 */
package ru.belnolor.fos.presentation.chat.mapper

import ru.belnolor.fos.domain.entity.Message
import ru.belnolor.fos.presentation.chat.MessageContent

class MessageContentMapper {

  fun map(payload: Message.Payload): MessageContent {
    return when (payload) {
      is Message.Payload.SimpleText -> mapSimpleText(payload)
      is Message.Payload.Photos -> mapPhotos(payload)
      is Message.Payload.File -> mapFile(payload)
      is Message.Payload.RichText -> mapRichText(payload)
      else -> MessageContent.Unsupported
    }
  }

  private fun mapFile(payload: Message.Payload.File): MessageContent.File {
    // The extension field is filled from the payload's content type.
    return MessageContent.File(
      name = payload.content.fileName,
      extension = payload.content.contentType,
      status = when {
        // Downloading takes priority over a present localPath, and a file with neither is shown as
        // a preview.
        payload.isDownloading -> MessageContent.File.Status.Loading
        payload.content.localPath != null -> MessageContent.File.Status.Loaded
        else -> MessageContent.File.Status.Preview
      },
      localPath = payload.content.localPath
    )
  }

  private fun mapPhotos(payload: Message.Payload.Photos): MessageContent.Images {
    return MessageContent.Images(
      previews = payload.photos.take(3).map { photo ->
        when (photo) {
          is Message.Payload.Photos.Local -> {
            MessageContent.Images.ImagePreview(
              source = photo.preview, isLocal = true
            )
          }
          is Message.Payload.Photos.Remote -> {
            MessageContent.Images.ImagePreview(
              source = photo.previewUrl, isLocal = false
            )
          }
          else -> throw IllegalArgumentException("Wrong type ${photo::class.simpleName}")
        }
      },
      remainingCount = payload.photos.size - 3
    )
  }

  private fun mapRichText(payload: Message.Payload.RichText): MessageContent.RichText {
    return MessageContent.RichText(markup = payload.markup)
  }

  private fun mapSimpleText(payload: Message.Payload.SimpleText): MessageContent.Text {
    return MessageContent.Text(text = payload.text)
  }

  companion object

}

/*
 * Turns domain messages into the chat's list of UI items, walking them once in input order. Each
 * message is sent by payload type to a system notification, a single-choice options item or a
 * regular message bubble, whose content comes from MessageContentMapper. For bubbles, neighbouring
 * messages set the two grouping flags: one compares with the previous message's author and day,
 * the other looks ahead to the next. Date headers, times and status texts are formatted through
 * DateFormatter and ResourceManager.
 */
package ru.belnolor.fos.presentation.chat.mapper

import kotlinx.datetime.LocalDateTime
import ru.belnolor.fos.R
import ru.belnolor.fos.domain.entity.Member
import ru.belnolor.fos.domain.entity.Message
import ru.belnolor.fos.domain.util.DateFormatter
import ru.belnolor.fos.domain.util.toIsoString
import ru.belnolor.fos.presentation.chat.ChatItemUiData
import ru.belnolor.fos.presentation.chat.DateUiData
import ru.belnolor.fos.presentation.chat.MessageAdditionalData
import ru.belnolor.fos.presentation.chat.MessageAuthor
import ru.belnolor.fos.presentation.chat.MessageStatus
import ru.belnolor.fos.presentation.chat.MessageUiData
import ru.belnolor.fos.presentation.chat.SelectableOptionsMessageUiData
import ru.belnolor.fos.presentation.chat.SystemNotificationMessageUiData
import ru.belnolor.util.domain.ResourceManager

class ChatUiDataMapper(
  private val dateFormatter: DateFormatter,
  private val messageContentMapper: MessageContentMapper,
  private val resourceManager: ResourceManager
) {

  /**
   * Emits messages in input order. A date header goes in when a later message starts a new day, or
   * after the last message, so it follows each day's messages.
   */
  fun mapMessages(
    messages: List<Message>,
    members: Map<String, Member>
  ): List<ChatItemUiData> {
    val uiMessages = mutableListOf<ChatItemUiData>()
    // Creation time of the previous message. It is null only before the first one, so no header is
    // emitted ahead of any message.
    var messageGroupDate: LocalDateTime? = null
    // Author of the previous message, used to see whether the current one continues that author's
    // run.
    var groupAuthorId: String? = null

    messages.forEachIndexed { index, message ->
      val isSameDate = isSameDate(message.createdAt, messageGroupDate)
      // Example: for messages on day 1, day 1 and day 2, the day-1 header is added here just
      // before the day-2 message, using the previous message's time.
      if (!isSameDate && messageGroupDate != null) {
        uiMessages.add(createDateUiData(messageGroupDate))
      }
      messageGroupDate = message.createdAt

      // The isLastInGroup argument is true when the author or the day changed from the previous
      // message, so the first message always gets true. The isFirstInGroup argument instead looks
      // ahead to the next message.
      uiMessages += mapMessage(
        message = message,
        author = resolveAuthor(members, authorId = message.authoredBy),
        isLastInGroup = groupAuthorId != message.authoredBy || !isSameDate,
        isFirstInGroup = isLastInGroup(
          messages = messages, currentIndex = index, message = message
        )
      )

      groupAuthorId = message.authoredBy
    }

    // Closes the last day with its header. An empty input skips this and returns an empty list.
    if (messageGroupDate != null) {
      uiMessages.add(createDateUiData(messageGroupDate))
    }

    return uiMessages
  }

  private fun isLastInGroup(
    messages: List<Message>, currentIndex: Int, message: Message
  ): Boolean {
    // At the final index the lookup throws, and runCatching turns that into true. For authors A,
    // A, B on one day the results are false, true, true.
    return runCatching {
      val nextMessage = messages[currentIndex + 1]

      message.authoredBy != nextMessage.authoredBy
        || !isSameDate(nextMessage.createdAt, message.createdAt)
    }.getOrDefault(defaultValue = true)
  }

  /**
   * Compares calendar fields only, so 09:00 and 23:59 on the same day match. A null other never
   * matches.
   */
  private fun isSameDate(dateTime: LocalDateTime, other: LocalDateTime?): Boolean {
    return other?.let {
      dateTime.year == other.year && dateTime.monthNumber == other.monthNumber &&
        dateTime.dayOfMonth == other.dayOfMonth
    } ?: false
  }

  private fun resolveAuthor(members: Map<String, Member>, authorId: String): MessageAuthor {
    // A missing id or a member of any other type maps to Unknown.
    return when (val member = members[authorId]) {
      is Member.Agent -> MessageAuthor.Agent(name = member.displayName, imageUrl = member.avatarUrl)
      is Member.Me -> MessageAuthor.User(name = resourceManager.getString(R.string.j))
      else -> MessageAuthor.Unknown
    }
  }

  private fun mapMessage(
    message: Message,
    author: MessageAuthor,
    isLastInGroup: Boolean,
    isFirstInGroup: Boolean
  ): ChatItemUiData {
    return when (val payload = message.payload) {
      is Message.Payload.SystemNotification -> {
        // The id is the hash of the creation time, not message.id.
        createSystemNotification(
          id = message.createdAt.hashCode(),
          message = payload.text
        )
      }
      is Message.Payload.ActionSingleChoice -> {
        mapSingleChoice(payload, message.id)
      }
      else -> createMessageUiData(
        message = message,
        author = author,
        isLastInGroup = isLastInGroup,
        isFirstInGroup = isFirstInGroup
      )
    }
  }

  private fun mapSingleChoice(
    messagePayload: Message.Payload.ActionSingleChoice,
    messageId: String
  ): SelectableOptionsMessageUiData {
    // Options keep the iteration order of the payload's options map. Once selectedOptionId is set,
    // options with that id are marked and the item is no longer clickable.
    return SelectableOptionsMessageUiData(
      messageId = messageId,
      headerText = messagePayload.headerText,
      options = messagePayload.options.values.map { option ->
        SelectableOptionsMessageUiData.OptionUiData(
          id = option.id,
          text = option.text,
          isSelected = option.id == messagePayload.selectedOptionId
        )
      },
      isClickable = messagePayload.selectedOptionId == null
    )
  }

  private fun createSystemNotification(id: Int, message: String): ChatItemUiData {
    return SystemNotificationMessageUiData(objectId = id, message = message)
  }

  private fun createDateUiData(messageGroupDate: LocalDateTime?): DateUiData {
    // Callers pass only non-null values; a null would throw IllegalArgumentException here.
    requireNotNull(messageGroupDate)

    val date = dateFormatter.format(
      dateTime = messageGroupDate,
      format = DateFormatter.FormatUnit.MessageDate
    )

    // The id is the ISO text of the time of the last message seen for that day.
    return DateUiData(id = messageGroupDate.toIsoString(), date = date)
  }

  private fun createMessageUiData(
    message: Message,
    author: MessageAuthor,
    isLastInGroup: Boolean,
    isFirstInGroup: Boolean
  ): MessageUiData {
    val content = messageContentMapper.map(message.payload)
    val status = mapStatus(message.status)
    // Time text goes only on bubbles whose isLastInGroup flag is set, which mapMessages sets where
    // the author or day changes from the previous message.
    val time = when {
      isLastInGroup -> {
        dateFormatter.format(
          dateTime = message.createdAt,
          format = DateFormatter.FormatUnit.MessageTime
        )
      }
      else -> null
    }

    return MessageUiData(
      id = message.id,
      content = content,
      author = author,
      additionalData = MessageAdditionalData(time = time, status = status),
      isLastInGroup = isLastInGroup,
      isFirstInGroup = isFirstInGroup
    )
  }

  private fun mapStatus(status: Message.Status): MessageStatus {
    return when (status) {
      Message.Status.PENDING -> MessageStatus.Uploading()
      Message.Status.SENT -> MessageStatus.Sent
      // An undefined status is shown the same as sent.
      Message.Status.UNDEFINED -> MessageStatus.Sent
      Message.Status.ERROR -> MessageStatus.Error(
        errorText = resourceManager.getString(R.string.g),
        icon = R.drawable.a
      )
    }
  }

}

package ru.belnolor.fos.domain.restrictions

import android.content.Context
import ru.belnolor.fos.R
import ru.belnolor.fos.domain.entity.ChatInfo
import ru.belnolor.fos.domain.entity.OutgoingMessage

/** A message the chat does not accept; [message] tells the user why. */
class ChatRestrictionError(message: String) : IllegalArgumentException(message)

/**
 * Checks a message against the chat's [restrictions] before it is sent. A limit of 0 or a blank
 * extension list sets no limit.
 */
class ChatRestrictionsChecker(
    private val context: Context,
    private val restrictions: ChatInfo.Restrictions,
) {

    fun check(message: OutgoingMessage) {
        when (message) {
            is OutgoingMessage.Text -> restrictions.endUserText?.maxAmount?.takeIf { it > 0 }?.let { max ->
                if (message.text.length > max) fail(R.string.fos_restriction_text, max)
            }
            is OutgoingMessage.Photos -> restrictions.photo?.maxAmount?.takeIf { it > 0 }?.let { max ->
                if (message.files.size > max) fail(R.string.fos_restriction_photos, max)
            }
            is OutgoingMessage.File -> restrictions.file?.extension?.takeIf { it.isNotBlank() }?.let { allowed ->
                val extension = message.fileName.substringAfterLast('.', "").lowercase()
                val extensions = allowed.split(',', ';', ' ').map { it.trim().trimStart('.').lowercase() }.filter { it.isNotEmpty() }
                if (extension !in extensions) fail(R.string.fos_restriction_file, allowed)
            }
            is OutgoingMessage.SelectedOption -> Unit
        }
    }

    private fun fail(textId: Int, limit: Any): Nothing = throw ChatRestrictionError(context.getString(textId, limit))
}

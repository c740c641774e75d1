/*
 * Declares an empty suspend extension on a ChatCommands flow collector that emits nothing.
 */
package unnamed

import kotlinx.coroutines.flow.FlowCollector
import ru.belnolor.fos.presentation.chat.ChatCommands

private suspend fun FlowCollector<ChatCommands>.chatPreviewCommands() {
}

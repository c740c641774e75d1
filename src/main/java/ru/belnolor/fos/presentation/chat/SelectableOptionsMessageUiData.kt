/*
 * Holds the display state of a single-choice message: a header, its options with their selected
 * flags, and whether it accepts taps.
 */
package ru.belnolor.fos.presentation.chat

import androidx.compose.runtime.Stable

@Stable
data class SelectableOptionsMessageUiData(
  override val messageId: String,
  val headerText: String,
  val options: List<OptionUiData>,
  val isClickable: Boolean
) : ChatItemUiData(messageId) {

  data class OptionUiData(
    val id: String,
    val text: String,
    val isSelected: Boolean
  )

}

/*
 * The four load states that drive the confirmation screen's toolbar, button and list.
 */
package ru.belnolor.confirmation.presentation.data

sealed class ConfirmationDataState {
  object Data : ConfirmationDataState()
  object Loading : ConfirmationDataState()
  object Sending : ConfirmationDataState()
  object Error : ConfirmationDataState()
}

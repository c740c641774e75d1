/*
 * Defines the one-off commands the request form's view model sends to its screen: a toast, an
 * error, a keyboard change or going back.
 */
package ru.belnolor.b2b.presentation.request_form

import ru.belnolor.components.error.UiError
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.util.android.utils.recycler.ClickData

internal sealed class B2BRequestFormViewCommand {

  data class ShowToast(val uiData: ToastNotificationUiData) : B2BRequestFormViewCommand()

  /**
   * Carries the retry callback, which receives an action id, and an optional dismiss callback,
   * which receives click data.
   */
  data class ShowError(
    val uiError: UiError,
    val onActionClick: (String?) -> Unit,
    val dismissAction: ((ClickData?) -> Unit)?,
  ) : B2BRequestFormViewCommand()

  data class ToggleKeyboard(val isVisible: Boolean) : B2BRequestFormViewCommand()
  object Back : B2BRequestFormViewCommand()
}

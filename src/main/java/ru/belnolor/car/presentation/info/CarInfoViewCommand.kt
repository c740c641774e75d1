/*
 * A sealed hierarchy of view commands: toast show and hide, error display and a dialog built from
 * list items, each carrying the callbacks to run on user interaction.
 */
package ru.belnolor.car.presentation.info

import ru.belnolor.components.error.UiError
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

sealed class CarInfoViewCommand {
  /**
   * The click callback is nullable, so a toast can be shown without any click handling.
   */
  data class ShowToast(
    val data: ToastNotificationUiData,
    val clickAction: ((ClickData) -> Unit)?,
  ) : CarInfoViewCommand()

  /**
   * HideToast carries no data; as a data object it has one shared instance.
   */
  data object HideToast : CarInfoViewCommand()

  data class ShowError(
    val uiError: UiError,
    val onActionClick: (String?) -> Unit,
    val onDismissAction: (ClickData?) -> Unit,
  ) : CarInfoViewCommand()

  /**
   * The constructor is private; instances are created through the companion's invoke.
   */
  data class ShowDialog private constructor(
    val uiItems: List<UiData>,
    val clickAction: (ClickData) -> Unit,
  ) : CarInfoViewCommand() {
    companion object {
      /**
       * From outside, ShowDialog(...) calls resolve to this function, which forwards to the
       * private constructor.
       */
      operator fun invoke(
        uiItems: List<UiData>,
        clickAction: (ClickData) -> Unit,
      ): ShowDialog = ShowDialog(uiItems = uiItems, clickAction = clickAction)
    }
  }
}

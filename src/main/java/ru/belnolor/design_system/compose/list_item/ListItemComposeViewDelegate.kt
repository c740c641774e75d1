/*
 * Adapter delegate that claims only ListItemComposeUiData items and draws each one through
 * listItemFromData inside AppTheme, wrapping whatever click payload comes back into a ClickData
 * for the injected clickAction.
 */
package ru.belnolor.design_system.compose.list_item

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.design_system.compose.recycler.ComposeAdapterDelegate
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Делегат для отображения элемента списка [ListItemComposeUiData] с Jetpack Compose реализацией
 * @param clickAction функция, которую нужно выполнить при нажатии на элемент
 */
class ListItemComposeViewDelegate(
  private val clickAction: (clickData: ClickData) -> Unit,
) : ComposeAdapterDelegate<ListItemComposeUiData>() {

  override fun isForViewType(uiData: UiData) = uiData is ListItemComposeUiData

  @Composable
  override fun BindContent(data: ListItemComposeUiData) {
    AppTheme {
      // Keyed on the delegate instance, remember keeps one lambda across recompositions, so
      // listItemFromData gets a stable callback; the payload is passed on unchanged as
      // ClickData.payload.
      val onClick: (Any?) -> Unit = remember(this) {
        { uiAction -> clickAction.invoke(ClickData(payload = uiAction)) }
      }
      listItemFromData(data, onClick)
    }
  }
}

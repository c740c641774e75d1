/*
 * Adapter delegate for ListItemGroupComposeUiData that draws all the group's items as one
 * ListItemBlock inside AppTheme and forwards any item click to clickAction as a ClickData.
 */
package ru.belnolor.design_system.compose.list_item

import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.design_system.compose.recycler.ComposeAdapterDelegate
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

class ListItemGroupComposeViewDelegate(
  private val clickAction: (clickData: ClickData) -> Unit,
) : ComposeAdapterDelegate<ListItemGroupComposeUiData>() {

  override fun isForViewType(uiData: UiData) = uiData is ListItemGroupComposeUiData

  @Composable
  override fun BindContent(data: ListItemGroupComposeUiData) {
    AppTheme {
      // horizontalPadding is a plain number turned into dp, so 16 gives a 16 dp inset on both left
      // and right.
      Box(modifier = Modifier.padding(horizontal = data.horizontalPadding.dp)) {
        // The click lambda is remembered against the delegate instance, so ListItemBlock gets the
        // same callback on recomposition.
        ListItemBlock(list = data.items,
          onItemClick = remember(this@ListItemGroupComposeViewDelegate) {
            { uiAction: Any? -> clickAction.invoke(ClickData(payload = uiAction)) }
          })
      }
    }
  }
}

/*
 * Renders the settings sections as a padded lazy list. Each section becomes one ListItemBlock
 * item, followed by a 12 dp spacer only when the section has entries. Item clicks are passed to
 * onAction only if they are UiAction values.
 */
package ru.belnolor.settings.ui.settings

import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.design_system.compose.list_item.ListItemBlock
import ru.belnolor.settings.presentation.settings.SettingsViewState

@Composable
fun SettingsDataLayout(
  data: SettingsViewState.Data,
  modifier: Modifier = Modifier,
  onAction: (UiAction) -> Unit = ::ignoreAction,
) {
  LazyColumn(
    modifier,
    contentPadding = PaddingValues(20.dp),
  ) {
    data.sections.forEach { list ->
      item { ListItemBlock(list, onItemClick = { action -> (action as? UiAction)?.let(onAction) }) }

      // An empty section still gets its block item but no spacer, so sections [a], [], [b] yield
      // block, spacer, block, block, spacer.
      if (list.isNotEmpty()) {
        item { VerticalSpacer(12.dp) }
      }
    }
  }
}

/**
 * Default handler, so callers that only display settings may omit onAction.
 */
private fun ignoreAction(action: UiAction) {
  // ignore
}

@Composable
fun VerticalSpacer(height: Dp) {
  Spacer(Modifier.height(height))
}

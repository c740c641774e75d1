/*
 * Draws a filter bottom sheet footer row with an optional reset button and an apply button. Each
 * button's data is remembered, and its UiAction (ResetFilters or ApplyFilters) becomes a click
 * callback. That callback hands the action to onAction, so the caller decides what reset and apply
 * do.
 */
package ru.belnolor.rents_long.ui.search.filter.footer

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp

import ru.belnolor.design_system.compose.buttons.ButtonComposeUiData
import ru.belnolor.design_system.compose.buttons.applyDefaultButtonModifier
import ru.belnolor.design_system.compose.buttons.buttonCompose
import ru.belnolor.design_system.compose.buttons.primary.PrimaryButtonComposeUiData
import ru.belnolor.design_system.compose.buttons.secondary.SecondaryButtonComposeUiData
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.design_system.compose.common.asCallback
import ru.belnolor.rents_long.R

@Composable
fun FilterBottomSheetFooter(
  resetTitle: String,
  showResetButton: Boolean,
  onAction: (UiAction) -> Unit
) {
  // Rebuilt only when resetTitle changes, so recompositions with the same title reuse the same
  // button data.
  val resetButton = remember(resetTitle) {
    SecondaryButtonComposeUiData.Big(
      textConfiguration = ButtonComposeUiData.TextConfiguration(resetTitle),
      uiAction = FilterFooterAction.ResetFilters
    )
  }
  val applyTitle = stringResource(R.string.c)
  // Has no key, so it keeps the applyTitle resolved on first composition.
  val applyButton = remember {
    PrimaryButtonComposeUiData.Big(
      textConfiguration = ButtonComposeUiData.TextConfiguration(applyTitle),
      uiAction = FilterFooterAction.ApplyFilters
    )
  }
  Row(
    modifier = Modifier.padding(20.dp),
    horizontalArrangement = Arrangement.Start,
    verticalAlignment = Alignment.Top
  ) {
    if (showResetButton) {
      buttonCompose(
        data = resetButton,
        modifier = Modifier
          .weight(1f)
          .applyDefaultButtonModifier(resetButton),
        onClick = resetButton.uiAction.asCallback(onAction = onAction),
      )
      // Added only with the reset button, so apply has no leading gap when it stands alone.
      Spacer(modifier = Modifier.width(8.dp))
    }
    buttonCompose(
      data = applyButton,
      modifier = Modifier
        .weight(1f)
        .applyDefaultButtonModifier(applyButton),
      onClick = applyButton.uiAction.asCallback(onAction = onAction),
    )
  }
}

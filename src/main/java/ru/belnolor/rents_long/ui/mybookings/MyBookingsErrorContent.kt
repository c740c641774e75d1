/*
 * Shows the bookings error stub, an error image and title above a big secondary "try again"
 * button, and sends OnTryAgainClick to the caller's handler when that button is pressed.
 */
package ru.belnolor.rents_long.ui.mybookings

import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.belnolor.components.compose.StubData
import ru.belnolor.design_system.compose.buttons.ButtonComposeUiData
import ru.belnolor.design_system.compose.buttons.secondary.SecondaryButtonComposeUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.rents_long.presentation.mybookings.MyBookingsUiAction
import ru.belnolor.resources.R

@Composable
fun MyBookingsErrorContent(
    onAction: (MyBookingsUiAction) -> Unit,
    modifier: Modifier = Modifier
) {
    // The caller's modifier is extended with 20dp side padding and 70dp top padding, with no
    // bottom padding. The click lambda only forwards the action, so the screen's handler decides
    // how a retry runs.
    StubData(
        image = ComponentIcon.Image.Drawable(resId = R.drawable.ic_error_stub),
        text = stringResource(R.string.error_stub_title),
        modifier = modifier.padding(
            start = 20.dp,
            top = 70.dp,
            end = 20.dp,
        ),
        data = SecondaryButtonComposeUiData.Big(
            textConfiguration = ButtonComposeUiData.TextConfiguration(
                stringResource(R.string.try_again)
            )
        ),
        function = { onAction(MyBookingsUiAction.OnTryAgainClick) }
    )
}

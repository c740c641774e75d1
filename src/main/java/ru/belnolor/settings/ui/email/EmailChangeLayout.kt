/*
 * Draws the email change bottom sheet in Compose. The sheet shows a titled header, a text input
 * and a primary button, all driven by EmailViewState. User events go up through one onAction
 * callback. These are the input's own actions, EmailScreenAction.Submit from the button and
 * EmailScreenAction.Back from the sheet's back click. The layout holds no state of its own: the
 * caller's view state decides the input contents and the button appearance.
 */
package ru.belnolor.settings.ui.email

import android.view.View
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.design_system.compose.bottom_sheet.deliSheetCompose
import ru.belnolor.design_system.compose.common.UiAction
import ru.belnolor.design_system.compose.primary_button.PrimaryButton
import ru.belnolor.design_system.compose.text_input.TextInput
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.resources.R
import ru.belnolor.settings.presentation.email.EmailViewState

@Composable
fun EmailChangeLayout(
    modifier: Modifier = Modifier,
    sheetState: SheetState = rememberModalBottomSheetState(),
    onAction: (UiAction) -> Unit = {},
    viewState: EmailViewState,
) {
    // trim removes leading and trailing whitespace that the string resource may carry.
    val title = stringResource(R.string.email_change_title).trim()
    deliSheetCompose(
        sheetState = sheetState,
        header = remember {
            BottomSheetHeaderData(
                title = BottomSheetHeaderText.Value(
                    title.toComponentText()
                ),
            )
        },
        modifier = modifier
            .padding(bottom = 40.dp),
        addContentItems = { scope -> addContentItems(viewState, onAction, scope) },
        onBackClick = { onBackClicked(onAction) },
    )
}

/**
 * Adds two lazy-list items in a fixed order, the input above the button, each with 20dp padding at
 * start, end and bottom.
 */
private fun addContentItems(
    viewState: EmailViewState,
    onAction: (UiAction) -> Unit,
    scope: LazyListScope,
) {
    scope.item {
        TextInput(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    end = 20.dp,
                    bottom = 20.dp,
                ),
            viewState = viewState.textInputUiData,
            onAction = onAction,
        )
    }
    scope.item {
        PrimaryButton(
            button = viewState.buttonUiData,
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = 20.dp,
                    end = 20.dp,
                    bottom = 20.dp,
                ),
            onClick = { onSubmitClicked(onAction, it) },
        )
    }
}

/**
 * The sheet does not close itself; it reports Back and leaves the dismissal to the onAction
 * handler.
 */
private fun onBackClicked(onAction: (UiAction) -> Unit) {
    val action = EmailScreenAction.Back
    onAction(action)
}

/**
 * Sends Submit with no payload, so the handler must take the entered email from its own state.
 */
private fun onSubmitClicked(onAction: (UiAction) -> Unit, view: View) {
    val action = EmailScreenAction.Submit
    onAction(action)
}

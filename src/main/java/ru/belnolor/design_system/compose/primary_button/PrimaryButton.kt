package ru.belnolor.design_system.compose.primary_button

import android.view.View
import androidx.compose.material3.Button
import androidx.compose.material3.CircularProgressIndicator
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalView
import ru.belnolor.design_system.components.primary_button.PrimaryButtonData

/**
 * The primary button of a compose screen: the title while [viewState] is Content, a progress
 * while it is Loading. A click passes the hosting view to [onClick].
 */
@Composable
fun PrimaryButton(
    viewState: PrimaryButtonData,
    modifier: Modifier = Modifier,
    onClick: (View) -> Unit,
) {
    val view = LocalView.current
    when (viewState) {
        is PrimaryButtonData.Content -> Button(
            onClick = { onClick(view) },
            modifier = modifier,
            enabled = viewState.enabled,
        ) {
            Text(viewState.title.value)
        }

        is PrimaryButtonData.Loading -> Button(onClick = {}, modifier = modifier, enabled = false) {
            CircularProgressIndicator()
        }
    }
}

package ru.belnolor.design_system.compose.primary_button

import android.view.View
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import ru.belnolor.design_system.components.primary_button.PrimaryButtonData
import ru.belnolor.design_system.components.primary_button.PrimaryButton as PrimaryButtonView

/**
 * The primary button view inside Compose; update hands it the data again on each recomposition.
 */
@Composable
fun PrimaryButton(button: PrimaryButtonData, modifier: Modifier = Modifier, onClick: (View) -> Unit) {
    AndroidView(
        factory = { context -> PrimaryButtonView(context) },
        modifier = modifier,
        update = { view ->
            view.setData(button)
            view.setOnClickListener(onClick)
        }
    )
}

/** [PrimaryButton] under the name and argument the time picker calls it with. */
@Composable
fun PrimaryButtonCompose(data: PrimaryButtonData, modifier: Modifier = Modifier, onClick: (View) -> Unit) =
    PrimaryButton(data, modifier, onClick)

package ru.belnolor.components.compose

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.compose.buttons.ButtonComposeUiData
import ru.belnolor.design_system.compose.buttons.applyDefaultButtonModifier
import ru.belnolor.design_system.compose.buttons.buttonCompose
import ru.belnolor.design_system.compose.image.renderComponentIcon
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.design_system.data.ComponentIcon

/**
 * Stub placeholder: an icon, a text line and an optional button.
 *
 * @param image Icon shown on top.
 * @param text Headline shown under the icon.
 * @param modifier Forwarded to the column container.
 * @param data Optional button configuration. When provided, the button is rendered
 *             after the text block.
 * @param function Tap callback for the optional button. The click lambda is remembered
 *                 per [function].
 */
@Composable
public fun StubData(
    image: ComponentIcon.Image,
    text: String,
    modifier: Modifier = Modifier,
    data: ButtonComposeUiData? = null,
    function: (() -> Unit)? = null,
) {
    Column(
        modifier = modifier.wrapContentSize(),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // Fixed 156×132 dp icon area, whatever the image's own size.
        renderComponentIcon(
            image = image,
            contentDescription = "Stub icon",
            modifier = Modifier.size(156.dp, 132.dp),
        )
        Spacer(modifier = Modifier.height(8.dp))
        Text(
            text = text,
            color = AppTheme.color.stubText,
            style = AppTheme.typography.stubTitle,
        )
        // Without button data, nothing is added after the text and function is ignored.
        if (data == null) return@Column

        // The spacer has no content, so it resolves to its 20 dp minimum.
        Spacer(modifier = Modifier.heightIn(min = 20.dp))
        // The button builds its modifier from a fresh Modifier, so the caller's modifier stays on
        // the column only.
        buttonCompose(
            modifier = Modifier.applyDefaultButtonModifier(data = data),
            data = data,
            onClick = remember(function) {{
                // The lambda is reused until function changes. A null function gives a click that
                // does nothing.
                function?.invoke()
            }},
        )
    }
}

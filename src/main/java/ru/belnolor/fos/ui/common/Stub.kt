/*
 * Shows a centered stub state: a 160 dp icon, a line of text, and an optional secondary button. A
 * click on that button is turned into ChatListScreenAction.TryAgain and passed to onTryAgain. The
 * button appears only when secondaryButton is non-null. If onTryAgain is null, the button still
 * shows but its clicks do nothing. A preview renders the icon-and-text form in the middle of a
 * full-size box.
 */
package ru.belnolor.fos.ui.common

import android.view.View
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.tooling.preview.Preview
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData
import ru.belnolor.design_system.compose.image.renderComponentIcon
import ru.belnolor.design_system.compose.secondary_button.SecondaryButtonCompose
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.fos.ui.chat_list.ChatListScreenAction
import ru.belnolor.resources.R

@Composable
internal fun Stub(
    modifier: Modifier = Modifier,
    image: ComponentIcon.Image,
    text: String,
    secondaryButton: SecondaryButtonMainData? = null,
    onTryAgain: ((ChatListScreenAction) -> Unit)? = null,
) {
    // wrapContentSize lets the column take its content's size and centers it inside any larger
    // bounds the caller's modifier gives it.
    Column(
        modifier = modifier.wrapContentSize(),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.CenterHorizontally,
    ) {
        // The content description is the same fixed string whatever image is passed.
        renderComponentIcon(
            image = image,
            contentDescription = "Stub icon",
            modifier = Modifier.size(160.dp),
        )

        Spacer(modifier = Modifier.height(8.dp))

        Text(
            text = text,
            color = AppTheme.color.textColor,
            style = AppTheme.typography.body,
        )

        if (secondaryButton != null) {
            // The gap above the button is at least 20 dp.
            Spacer(modifier = Modifier.heightIn(min = 20.dp))

            // remember keyed on onTryAgain keeps the same click lambda across recompositions until
            // the callback changes. The View argument is ignored.
            val handleSecondaryButtonClick = remember(onTryAgain) {
                { _: View ->
                    onTryAgain?.invoke(
                        ChatListScreenAction.TryAgain,
                    )
                    // The safe call evaluates to Unit?, so the lambda ends with Unit to make it
                    // return plain Unit.
                    Unit
                }
            }

            SecondaryButtonCompose(
                data = secondaryButton,
                modifier = Modifier.fillMaxWidth(),
                onClick = handleSecondaryButtonClick,
            )
        }
    }
}

@Preview
@Composable
private fun StubPreview() {
    Box(modifier = Modifier.fillMaxSize()) {
        // secondaryButton is omitted here, so the preview shows only the icon and the text.
        Stub(
            modifier = Modifier.align(Alignment.Center),
            image = ComponentIcon.Image.Drawable(R.drawable.stub_error),
            text = "Error text",
        )
    }
}

/*
 * Draws a small label: its title centred in a box with the module's rounded corners, filled with a
 * colour, or showing a remote image loaded through Glide behind the text. All content comes from
 * LabelUiData plus the app theme.
 */
package ru.belnolor.rents_long.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.design_system.extensions.toAnnotatedString
import ru.belnolor.rents_long.ui.theme.ModuleShape

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun LabelItem(
    data: LabelUiData,
    modifier: Modifier = Modifier,
) {
    val primitiveTheme = AppTheme.color
    val mobileTypography = AppTheme.typography

    // Only a Colorized background supplies a fill; both a null and an Image background fall back
    // to theme white, so an image sits over white.
    val backgroundColor = (data.background as? LabelUiData.Background.Colorized)?.value
        ?: primitiveTheme.colorWhite

    Box(
        modifier = modifier
            .wrapContentSize()
            .background(backgroundColor, shape = ModuleShape.corner),
        contentAlignment = Alignment.Center,
    ) {
        // The image is added before the Text, so the Box draws the title on top of it.
        if (data.background is LabelUiData.Background.Image) {
            GlideImage(
                model = data.background.url,
                contentDescription = null,
            )
        }
        Text(
            text = data.title.toAnnotatedString(),
            modifier = Modifier.padding(horizontal = 4.dp, vertical = 2.dp),
            style = mobileTypography.labelStyle,
        )
    }
}

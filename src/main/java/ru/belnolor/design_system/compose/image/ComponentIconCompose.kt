/*
 * Draws a ComponentIcon.Image with the matching renderer. A drawable resource id goes to the
 * standard Compose Image through painterResource. A file or a URL string goes to Glide's
 * GlideImage as a Uri. Every branch gets the same description, modifier, alignment, scale, alpha
 * and color filter. If hasContent() reports false, the function returns before anything is
 * composed, so it takes up no layout space.
 */
package ru.belnolor.design_system.compose.image

import android.net.Uri
import androidx.compose.foundation.Image
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.res.painterResource
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import ru.belnolor.design_system.data.ComponentIcon

/**
 * The opt-in is needed because GlideImage is marked with Glide's experimental Compose API
 * annotation.
 */
@OptIn(ExperimentalGlideComposeApi::class)
@Composable
fun ComponentIconCompose(
    image: ComponentIcon.Image,
    contentDescription: String? = null,
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    scale: ContentScale = ContentScale.Fit,
    alpha: Float = 1f,
    colorFilter: ColorFilter? = null,
) {
    // Nothing is drawn for an icon without content
    if (!image.hasContent()) return
    // Files become file Uris through Uri.fromFile. URL strings are passed to Uri.parse as given,
    // and it does not validate them, so a malformed string only fails later inside Glide's
    // loading.
    when (image) {
        is ComponentIcon.Image.Drawable -> Image(
            painter = painterResource(image.resId),
            contentDescription = contentDescription,
            modifier = modifier,
            alignment = alignment,
            contentScale = scale,
            alpha = alpha,
            colorFilter = colorFilter,
        )

        is ComponentIcon.Image.File -> GlideImage(
            model = Uri.fromFile(image.file),
            contentDescription = contentDescription,
            modifier = modifier,
            alignment = alignment,
            contentScale = scale,
            alpha = alpha,
            colorFilter = colorFilter,
        )

        is ComponentIcon.Image.Url -> GlideImage(
            model = Uri.parse(image.url),
            contentDescription = contentDescription,
            modifier = modifier,
            alignment = alignment,
            contentScale = scale,
            alpha = alpha,
            colorFilter = colorFilter,
        )
    }
}

/*
 * Draws an image message as a horizontal row of 64 dp thumbnails, one per preview, spaced 8 dp
 * apart. PhotoMessageBody walks the previews in order and hands each one to ImageItem. ImageItem
 * loads the picture with Glide, crops it and clips it to the theme's medium shape, then draws any
 * overlay it was given on top. When the message holds more images than previews, the last
 * thumbnail gets an overlay showing how many are hidden. Each tap reports that preview's index to
 * the caller.
 */
package ru.belnolor.fos.ui.chat.components.messages_body

import android.net.Uri
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.unit.dp
import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.fos.presentation.chat.MessageContent

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun ImageItem(
    preview: MessageContent.Images.ImagePreview,
    modifier: Modifier = Modifier,
    content: @Composable () -> Unit = {},
) {
    val shape = AppTheme.shape.medium

    Box(
        modifier = modifier
            .size(64.dp)
            .clip(shape),
    ) {
        // Local previews hold a URI string that is parsed into a Uri for Glide, while remote
        // previews pass the source string unchanged.
        GlideImage(
            model = if (preview.isLocal) Uri.parse(preview.source) else preview.source,
            contentDescription = "ImageItem",
            modifier = Modifier
                .fillMaxSize()
                .align(Alignment.Center),
            contentScale = ContentScale.Crop,
        )
        // Overlay drawn on top of the clipped image
        content()
    }
}

@Composable
internal fun PhotoMessageBody(
    images: MessageContent.Images,
    modifier: Modifier = Modifier,
    onClick: (Int) -> Unit = { },
) {
    Row(
        modifier = modifier.wrapContentWidth(),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        // The index passed to onClick is the position within previews, so the hidden remaining
        // images have no index of their own.
        images.previews.forEachIndexed { index, preview ->
            ImageItem(
                preview = preview,
                modifier = Modifier.clickable(
                    onClick = {
                        onClick(index)
                    },
                ),
            ) {
                // Only the last thumbnail gets the count badge. For example, 3 previews with
                // remainingCount 5 put "+5" over index 2, and a count of 0 adds no badge.
                if (images.remainingCount > 0 && index == images.previews.lastIndex) {
                    Box(
                        modifier = Modifier
                            .size(64.dp)
                            .background(AppTheme.color.background),
                    ) {
                        Text(
                            modifier = Modifier
                                .align(Alignment.Center),
                            text = "+${images.remainingCount}",
                            color = AppTheme.color.onBackground,
                            style = AppTheme.typography.labelSmall
                        )
                    }
                }
            }
        }
    }
}

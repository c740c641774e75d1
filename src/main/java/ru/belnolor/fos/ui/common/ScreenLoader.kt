/*
 * Draws a loading skeleton by passing a fixed column of surface-colored, medium-shaped boxes to
 * ShineLoaderViewCompose as its loadingContent. The caller's modifier is applied only to that
 * outer loader, and every box builds a fresh Modifier, so the caller can size or place the loader
 * without changing the box sizes. The layout changes in one way only: withHeader adds a header bar
 * and its gap at the top.
 */
package ru.belnolor.fos.ui.common

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.belnolor.components.compose.ShineLoaderViewCompose
import ru.belnolor.design_system.compose.theme.AppTheme

// Skeleton placeholder: an optional header bar followed by four content blocks.
@Composable
internal fun ScreenLoader(
    withHeader: Boolean,
    modifier: Modifier = Modifier,
) {
    // Total column height is fixed by the boxes. With a header it is 32 + 20 + 4 × 128 + 3 × 20 =
    // 624 dp, and without one it is 572 dp.
    ShineLoaderViewCompose(
        modifier = modifier,
        loadingContent = {
            Column {
                // The header has a fixed 279 dp width rather than fillMaxWidth, so unlike the
                // blocks below it does not stretch with the container.
                if (withHeader) {
                    Box(
                        modifier = Modifier
                            .height(32.dp)
                            .width(279.dp)
                            .background(
                                color = AppTheme.color.surface,
                                shape = AppTheme.shape.medium,
                            ),
                    )

                    // This gap sits inside the if, so when there is no header the first block
                    // starts at the very top.
                    Spacer(modifier = Modifier.height(20.dp))
                }

                // Each block fills the available width, so its width follows the constraints the
                // caller's modifier gives the loader.
                Box(
                    modifier = Modifier
                        .height(128.dp)
                        .fillMaxWidth()
                        .background(
                            color = AppTheme.color.surface,
                            shape = AppTheme.shape.medium,
                        ),
                )

                // Gaps go only between blocks, giving three 20 dp spacers for four blocks and none
                // after the last.
                Spacer(modifier = Modifier.height(20.dp))

                Box(
                    modifier = Modifier
                        .height(128.dp)
                        .fillMaxWidth()
                        .background(
                            color = AppTheme.color.surface,
                            shape = AppTheme.shape.medium,
                        ),
                )

                Spacer(modifier = Modifier.height(20.dp))

                Box(
                    modifier = Modifier
                        .height(128.dp)
                        .fillMaxWidth()
                        .background(
                            color = AppTheme.color.surface,
                            shape = AppTheme.shape.medium,
                        ),
                )

                Spacer(modifier = Modifier.height(20.dp))

                Box(
                    modifier = Modifier
                        .height(128.dp)
                        .fillMaxWidth()
                        .background(
                            color = AppTheme.color.surface,
                            shape = AppTheme.shape.medium,
                        ),
                )
            }
        },
    )
}

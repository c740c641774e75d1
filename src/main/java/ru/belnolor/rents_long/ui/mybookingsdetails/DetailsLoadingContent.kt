/*
 * Draws the placeholder shown while booking details load. It shows the same top bar as the other
 * states, with its click passed to onBackClick, and then four rounded blocks stacked inside
 * ShineLoaderViewCompose. Every block uses color11 and shape8 from AppTheme. Spacers and padding
 * give the stack a fixed height of 504 dp (8 top padding + 32 + 4 + 20 + 20 + 260 + 20 + 140), so
 * only the block widths change with the screen.
 */
package ru.belnolor.rents_long.ui.mybookingsdetails

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.unit.dp
import ru.belnolor.components.compose.ShineLoaderViewCompose
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.rents_long.ui.common.topbar.ScreenTopBarWithLeftIcon

@Composable
fun DetailsLoadingContent(
    onBackClick: () -> Unit,
    modifier: Modifier = Modifier,
) {
    // The theme values are read once at this level and then captured by the loader lambda, so
    // every block uses the same color and shape.
    val color = AppTheme.color
    val shape = AppTheme.shape

    Column(modifier = modifier) {
        ScreenTopBarWithLeftIcon(onClick = onBackClick)
        // The placeholder blocks sit inside ShineLoaderViewCompose, but the top bar stays outside
        // it, so the back button keeps working while loading.
        ShineLoaderViewCompose {
            Column(
                modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = 20.dp, end = 20.dp, top = 8.dp),
            ) {
                // This block takes half of the 20 dp-padded width, for example 160 dp on a 360 dp
                // screen.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(0.5f)
                        .height(32.dp)
                        .background(
                            color = color.color11,
                            shape = shape.shape8,
                        ),
                )

                Spacer(modifier = Modifier.height(4.dp))

                // This block has a fixed 100 by 20 dp size, so its width does not follow the
                // screen width.
                Box(
                    modifier = Modifier
                        .size(100.dp, 20.dp)
                        .background(
                            color = color.color11,
                            shape = shape.shape8,
                        ),
                )

                Spacer(modifier = Modifier.height(20.dp))

                // This is the tallest block, spanning the full padded width.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .height(260.dp)
                        .background(
                            color = color.color11,
                            shape = shape.shape8,
                        ),
                )

                Spacer(modifier = Modifier.height(20.dp))

                // This last block ends the stack; no spacer follows it.
                Box(
                    modifier = Modifier
                        .fillMaxWidth(1f)
                        .height(140.dp)
                        .background(
                            color = color.color11,
                            shape = shape.shape8,
                        ),
                )
            }
        }
    }
}

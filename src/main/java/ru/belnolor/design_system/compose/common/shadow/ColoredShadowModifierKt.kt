/*
 * Draws a colored, blurred rounded-rectangle shadow behind a composable from ShadowComposeUiData.
 * Colors are resolved during composition. drawBehind then paints a rounded rect over the element's
 * full size whose platform paint carries a shadow layer, so only the shadow is visible.
 */
package ru.belnolor.design_system.compose.common.shadow

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.draw.drawBehind
import androidx.compose.ui.graphics.Paint
import androidx.compose.ui.graphics.nativePaint
import androidx.compose.ui.graphics.drawscope.DrawScope
import androidx.compose.ui.graphics.drawscope.drawIntoCanvas
import androidx.compose.ui.graphics.toArgb
import ru.belnolor.design_system.compose.mappers.asComposeColor

fun Modifier.coloredShadow(
    data: ShadowComposeUiData
): Modifier = composed {

    fun DrawScope.drawShadow(
        transparent: Int,
        data: ShadowComposeUiData,
        color: Int
    ) = drawIntoCanvas {
        val paint = Paint().apply {
            nativePaint.apply {
                // The fill is the same color at zero alpha, so the rect itself stays invisible and
                // only the shadow layer shows.
                this.color = transparent
                setShadowLayer(data.shadowRadius.toPx(), data.offsetX.toPx(), data.offsetY.toPx(), color)
            }
        }

        it.drawRoundRect(
            0f,
            0f,
            size.width,
            size.height,
            data.borderRadius.toPx(),
            data.borderRadius.toPx(),
            paint
        )
    }

    val color = data.color.asComposeColor()
    // For example, alpha 0.64 keeps the color's RGB and gives the shadow about 64% opacity.
    val shadowColor = color.copy(alpha = data.alpha).toArgb()
    val transparent = color.copy(alpha = 0f).toArgb()

    drawBehind {
        drawShadow(transparent, data, shadowColor)
    }
}

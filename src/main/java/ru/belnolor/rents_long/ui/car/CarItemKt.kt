/*
 * Draws a car card in Compose. A column stacks the title, an image, a height-capped flow of
 * labels, a daily price and an optional period price over a custom polygon background. CarItem is
 * the public entry: it reads CarItemUiData and passes each piece to a private composable. Both
 * price composables build their text with buildPriceText, which gives the before, value and after
 * parts their own span styles. The title and image get z-indexes so the title draws above the
 * image wherever they overlap.
 */
package ru.belnolor.rents_long.ui.car

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.drawWithCache
import androidx.compose.ui.graphics.asComposePath
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.style.TextDecoration
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.dp
import androidx.compose.ui.zIndex
import androidx.graphics.shapes.CornerRounding
import androidx.graphics.shapes.RoundedPolygon
import androidx.graphics.shapes.toPath

import com.bumptech.glide.integration.compose.ExperimentalGlideComposeApi
import com.bumptech.glide.integration.compose.GlideImage

import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.rents_long.ui.car.CarItemUiData.Price
import ru.belnolor.rents_long.ui.car.CarItemUiData.Price.Period
import ru.belnolor.rents_long.ui.car.CarItemUiData.Price.Period.Discount
import ru.belnolor.rents_long.ui.common.LabelItem
import ru.belnolor.rents_long.ui.common.LabelUiData
import ru.belnolor.rents_long.ui.theme.ModuleColor
import ru.belnolor.rents_long.ui.theme.ModuleShape
import ru.belnolor.rents_long.ui.theme.ModuleTypography

/**
 * Builds the path inside drawWithCache, so it is rebuilt only when the size or captured values
 * change, not on every frame.
 */
@Composable
private fun Modifier.carItemBackground(
    topOffset: Dp,
    cornerRadius: Dp,
): Modifier {
    // The theme color is read during composition, and the draw lambda captures it.
    val color = AppTheme.color
    return then(
        Modifier.drawWithCache {
            // Polygon with the top edge lowered by topOffset and a slanted bottom edge
            val top = topOffset.toPx()
            val width = size.width
            val height = size.height
            // Vertices run clockwise from the top-left. The bottom-right corner sits at 85% of the
            // height and the bottom-left at 95%, so for a 200px-tall card they land at y=170 and
            // y=190.
            val path = RoundedPolygon(
                floatArrayOf(0f, top, width, top, width, .85f * height, 0f, height * .95f),
                rounding = CornerRounding(cornerRadius.toPx()),
            ).toPath().asComposePath()
            // Painting behind means every child of the Column is drawn on top of the shape.
            onDrawBehind {
                drawPath(path, color.color10)
            }
        }
    )
}

@Composable
private fun CarTitle(
    title: String,
    modifier: Modifier = Modifier,
) {
    Text(
        text = title,
        modifier = modifier,
        color = ModuleColor.neutral,
        style = ModuleTypography.title,
    )
}

@OptIn(ExperimentalGlideComposeApi::class)
@Composable
private fun CarImage(
    imageUrl: String,
    modifier: Modifier,
) {
    GlideImage(
        model = imageUrl,
        contentDescription = null,
        modifier = modifier
            .fillMaxWidth()
            .aspectRatio(2.8f)
    )
}

@OptIn(ExperimentalLayoutApi::class)
@Composable
private fun Labels(
    labels: List<LabelUiData>,
    modifier: Modifier = Modifier,
) {
    FlowRow(
        modifier = modifier.heightIn(max = 48.dp),
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalArrangement = Arrangement.spacedBy(8.dp),
    ) {
        labels.forEach { label ->
            LabelItem(data = label)
        }
    }
}

@Composable
private fun DailyPrice(
    value: Price.FormattedValue,
    modifier: Modifier = Modifier,
) {
    val color = AppTheme.color
    // These styles are remembered without keys, so they keep the colors read on first composition.
    val mainPartStyle = remember {
        ModuleTypography
            .subtitle
            .toSpanStyle()
            .copy(color = color.color2)
    }
    val valueStyle = remember {
        ModuleTypography
            .headline
            .toSpanStyle()
            .copy(color = color.color2)
    }
    // Keyed on value, so the annotated string is rebuilt only when the formatted price changes.
    val text = remember(value) {
        buildPriceText(value, mainPartStyle, valueStyle)
    }
    Text(
        text = text,
        modifier = modifier,
    )
}

/**
 * Appends the three parts in a fixed order. The middle value gets valueStyle, and both surrounding
 * parts share mainPartStyle.
 */
private fun buildPriceText(
    value: Price.FormattedValue,
    mainPartStyle: SpanStyle,
    valueStyle: SpanStyle,
): AnnotatedString = buildAnnotatedString {
    withStyle(mainPartStyle) { append(value.beforeValue) }
    withStyle(valueStyle) { append(value.value) }
    withStyle(mainPartStyle) { append(value.afterValue) }
}

@Composable
private fun PeriodPrice(
    period: Period,
    modifier: Modifier = Modifier,
) {
    Row(
        modifier = modifier,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The discount block comes before the current value. Either can be null, so the row may
        // render empty.
        period.discount?.let { PeriodPriceDiscount(it) }
        period.formattedValue?.let { PeriodPriceMain(it) }
    }
}

@Composable
private fun PeriodPriceDiscount(discount: Discount) {
    val color = AppTheme.color
    val typography = AppTheme.typography
    Row(
        horizontalArrangement = Arrangement.spacedBy(4.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // The pre-discount amount is struck through to show it has been replaced.
        Text(
            text = discount.beforeDiscountValue,
            color = color.color7,
            style = typography.body,
            textDecoration = TextDecoration.LineThrough,
        )
        // The background is applied before the padding, so the warning color fills the padded area
        // and forms a badge.
        Text(
            text = discount.discount,
            modifier = Modifier
                .background(ModuleColor.warning, ModuleShape.corner)
                .padding(horizontal = 4.dp, vertical = 2.dp),
            color = color.white,
            style = typography.caption,
        )
    }
}

@Composable
private fun PeriodPriceMain(value: Price.FormattedValue) {
    val color = AppTheme.color
    val typography = AppTheme.typography
    val mainPartStyle = remember {
        typography
            .headline
            .toSpanStyle()
            .copy(color = color.color2)
    }
    val text = remember(value) {
        // The same style is passed for both slots, so the whole period price renders uniformly in
        // the headline style.
        buildPriceText(value, mainPartStyle, valueStyle = mainPartStyle)
    }
    Text(text = text)
}

@Composable
fun CarItem(
    data: CarItemUiData,
    modifier: Modifier = Modifier,
) {
    // Read once so the null check below can skip the period row entirely.
    val period = data.price.period
    Column(
        modifier = modifier.carItemBackground(topOffset = 22.dp, cornerRadius = 4.dp),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        CarTitle(data.title, Modifier.zIndex(2f))
        CarImage(data.imageUrl, Modifier.padding(top = 12.dp).zIndex(1f))
        Labels(
            labels = data.labels,
            modifier = Modifier.padding(start = 12.dp, top = 12.dp, end = 12.dp)
        )
        // The daily price is always rendered, unlike the nullable period price.
        DailyPrice(
            value = data.price.daily.formattedValue,
            modifier = Modifier.align(Alignment.CenterHorizontally).padding(top = 2.dp),
        )
        period?.let { PeriodPrice(period, Modifier.align(Alignment.CenterHorizontally)) }
    }
}

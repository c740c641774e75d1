package ru.belnolor.design_system.compose.page_header

import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentSize
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material3.Divider
import androidx.compose.material3.ExperimentalMaterial3Api
import androidx.compose.material3.Text
import androidx.compose.material3.TopAppBarScrollBehavior
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.BiasAlignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.Layout
import androidx.compose.ui.layout.layoutId
import androidx.compose.ui.text.TextStyle
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import androidx.compose.ui.unit.lerp
import androidx.compose.ui.util.lerp
import kotlin.math.roundToInt
import ru.belnolor.design_system.compose.theme.AppTheme

/**
 * Back button with a no-op callback.
 */
val backButtonPreview = @Composable {
    BackButton { }
}

/**
 * The caller's innerPadding is applied to the list, and 100 numbered rows give it content to
 * scroll.
 */
val lazyListPadding: @Composable (PaddingValues) -> Unit = { innerPadding ->
    LazyColumn(
        modifier = Modifier.padding(innerPadding),
    ) {
        items(count = 100) { index ->
            Text("$index")
        }
    }
}

/**
 * Collapsed content height; the collapsed title is centered against it.
 */
private val headerHeight = 88.dp

/**
 * Also used as the vertical unit: icon and actions top inset, title gaps and scroll limit.
 */
private val horizontalPadding = 20.dp

/**
 * [PageHeaderCompose] is a design system implementation of the top app bar. It holds headline
 * content and actions relating to the current screen and collapses according to the given
 * [TopAppBarScrollBehavior].
 *
 * A top app bar has following slots for content:
 *
 * - Title: The title of the screen, typically this is a headline text.
 * - Subtitle: The subtitle of the screen, typically this is a headline text.
 * - Navigation icon: An icon that is shown before the title is displayed.
 * - Action icons: A row of icons that stay together in a row at the end of the Top App Bar.
 * - Additional content: Additional content to show in a second bottom row of the Top App Bar.
 *
 * @param text The title of the top app bar.
 * @param subtitle The subtitle of the top app bar.
 * @param navigationIcon An icon that is shown before the title is displayed.
 * @param actions A row of icons that stay together in a row at the end of the Top App Bar.
 * @param additionalContent Additional content to show in a second bottom row of the Top App Bar.
 * @param scrollBehavior A
 * [TopAppBarScrollBehavior] which holds various offset values that will be applied by this
 * [PageHeaderCompose] to control the scroll behavior.
 */
@OptIn(ExperimentalMaterial3Api::class)
@Composable
public fun PageHeaderCompose(
    modifier: Modifier = Modifier,
    text: CollapsingText,
    subtitle: CollapsingText? = null,
    navigationIcon: @Composable (() -> Unit)? = {},
    actions: @Composable (RowScope.() -> Unit)? = null,
    additionalContent: @Composable (() -> Unit)? = null,
    scrollBehavior: TopAppBarScrollBehavior? = null,
) {
    // With no scrollBehavior, fraction is 1, so the header is drawn fully collapsed: centered
    // title, collapsed styles and 88dp height.
    val fraction = scrollBehavior?.state?.collapsedFraction ?: 1f
    // The divider shows only with a scroll behavior, a non-positive height offset and a fully
    // collapsed header. Without a behavior it stays hidden even though fraction is 1.
    val dividerAlpha =
        if (scrollBehavior != null && scrollBehavior.state.heightOffset <= 0 && fraction == 1f) 1f else 0f
    // Collapsed title is centered, expanded title is aligned to the start
    val titleBias = lerp(1f, 0f, fraction)
    // The Box lets the divider overlay the bottom 1dp of the layout instead of adding height.
    Box(modifier) {
        Layout(
            content = {
                Column(
                    modifier = Modifier.layoutId("expandedTitle"),
                    verticalArrangement = Arrangement.Top,
                    horizontalAlignment = BiasAlignment.Horizontal(-titleBias),
                ) {
                    Text(
                        modifier = Modifier.fractionPadding { fraction },
                        text = text.text,
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 1,
                        style = text.interpolate(fraction),
                    )
                    // The subtitle shares the title's column, so it follows the same alignment and
                    // position.
                    if (subtitle != null) {
                        Spacer(Modifier.height(2.dp))
                        Text(
                            text = subtitle.text,
                            modifier = Modifier.fractionPadding { fraction },
                            color = AppTheme.color.secondary,
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = subtitle.interpolate(fraction),
                        )
                    }
                }
                if (navigationIcon != null) {
                    Box(Modifier.layoutId("navigationIcon").wrapContentSize()) { navigationIcon() }
                }
                if (actions != null) {
                    // Measured with minWidth 0, the row takes only its content width and is placed
                    // 20dp from the end edge.
                    Row(
                        horizontalArrangement = Arrangement.End,
                        modifier = Modifier.layoutId("actions"),
                        verticalAlignment = Alignment.CenterVertically,
                        content = actions,
                    )
                }
                if (additionalContent != null) {
                    Box(Modifier.fillMaxWidth().layoutId("additionalContent")) {
                        additionalContent()
                    }
                }
            },
            measurePolicy = { measurables, constraints ->
                val horizontalPaddingPx = horizontalPadding.toPx()
                // Navigation icon
                val navigationIconPlaceable =
                    measurables
                        .firstOrNull { it.layoutId == "navigationIcon" }
                        ?.measure(constraints.copy(minWidth = 0))
                // Actions
                val actionsPlaceable =
                    measurables
                        .firstOrNull { it.layoutId == "actions" }
                        ?.measure(constraints.copy(minWidth = 0))
                // Measure expanded title
                val expandedTitlePlaceable =
                    measurables
                        .firstOrNull { it.layoutId == "expandedTitle" }
                        ?.measure(
                            constraints.copy(
                                minWidth = 0,
                                maxWidth = (constraints.maxWidth - 2 * horizontalPaddingPx).roundToInt(),
                                minHeight = 0,
                            ),
                        )
                // Additional content
                val additionalContentPlaceable =
                    measurables
                        .firstOrNull { it.layoutId == "additionalContent" }
                        ?.measure(constraints)
                // Content heights
                val headerHeightPx = headerHeight.toPx()
                var headerContentHeight = headerHeightPx
                var expandedTitleLeft = 0
                var titleTop = 0
                if (expandedTitlePlaceable != null) {
                    // Subtitle height is part of this placeable, so the scroll limit is title
                    // block height plus 10dp. Example at density 1 with a 50px block: limit is
                    // -60px.
                    val expandedTitleHeight =
                        expandedTitlePlaceable.height + horizontalPaddingPx / 2
                    // Sets the Scaffold's interop-able nested scroll height.
                    scrollBehavior?.state?.heightOffsetLimit = -expandedTitleHeight
                    // A missing icon adds no height, so the title moves up by the icon's size.
                    val navigationIconHeight = navigationIconPlaceable?.height ?: 0
                    // Expanded height is title block, plus icon, plus 60dp of padding. Example at
                    // density 1: 60px title and 24px icon give 144px.
                    val expandedContentHeight =
                        expandedTitlePlaceable.height + navigationIconHeight +
                            horizontalPaddingPx * 2 + horizontalPaddingPx
                    // Title position
                    val expandedTitleStartX = horizontalPaddingPx
                    // The icon sits 20dp from the top, so the title starts 20dp below the icon's
                    // bottom edge.
                    val expandedTitleTop = navigationIconHeight + horizontalPaddingPx * 2
                    // Centers the measured title block across the full width. It ignores the 20dp
                    // side padding used for the expanded start.
                    val collapsedTitleStartX =
                        (constraints.maxWidth / 2f) - (expandedTitlePlaceable.width / 2f)
                    // Centers the title in the 88dp header, then lifts it by 10dp. Example at
                    // density 1 with a 40px title: 44 - 20 - 10 = 14px.
                    val collapsedTitleTop =
                        headerHeightPx / 2 - expandedTitlePlaceable.height / 2 - horizontalPaddingPx / 2
                    // Fraction 0 gives the expanded values and 1 the collapsed ones. Height stays
                    // fractional until rounded in layout().
                    headerContentHeight = lerp(expandedContentHeight, headerHeightPx, fraction)
                    expandedTitleLeft = lerp(expandedTitleStartX, collapsedTitleStartX, fraction).roundToInt()
                    titleTop = lerp(expandedTitleTop, collapsedTitleTop, fraction).roundToInt()
                } else {
                    // Without an expanded title the header collapses by a single pixel only.
                    scrollBehavior?.state?.heightOffsetLimit = -1f
                }
                val layoutHeight = headerContentHeight + (additionalContentPlaceable?.height ?: 0)
                // Actions horizontal position
                val actionsLeft =
                    constraints.maxWidth - (actionsPlaceable?.width ?: 0) - horizontalPaddingPx.roundToInt()
                val actionsTop = horizontalPaddingPx.roundToInt()
                // Navigation icon position
                val navigationIconLeft = horizontalPaddingPx.roundToInt()
                val navigationIconTop = horizontalPaddingPx.roundToInt()
                // Place content
                layout(constraints.maxWidth, layoutHeight.roundToInt()) {
                    // Place the navigation icon
                    navigationIconPlaceable?.placeRelative(
                        navigationIconLeft,
                        navigationIconTop,
                    )
                    // Place the actions
                    actionsPlaceable?.placeRelative(
                        x = actionsLeft,
                        y = actionsTop,
                    )
                    // Place the expandable title
                    expandedTitlePlaceable?.placeRelativeWithLayer(
                        x = expandedTitleLeft,
                        y = titleTop,
                    )
                    // Placed right under the header content, so it moves up as the header shrinks.
                    additionalContentPlaceable?.placeRelative(
                        0,
                        headerContentHeight.roundToInt(),
                    )
                }
            },
        )

        Divider(
            modifier = Modifier
                .fillMaxWidth()
                .height(1.dp)
                .align(Alignment.BottomCenter)
                .graphicsLayer {
                    // Alpha is set in the graphics layer, so showing or hiding the divider never
                    // changes measured size.
                    alpha = dividerAlpha
                },
        )
    }
}

/**
 * The provider is read once, when the modifier is built. Padding grows from 0 to 48dp per side as
 * the header collapses; at 0.5 it is 24dp.
 */
private fun Modifier.fractionPadding(fractionProvider: () -> Float) =
    padding(
        horizontal = lerp(0.dp, 48.dp, fractionProvider()),
    )

@Composable
public fun collapsingTitle(
    text: String,
    expandedStyle: TextStyle = AppTheme.typography.headlineLarge,
    collapsedStyle: TextStyle = AppTheme.typography.titleLarge,
): CollapsingText = CollapsingText(text, expandedStyle, collapsedStyle)

@Composable
public fun collapsingSubtitle(
    text: String,
    expandedStyle: TextStyle = AppTheme.typography.bodyLarge,
    collapsedStyle: TextStyle = AppTheme.typography.bodyMedium,
): CollapsingText = CollapsingText(text, expandedStyle, collapsedStyle)

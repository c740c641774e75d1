/*
 * Renders a list of item data as a vertical block clipped to the theme's block shape, with a
 * divider between neighbouring items. Each item is drawn by `listItemFromData` with the same click
 * handler. The divider takes its colors from the item above it. The second `ListItemBlock`
 * overload passes its handler on through a safe cast to `UiAction`, so click values that are not a
 * `UiAction` are dropped.
 */
package ru.belnolor.design_system.compose.list_item

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.material3.HorizontalDivider
import androidx.compose.runtime.Composable
import ru.belnolor.design_system.compose.common.UiAction
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.R
import ru.belnolor.design_system.components.badge_notification.BadgeNotificationData
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.design_system.data.ComponentIcon

@Composable
fun ListItemBlock(
    list: List<ListItemComposeUiData>,
    modifier: Modifier = Modifier,
    onItemClick: ListItemClick? = null,
) {

    Column(
        modifier = modifier
            .wrapContentHeight()
            .clip(AppTheme.shape.block),
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start,
    ) {
        // The divider is skipped only after the last index. With two items, a single divider
        // follows index 0. An empty list leaves the column empty.
        list.forEachIndexed { index, item ->
            listItemFromData(data = item, onUiAction = onItemClick)
            if (!(index == list.size - 1)){
                // Divider colors come from the style and state of the item above the divider, not
                // the item below.
                val state = item.componentState

                // If the style has no `dividerColor`, the theme's divider color is used.
                val dividerColor = item.style.dividerColor?.toColorState(state) ?: AppTheme.color.divider

                // The Box is painted with the item's own background. The 20 dp horizontal padding
                // around the divider then shows that background instead of whatever lies behind
                // the block.
                Box(
                    modifier = Modifier
                        .background(item.style.backgroundColor.toColorState(state)),
                    contentAlignment = Alignment.TopStart
                ) {
                    // The divider color is set both as the modifier background and as the line
                    // color, so the padded area inside the divider is filled with it as well.
                    HorizontalDivider(
                        modifier = Modifier
                            .padding(horizontal = 20.dp)
                            .background(dividerColor),
                        color = dividerColor,
                    )
                }
            }
        }
    }
}

// Sample content for previewing ListItemBlock.
internal val listItemBlockPreviewContent: @Composable () -> Unit = {
    Box(modifier = Modifier.fillMaxSize()) {
        // There are two items, so one divider is drawn. Only the first item sets a subtitle and a
        // right-side `TextIcon`, which lets the preview compare a full row with a minimal one.
        ListItemBlock(
            list = listOf(
                ListItemComposeUiData(
                    iconStart = ComponentIcon.Image.Drawable(resId = R.drawable.list_item_preview_icon),
                    leftConfiguration = ListItemComposeUiData.LeftConfiguration(
                        title = "Title",
                        counter = "",
                        subtitle = ListItemComposeUiData.LeftConfiguration.Subtitle(text = "Subtitle"),
                        badge = BadgeNotificationData(count = 5),
                    ),
                    rightConfiguration = ListItemComposeUiData.RightConfiguration.TextIcon(title = "", subtitle = "RightSubtitle"),
                ),
                ListItemComposeUiData(
                    iconStart = ComponentIcon.Image.Drawable(resId = R.drawable.list_item_preview_icon),
                    leftConfiguration = ListItemComposeUiData.LeftConfiguration(
                        title = "Title",
                        counter = "",
                        badge = BadgeNotificationData(count = 5),
                    ),
                ),
            ),
        )
    }
}

/** [ListItemBlock] for callers that handle the clicked item's [UiAction]. */
@Composable
@JvmName("ListItemBlockWithActions")
fun ListItemBlock(
    items: List<ListItemComposeUiData>,
    modifier: Modifier = Modifier,
    actionHandler: (UiAction) -> Unit,
) = ListItemBlock(list = items, modifier = modifier, onItemClick = { (it as? UiAction)?.let(actionHandler) })

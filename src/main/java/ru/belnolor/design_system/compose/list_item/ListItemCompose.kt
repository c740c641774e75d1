/*
 * Draws one design-system list row in Jetpack Compose from a ListItemComposeUiData.
 * listItemFromData turns the data's uiAction into a click callback. It then passes a left slot and
 * a right slot to listItemLayout, which draws them inside a full-width row that can be clicked.
 * The left slot holds an optional start icon, the title and counter, a subtitle line and an
 * optional notification badge. The right slot depends on which rightConfiguration variant is set,
 * and can add a trailing end icon. The same componentState and style are passed down to every
 * colour lookup through toColorState.
 */
package ru.belnolor.design_system.compose.list_item

import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.RowScope
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.heightIn
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.R
import ru.belnolor.design_system.compose.badge.BadgeGroupCompose
import ru.belnolor.design_system.compose.badge_notification.BadgeNotificationCompose
import ru.belnolor.design_system.compose.common.ComponentState
import ru.belnolor.design_system.compose.image.renderComponentIcon
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.design_system.compose.theme.Color
import ru.belnolor.design_system.compose.toggle.checkbox.CheckboxCompose
import ru.belnolor.design_system.compose.toggle.radio_button.RadioButtonCompose
import ru.belnolor.design_system.compose.toggle.switch_compose.SwitchCompose
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.extensions.toAnnotatedString

@Suppress("LongMethod", "CyclomaticComplexMethod")
@Composable
fun listItemFromData(
    data: ListItemComposeUiData,
    onUiAction: ((Any?) -> Unit)? = null
) {
    // The callback exists only when data.uiAction is non-null, and it passes that uiAction to
    // onUiAction. If onUiAction is null, the row still looks clickable, but a tap does nothing.
    val onItemClick: (() -> Unit)? = if (data.uiAction != null) {
        { onUiAction?.invoke(data.uiAction) }
    } else {
        null
    }
    // The same onItemClick goes to the row and to the right-side controls. Tapping the row or
    // toggling a switch, radio button or checkbox therefore sends the same uiAction.
    listItemLayout(
        size = data.size,
        style = data.style,
        state = data.componentState,
        leftContent = {
            leftSideContent(
                scope = this,
                image = data.iconStart,
                configuration = data.leftConfiguration,
                state = data.componentState,
                style = data.style
            )
        },
        rightContent = {
            rightSideContent(data = data, onClick = onItemClick)
        },
        onClick = onItemClick
    )
}

@Composable
fun listItemLayout(
    size: ListItemComposeSize = ListItemComposeSize.Big,
    style: ListItemComposeStyle = ListItemComposeStyle.Main(),
    state: ComponentState = ComponentState.Normal,
    leftContent: @Composable (RowScope.() -> Unit)? = null,
    rightContent: @Composable (RowScope.() -> Unit)? = null,
    onClick: (() -> Unit)?
) {
    // Background and clickable come before padding, so the fill and the click area cover the 20.dp
    // horizontal padding too. heightIn sets only a minimum, so the row can grow when the title or
    // subtitle wraps to two lines. When onClick is null, clickable is disabled.
    Row(
        modifier = Modifier
            .fillMaxWidth()
            .heightIn(min = size.height)
            .background(style.backgroundColor.toColorState(state))
            .clickable(enabled = onClick != null) { onClick?.invoke() }
            .padding(
                horizontal = 20.dp,
                vertical = size.verticalPadding
            ),
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Left content claims weight 1f in this row, so right content invoked after it keeps its
        // own width at the end.
        leftContent?.invoke(this)
        rightContent?.invoke(this)
    }
}

@Suppress("LongMethod")
@Composable
private fun leftSideContent(
    scope: RowScope,
    image: ComponentIcon.Image?,
    configuration: ListItemComposeUiData.LeftConfiguration,
    state: ComponentState,
    style: ListItemComposeStyle
) {
    // weight is a RowScope extension, so it must be applied inside the outer row's scope. That
    // makes this inner row take all width the right content leaves free.
    with(scope) {
        Row(
            modifier = Modifier.weight(weight = 1f),
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            image?.let {
                // The icon is skipped when the image has no content. It is tinted only when
                // style.leftIconColor is set, and otherwise keeps its own colours.
                if (image.hasContent()) {
                    it.renderComponentIcon(
                        null,
                        modifier = Modifier
                            .padding(end = 16.dp)
                            .size(24.dp),
                        colorFilter = style.leftIconColor?.let { color ->
                            ColorFilter.tint(color.toColorState(state))
                        }
                    )
                }
            }
            // fill = false lets the text column shrink for long text without stretching for short
            // text. This keeps the badge right after the text instead of at the far edge.
            Column(
                modifier = Modifier.weight(weight = 1f, fill = false),
                verticalArrangement = Arrangement.Top,
                horizontalAlignment = Alignment.Start
            ) {
                Row(
                    horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically
                ) {
                    // A blank title draws nothing. The title can take two lines, and its
                    // non-filling weight leaves the counter its full width beside a long title.
                    if (configuration.title.isNotBlank()) {
                        Text(
                            text = configuration.title.toAnnotatedString(),
                            modifier = Modifier.weight(weight = 1f, fill = false),
                            color = style.leftTitleColor.toColorState(state),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 2,
                            style = AppTheme.typography.bodyStyle
                        )
                    }
                    // A blank counter draws nothing; otherwise it stays on one line, 4.dp after
                    // the title.
                    if (configuration.counter.isNotBlank()) {
                        Text(
                            text = configuration.counter.toAnnotatedString(),
                            modifier = Modifier.padding(start = 4.dp),
                            color = style.leftCounterColor.toColorState(state),
                            overflow = TextOverflow.Ellipsis,
                            maxLines = 1,
                            style = AppTheme.typography.bodyStyle
                        )
                    }
                }
                // The subtitle line sits under the title row in the same column, so it shares the
                // column's width limit.
                leftSubtitleContent(
                    configuration = configuration,
                    state = state,
                    style = style
                )
            }
            // The badge is placed after the weighted column, so a long title shrinks before the
            // badge is squeezed.
            configuration.badge?.let { badge ->
                BadgeNotificationCompose(data = badge, modifier = Modifier.padding(horizontal = 8.dp))
            }
        }
    }
}

@Composable
private fun leftSubtitleContent(
    configuration: ListItemComposeUiData.LeftConfiguration,
    state: ComponentState,
    style: ListItemComposeStyle
) {
    Row(
        horizontalArrangement = Arrangement.Start,
        verticalAlignment = Alignment.CenterVertically
    ) {
        // Both are null when there is no subtitle, so only an empty row is laid out.
        val subtitleIcon = configuration.subtitle?.icon
        val subtitleBadges = configuration.subtitle?.badges

        // The subtitle icon takes precedence over the badge group
        if (subtitleIcon != null && subtitleIcon.hasContent()) {
            subtitleIcon.renderComponentIcon(
                null,
                modifier = Modifier
                    .padding(end = 4.dp)
                    .sizeIn(
                        maxWidth = 32.dp,
                        maxHeight = 20.dp
                    )
            )
        } else if (subtitleBadges != null && subtitleBadges.isNotEmpty()) {
            BadgeGroupCompose(subtitleBadges, modifier = Modifier.padding(end = 4.dp))
        }

        // Null or empty subtitle text is skipped.
        configuration.subtitle?.text?.let { leftSubtitleText ->
            if (leftSubtitleText.isNotEmpty()) {
                Text(
                    text = leftSubtitleText.toAnnotatedString(),
                    color = style.leftSubtitleColor.toColorState(state),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = if (subtitleIcon != null && subtitleIcon.hasContent()) 1 else 2,
                    style = AppTheme.typography.captionStyle
                )
            }
        }
    }
}

@Composable
private fun rightSideContent(data: ListItemComposeUiData, onClick: (() -> Unit)?) {
    // Each toggle variant gets 8.dp start padding, and its callback ignores the new value and just
    // fires onClick. The shown state comes only from configuration.data, so it changes only when
    // new data arrives.
    when (val configuration = data.rightConfiguration) {
        is ListItemComposeUiData.RightConfiguration.TextIcon -> {
            rightTextIconContent(
                icon = configuration,
                state = data.componentState,
                style = data.style
            )
        }
        is ListItemComposeUiData.RightConfiguration.Switch -> {
            SwitchCompose(
                data = configuration.data,
                modifier = Modifier.padding(start = 8.dp),
                onCheckedChange = { onClick?.invoke() }
            )
        }
        is ListItemComposeUiData.RightConfiguration.RadioButton -> {
            RadioButtonCompose(
                data = configuration.data,
                modifier = Modifier.padding(start = 8.dp),
                onClick = { onClick?.invoke() }
            )
        }
        is ListItemComposeUiData.RightConfiguration.Checkbox -> {
            CheckboxCompose(
                data = configuration.data,
                modifier = Modifier.padding(start = 8.dp),
                onCheckedChange = { onClick?.invoke() }
            )
        }
        else -> {}
    }
    // The safe cast gives null for every non-TextIcon variant. So the end icon can appear next to
    // a switch, radio button or checkbox, or after a TextIcon that has no icon.
    val textIcon = (data.rightConfiguration as? ListItemComposeUiData.RightConfiguration.TextIcon)
    if (textIcon?.icon == null) {
        // End icon for clickable items that have no icon of their own on the right
        if (data.showEndIconIfClickable && data.uiAction != null) {
            Icon(
                painter = painterResource(id = R.drawable.h),
                contentDescription = null,
                tint = data.style.iconColor?.toColorState(data.componentState) ?: Color.gray
            )
        }
    }
}

@Suppress("LongMethod")
@Composable
private fun rightTextIconContent(
    icon: ListItemComposeUiData.RightConfiguration.TextIcon,
    state: ComponentState,
    style: ListItemComposeStyle
) {
    // Title and subtitle stack in this column, each on one line with ellipsis. Blank values leave
    // their row empty.
    Column(
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (icon.title.isNotBlank()) {
                // The title uses labelStyle and titleColor, and the subtitle below uses
                // captionStyle and subtitleColor, both padded 8.dp at the start and 4.dp at the
                // end.
                Text(
                    text = icon.title.toAnnotatedString(),
                    modifier = Modifier.padding(start = 8.dp, end = 4.dp),
                    color = style.titleColor.toColorState(state),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.labelStyle
                )
            }
        }
        Row(
            horizontalArrangement = Arrangement.Start,
            verticalAlignment = Alignment.CenterVertically
        ) {
            if (icon.subtitle.isNotBlank()) {
                Text(
                    text = icon.subtitle.toAnnotatedString(),
                    modifier = Modifier.padding(start = 8.dp, end = 4.dp),
                    color = style.subtitleColor.toColorState(state),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = AppTheme.typography.captionStyle
                )
            }
        }
    }
    // The icon is drawn after the text column at a fixed 16.dp, and only when it has content. It
    // is tinted only when style.iconColor is set.
    icon.icon?.let { image ->
        if (image.hasContent()) {
            image.renderComponentIcon(
                null,
                modifier = Modifier.size(16.dp),
                colorFilter = style.iconColor?.let {
                    ColorFilter.tint(it.toColorState(state))
                }
            )
        }
    }
}

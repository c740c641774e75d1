/*
 * Draws a horizontally scrolling row of search filter chips from SearchFiltersUiData and turns
 * taps into SearchScreenUiAction values passed to a single onClick callback. SearchFilters walks
 * the items in order and emits either a configuration button or a named filter chip for each one.
 * The checked state sets each chip's colors, a badge dot or a "+count" suffix, and the trailing
 * icon. Filter taps go through openFilterType or resetFilterType, which map the filter's Type to
 * the matching Open or Reset action.
 */
package ru.belnolor.rents_long.ui.search.filters

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.offset
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyRow
import androidx.compose.material3.Badge
import androidx.compose.material3.BadgedBox
import androidx.compose.material3.Icon
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.buildAnnotatedString
import androidx.compose.ui.text.withStyle
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.compose.common.clickableWithoutRipple
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.rents_long.R
import ru.belnolor.rents_long.presentation.search.SearchScreenUiAction
import ru.belnolor.rents_long.ui.search.filters.SearchFiltersUiData.Item
import ru.belnolor.rents_long.ui.search.filters.SearchFiltersUiData.Item.Filter.CheckedInfo
import ru.belnolor.rents_long.ui.search.filters.SearchFiltersUiData.Item.Filter.Type

@Composable
internal fun SearchFilters(
    data: SearchFiltersUiData,
    contentPadding: PaddingValues,
    modifier: Modifier = Modifier,
    onClick: (SearchScreenUiAction) -> Unit,
) {
    LazyRow(
        modifier = modifier,
        contentPadding = contentPadding,
        horizontalArrangement = Arrangement.spacedBy(8.dp),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Each entry becomes its own lazy item, so the order of data.items is the display order.
        // No keys are given, so items are identified by position.
        data.items.forEach { item ->
            when (item) {
                is SearchFiltersUiData.Item.Configuration -> {
                    item { ConfigurationFilterChip(item, onClick) }
                }
                is SearchFiltersUiData.Item.Filter -> {
                    item { FilterChip(item, onClick) }
                }
            }
        }
    }
}

@Composable
private fun ConfigurationFilterChip(
    configuration: SearchFiltersUiData.Item.Configuration,
    onClick: (SearchScreenUiAction) -> Unit,
) {
    val contentColor: Color
    val backgroundColor: Color
    // The branch result is the badge dot size: 12.dp when checked and 0.dp when unchecked, which
    // keeps the badge in place but gives it no size. Both colors are assigned inside the same
    // branches, and Kotlin requires each val to be set on every path before it is used.
    val size = if (configuration.isChecked) {
        backgroundColor = AppTheme.color.color50
        contentColor = AppTheme.color.colorWhite

        12.dp
    } else {
        backgroundColor = AppTheme.color.color10
        contentColor = AppTheme.color.color2

        0.dp
    }

    BadgedBox(
        badge = {
            Badge(
                modifier = Modifier
                    .size(size)
                    .offset(x = 4.dp, y = (-6).dp),
                containerColor = AppTheme.color.mint,
            )
        },
        content = {
            Box(
                modifier = Modifier
                    .background(backgroundColor, AppTheme.shape.shape8)
                    .size(48.dp)
                    .clickableWithoutRipple {
                        // A tap anywhere on the 48dp box only opens the configuration screen. This
                        // chip has no reset action.
                        onClick(SearchScreenUiAction.Filter.Configuration.Open)
                    },
            ) {
                Icon(
                    modifier = Modifier
                        .size(24.dp)
                        .align(Alignment.Center),
                    painter = painterResource(R.drawable.ic_configuration),
                    tint = contentColor,
                    contentDescription = null,
                )
            }
        }
    )
}

@Composable
private fun FilterChip(
    filter: SearchFiltersUiData.Item.Filter,
    onClick: (SearchScreenUiAction) -> Unit,
) {
    val isChecked = filter.checkedInfo is CheckedInfo.Checked
    // The count is null for Unchecked, so the "+count" suffix below is left out.
    val checkedOptionCount = when (val checkedInfo = filter.checkedInfo) {
        is CheckedInfo.Checked -> checkedInfo.selectedOptionsCount
        is CheckedInfo.Unchecked -> null
    }
    val contentColor = if (isChecked) {
        AppTheme.color.colorWhite
    } else {
        AppTheme.color.color2
    }
    val backgroundColor = if (isChecked) {
        AppTheme.color.color50
    } else {
        AppTheme.color.color10
    }
    val icon = if (isChecked) R.drawable.ic_filter_reset else R.drawable.ic_filter_open
    val typography = AppTheme.typography
    // With no keys, remember builds the span style once for the life of this chip in the
    // composition. Only the color is varied per draw, through copy.
    val style = remember { typography.bodyMedium.toSpanStyle() }
    val text = buildAnnotatedString {
        withStyle(style.copy(color = contentColor)) {
            append(filter.name)
        }
        // For example, a filter named "Price" with selectedOptionsCount 2 renders "Price" in
        // contentColor, followed by "+2" in color7.
        checkedOptionCount?.let { count ->
            withStyle(style.copy(color = AppTheme.color.color7)) {
                append("+")
                append(count.toString())
            }
        }
    }

    // The row's own click handler always opens the filter, even when the filter is checked.
    Row(
        modifier = Modifier
            .background(backgroundColor, AppTheme.shape.shape8)
            .height(48.dp)
            .padding(horizontal = 12.dp)
            .clickableWithoutRipple {
                openFilterType(filter.type, onClick)
            },
        verticalAlignment = Alignment.CenterVertically,
    ) {
        Text(text = text)
        Spacer(Modifier.width(8.dp))
        Icon(
            modifier = Modifier
                .size(20.dp)
                .clickableWithoutRipple {
                    if (isChecked) {
                        resetFilterType(filter.type, onClick)
                    } else {
                        openFilterType(filter.type, onClick)
                    }
                },
            tint = contentColor,
            painter = painterResource(icon),
            contentDescription = null,
        )
    }
}

private fun openFilterType(
    filterType: Item.Filter.Type,
    onClick: (SearchScreenUiAction) -> Unit,
) {
    // Group passes its id into the action, and Sort and Segment map to parameterless actions. The
    // when has no else branch, so any new Type needs a branch here and in resetFilterType.
    val action = when (filterType) {
        is Type.Group -> SearchScreenUiAction.Filter.Group.Open(
            filterType.id,
        )
        is Type.Sort -> SearchScreenUiAction.Filter.Sort.Open
        is Type.Segment -> SearchScreenUiAction.Filter.Segment.Open
    }
    onClick(action)
}

private fun resetFilterType(
    filterType: Item.Filter.Type,
    onClick: (SearchScreenUiAction) -> Unit,
) {
    // This mirrors openFilterType branch for branch, returning Reset actions instead of Open
    // actions.
    val action = when (filterType) {
        is Type.Group -> SearchScreenUiAction.Filter.Group.Reset(
            filterType.id,
        )
        is Type.Sort -> SearchScreenUiAction.Filter.Sort.Reset
        is Type.Segment -> SearchScreenUiAction.Filter.Segment.Reset
    }
    onClick(action)
}

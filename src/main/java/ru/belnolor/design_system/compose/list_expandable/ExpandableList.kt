/*
 * Renders an accordion-style list in Compose in which at most one item shows its description at a
 * time. ExpandableList keeps the expanded index in remembered state, gives each item a boolean and
 * a click callback, and draws dividers between items. Each item stacks a clickable title row,
 * whose arrow rotates with the expanded flag, over a description that animates in and out. The
 * container's clip and background come from applyDefaultExpandableListModifier through
 * getOrDefault.
 */
package ru.belnolor.design_system.compose.list_expandable

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.expandVertically
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.animation.shrinkVertically
import androidx.compose.foundation.background
import androidx.compose.foundation.clickable
import androidx.compose.foundation.interaction.MutableInteractionSource
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.ColorFilter
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.unit.dp

import ru.belnolor.design_system.R
import ru.belnolor.design_system.compose.common.getOrDefault
import ru.belnolor.design_system.compose.image.renderComponentIcon
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.extensions.componentText

private fun getArrowRotation(it: State<Float>) = it.value

private fun getExpandedIndex(it: MutableState<Int?>) = it.value

private fun setExpandedIndex(it: MutableState<Int?>, newValue: Int?) {
    it.value = newValue
}

@Composable
fun ExpandableList(
    data: ExpandableListUiData,
    modifier: Modifier = Modifier,
) {
    // remember has no key, so initialExpandedIndex is read only on first composition and later
    // changes to data do not reset it; null means every item is collapsed.
    val               expandedIndex =
        remember { mutableStateOf(data.initialExpandedIndex) }

    Column(
        modifier = modifier.defaultExpandableListModifier(),
    ) {
        // Because a single index is stored, opening one item closes the other; with item 2 open,
        // tapping item 0 stores 0 and item 2 animates shut.
        data.items.forEachIndexed { index, item ->
            ExpandableItem(
                item = item,
                expanded = getExpandedIndex(expandedIndex) == index,
                onClick = {
                    // Clicking the expanded item collapses it, any other item becomes the expanded one
                    val itemIndex = getExpandedIndex(expandedIndex)
                    setExpandedIndex(
                        expandedIndex,
                        if (itemIndex == null || itemIndex != index) index else null,
                    )
                },
            )
            // Dividers go only between items: three items get dividers after indices 0 and 1, and
            // an empty list draws nothing.
            if (index < data.items.size - 1) {
                Divider(
                    modifier = Modifier
                        .padding(horizontal = 20.dp),
                    color = AppTheme.color.divider,
                )
            }
        }
    }
}
@Composable
private fun ExpandableItem(
    item: ExpandableListUiData.Item,
    expanded: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // The padding sits on the item column, so the title and the description share the same inset.
    Column(modifier = modifier.padding(horizontal = 20.dp, vertical = 18.dp)) {
        SectionTitle(text = item.title, expanded = expanded, onClick = onClick)
        ExpandableDescription(text = item.description, expanded = expanded)
    }
}
@Composable
private fun SectionTitle(
    text: String,
    expanded: Boolean,
    modifier: Modifier = Modifier,
    onClick: () -> Unit,
) {
    // Animates between 0 and 180 degrees, so the down arrow is flipped while the item is expanded;
    // the value is read in graphicsLayer below.
    val arrowRotation =
        animateFloatAsState(targetValue = if (expanded) 180f else 0f)

    // A null indication means taps show no ripple; only the title row reacts to clicks, not the
    // description.
    Row(
        modifier = modifier.clickable(
            interactionSource = remember { MutableInteractionSource() },
            indication = null,
            onClick = onClick,
        ),
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Weight 1f gives the text the width left over after the icon, so a long title ellipsizes
        // after four lines instead of pushing the arrow off the row.
        Text(
            text = text,
            modifier = Modifier
                .weight(weight = 1f)
                .padding(end = 8.dp),
            color = AppTheme.color.text,
            overflow = TextOverflow.Ellipsis,
            maxLines = 4,
            style = AppTheme.typography.title,
        )
        renderComponentIcon(
            image = ComponentIcon.Image.Drawable(R.drawable.ic_arrow_down),
            modifier = Modifier
                .graphicsLayer(rotationZ = getArrowRotation(arrowRotation)),
            colorFilter = ColorFilter.tint(color = AppTheme.color.icon),
        )
    }
}
@Composable
private fun ExpandableDescription(
    text: String,
    expanded: Boolean,
    modifier: Modifier = Modifier,
) {
    // Remembered so the same transition objects are reused across recompositions; both run for 300
    // ms and grow from the top, so the text unrolls downward under the title.
    val enter = remember {
        expandVertically(
            animationSpec = tween(300),
            expandFrom = Alignment.Top,
        ) + fadeIn(
            animationSpec = tween(300),
            initialAlpha = 0f,
        )
    }
    // Mirrors the enter transition, shrinking toward the top while fading out over the same 300
    // ms.
    val exit = remember {
        shrinkVertically(
            animationSpec = tween(300),
            shrinkTowards = Alignment.Top,
        ) + fadeOut(
            animationSpec = tween(300),
            targetAlpha = 0f,
        )
    }

    // When expanded turns false, the description stays composed until the exit animation ends and
    // is then removed.
    AnimatedVisibility(
        visible = expanded,
        enter = enter,
        exit = exit,
    ) {
        Text(
            text = text.componentText,
            color = AppTheme.color.description,
            modifier = modifier
                .fillMaxWidth()
                .padding(end = 24.dp, top = 8.dp),
            style = AppTheme.typography.body,
        )
    }
}

/**
 * Public so callers can reuse the same look; clip comes before background so the surface colour
 * fills only the rounded shape.
 */
@Composable
fun Modifier.applyDefaultExpandableListModifier(): Modifier =
    clip(shape = AppTheme.shape.medium)
        .background(color = AppTheme.color.surface)

@Composable
private fun Modifier.defaultExpandableListModifier(): Modifier =
    getOrDefault { applyDefaultExpandableListModifier() }

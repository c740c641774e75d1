/*
 * Renders a chat message made of a header line and a wrapping set of option chips. Each option
 * gets a Box of fixed height whose width and content depend on its isSelected flag, holding either
 * SelectedOptionChip or OptionChip. Selection state is not held here: a chip only changes when the
 * caller passes new data with the flag flipped. The colour helpers at the end pick theme colours
 * from the ConfigurationDs.useNewColors switch.
 */
package ru.belnolor.fos.ui.chat.components

import androidx.compose.animation.animateContentSize
import androidx.compose.animation.core.animateDpAsState
import androidx.compose.animation.core.snap
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.ExperimentalLayoutApi
import androidx.compose.foundation.layout.FlowRow
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.layout.wrapContentWidth
import androidx.compose.material.Chip
import androidx.compose.material.ChipDefaults
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.Icon
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.getValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalLayoutDirection
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.unit.Dp
import androidx.compose.ui.unit.LayoutDirection
import androidx.compose.ui.unit.dp

import ru.belnolor.design_system.ConfigurationDs
import ru.belnolor.design_system.compose.theme.AppTheme
import ru.belnolor.fos.R
import ru.belnolor.fos.presentation.chat.SelectableOptionsMessageUiData
import ru.belnolor.fos.ui.chat.ChatAction

/**
 * onOptionClick defaults to null, and then taps on unselected chips do nothing; the caller must
 * rebuild data to show a selection.
 */
@OptIn(ExperimentalLayoutApi::class)
@Composable
fun SelectableOptionsMessage(
    data: SelectableOptionsMessageUiData,
    modifier: Modifier = Modifier,
    onOptionClick: ((ChatAction) -> Unit)? = null
) {
    Column(
        modifier = modifier,
        verticalArrangement = Arrangement.Top,
        horizontalAlignment = Alignment.Start
    ) {
        Text(
            text = data.headerText,
            style = AppTheme.typography.subtitle
        )
        Spacer(
            modifier = Modifier.height(4.dp)
        )
        // Options flow from the right edge
        CompositionLocalProvider(LocalLayoutDirection provides LayoutDirection.Rtl) {
            FlowRow(
                modifier = Modifier.wrapContentWidth(Alignment.Start),
                horizontalArrangement = Arrangement.spacedBy(8.dp),
                verticalArrangement = Arrangement.spacedBy(8.dp),
            ) {
                data.options.forEach { option ->
                    val isSelected = option.isSelected
                    // snap() makes the width jump to its target in one frame, so any easing of the
                    // size comes only from animateContentSize on the Box. Selected options target
                    // a fixed 124.dp and unselected ones target Dp.Infinity.
                    val width by animateDpAsState(
                        targetValue = if (isSelected) 124.dp else Dp.Infinity,
                        animationSpec = snap(),
                        label = "width"
                    )
                    // Height is fixed at 48.dp in both states, so a row in the FlowRow keeps its
                    // height when one of its chips is swapped.
                    Box(
                        modifier = Modifier
                            .height(48.dp)
                            .animateContentSize()
                            .width(width),
                        contentAlignment = Alignment.Center,
                    ) {
                        // A selected option shows only a check mark and sends no action, so it
                        // cannot be picked again from this message.
                        if (isSelected) {
                            SelectedOptionChip(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .fillMaxHeight()
                            )
                        } else {
                            // Each tap builds a new SelectOption from the option id and the
                            // message id. Repeated taps made before data updates send repeated
                            // actions.
                            OptionChip(
                                modifier = Modifier
                                    .fillMaxWidth()
                                    .wrapContentWidth(),
                                option = option,
                                onClick = {
                                    onOptionClick?.invoke(
                                        ChatAction.SelectOption(
                                            optionId = option.id,
                                            messageId = data.messageId
                                        )
                                    )
                                }
                            )
                        }
                    }
                }
            }
        }
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun OptionChip(
    modifier: Modifier,
    option: SelectableOptionsMessageUiData.OptionUiData,
    onClick: () -> Unit
) {
    Chip(
        modifier = modifier,
        onClick = onClick,
        colors = ChipDefaults.chipColors(
            backgroundColor = chipBackgroundColor()
        ),
        shape = AppTheme.shape.small
    ) {
        Text(
            modifier = Modifier
                .align(Alignment.CenterVertically)
                .padding(horizontal = 16.dp),
            text = option.text,
            color = chipTextColor(),
            style = AppTheme.typography.body,
        )
    }
}

@OptIn(ExperimentalMaterialApi::class)
@Composable
private fun SelectedOptionChip(
    modifier: Modifier = Modifier
) {
    // The empty onClick keeps the Material chip look, but tapping it has no effect.
    Chip(
        modifier = modifier,
        onClick = { },
        colors = ChipDefaults.chipColors(
            backgroundColor = selectedChipBackgroundColor()
        ),
        shape = AppTheme.shape.small
    ) {
        Icon(
            modifier = Modifier
                .align(Alignment.CenterVertically),
            painter = painterResource(id = R.drawable.ic_round_check_24),
            contentDescription = null,
            tint = chipTextColor()
        )
    }
}

/**
 * With new colours on, selected and unselected chips share the accent background and differ only
 * in content, a check icon versus text. Otherwise selected chips use accentVariant and unselected
 * chips use surface.
 */
@Composable
private fun selectedChipBackgroundColor(): Color =
    if (ConfigurationDs.useNewColors) {
        AppTheme.color.accent
    } else {
        AppTheme.color.accentVariant
    }

/**
 * Used for both the option text and the check icon tint, so both foregrounds follow the same
 * switch.
 */
@Composable
internal fun chipTextColor(): Color =
    if (ConfigurationDs.useNewColors) AppTheme.color.onAccent else AppTheme.color.onSurface

@Composable
private fun chipBackgroundColor(): Color =
    if (ConfigurationDs.useNewColors) {
        AppTheme.color.accent
    } else {
        AppTheme.color.surface
    }

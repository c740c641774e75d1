package ru.belnolor.design_system.compose.list_expandable

import androidx.compose.foundation.background
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import ru.belnolor.design_system.compose.theme.AppTheme

/** The card an [ExpandableList] sits on: the primary background with the card's corners. */
@Composable
fun Modifier.expandableListDecoration(): Modifier = this
    .clip(AppTheme.shape.card)
    .background(AppTheme.color.backgroundPrimary)

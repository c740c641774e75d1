/*
 * Defines a reusable composable slot that shows the localized chat input placeholder text.
 */
package ru.belnolor.fos.ui.chat.components

import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.res.stringResource
import ru.belnolor.design_system.compose.theme.AppTheme

/**
 * The text takes the theme's placeholder color and body typography rather than values from the
 * caller.
 */
internal val inputContainerPlaceholder: @Composable () -> Unit = {
    val textValue = stringResource(ru.belnolor.resources.R.string.chat_input_placeholder)
    Text(
        text = textValue,
        color = AppTheme.color.placeholder,
        style = AppTheme.typography.body,
    )
}

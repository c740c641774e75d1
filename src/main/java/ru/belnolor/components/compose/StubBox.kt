package ru.belnolor.components.compose

import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.BoxScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import ru.belnolor.design_system.compose.common.getOrDefault
import ru.belnolor.design_system.compose.theme.AppTheme

/**
 * Empty-state container.
 *
 * @param modifier Forwarded through [defaultStubModifier].
 * @param alignment Alignment of [content] inside the box.
 * @param content Optional slot content. When null, the box stays empty.
 */
@Composable
public fun StubBox(
    modifier: Modifier = Modifier,
    alignment: Alignment = Alignment.Center,
    content: (@Composable BoxScope.() -> Unit)? = null,
) {
    // The background is appended after the caller's modifier, so caller padding or size wraps the
    // background.
    Box(
        modifier = modifier.defaultStubModifier(),
        contentAlignment = alignment,
    ) {
        // When content is null, the box still draws the stub background and shape.
        content?.invoke(this)
    }
}

/** Applies the themed stub background (color and shape) to this modifier. */
@Composable
public fun Modifier.defaultStubModifier(): Modifier =
    getOrDefault {
        background(
            color = AppTheme.color.stubBackground,
            shape = AppTheme.shape.stubShape,
        )
    }

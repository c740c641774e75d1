/*
 * Wraps content in MaterialTheme and provides the module's color, typography, round and shape
 * objects through static composition locals. The ModuleTheme object reads color and typography
 * back from those locals. Outside a ModuleTheme call they return the same singletons, because
 * those are also the locals' defaults.
 */
package ru.belnolor.rents_long.ui.theme

import androidx.compose.material3.MaterialTheme
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.staticCompositionLocalOf
import ru.belnolor.design_system.compose.theme.Round

@Composable
fun ModuleTheme(content: @Composable () -> Unit) {
    CompositionLocalProvider(
        colorLocal provides ModuleColor,
        typographyLocal provides ModuleTypography,
        roundLocal provides Round,
        shapeLocal provides ModuleShape,
    ) {
        MaterialTheme(content = content)
    }
}

object ModuleTheme {

    val color: ModuleColor
        @Composable get() = colorLocal.current

    val typography: ModuleTypography
        @Composable get() = typographyLocal.current
}

/**
 * These are static locals, so providing a different value recomposes the whole subtree below the
 * provider rather than only the places that read it.
 */
val colorLocal = staticCompositionLocalOf { ModuleColor }
val typographyLocal = staticCompositionLocalOf { ModuleTypography }
private val roundLocal = staticCompositionLocalOf { Round }
private val shapeLocal = staticCompositionLocalOf { ModuleShape }

/*
 * Converts design-system data into Compose types: color resource parameters, component padding and
 * span-styled text. Color and span mapping read the current context or resources, so each of those
 * mappers must be called during composition. The functions at the end only forward to
 * toComposable.
 */
package ru.belnolor.design_system.compose.mappers

import androidx.annotation.ColorRes
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.AnnotatedString
import androidx.compose.ui.text.SpanStyle
import androidx.compose.ui.text.font.Font
import androidx.compose.ui.text.font.FontFamily
import androidx.compose.ui.unit.sp
import androidx.core.content.ContextCompat
import ru.belnolor.design_system.data.ColorParams
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.data.bottomDp
import ru.belnolor.design_system.data.endDp
import ru.belnolor.design_system.data.startDp
import ru.belnolor.design_system.data.topDp
import ru.belnolor.design_system.data.text.ComponentText
import ru.belnolor.design_system.data.text.TextSpan

// Resolves the receiver as a color resource; if that fails, the raw value is used as a color int.
@Composable
fun @receiver:ColorRes Int.asComposeColor(): Color {
    val color =
        LocalContext.current.run {
            // Any exception thrown by getColor is swallowed, for example when the id is not a
            // resource, and the receiver itself is then returned.
            kotlin.runCatching { ContextCompat.getColor(this, this@asComposeColor) }.getOrDefault(
                this@asComposeColor
            )
        }
    // The resulting int is read as a packed ARGB color.
    return Color(color)
}

fun Modifier.withComponentPadding(padding: ComponentPadding): Modifier {
    // The padding is added after the modifiers already on the receiver. Modifiers earlier in the
    // chain, such as a background, therefore sit outside the padding.
    val padding = this.then(
        Modifier.padding(
            start = padding.startDp,
            top = padding.topDp,
            end = padding.endDp,
            bottom = padding.bottomDp
        )
    )

    return padding
}

@Composable
private fun List<TextSpan>.toComposable(text: String): AnnotatedString {
    // The text is appended before any style is added, so span start and end offsets index into
    // this exact string.
    val builder = AnnotatedString.Builder()
    builder.append(text)
    forEach { textSpan ->

        val spanStyle = when (textSpan) {
            is TextSpan.Color -> {
                SpanStyle(
                    color = colorResource(id = textSpan.colorRes)
                )
            }

            is TextSpan.Font -> {
                SpanStyle(
                    fontFamily = FontFamily(
                        Font(
                            resId = textSpan.fontRes
                        )
                    )
                )
            }

            is TextSpan.Size -> {
                SpanStyle(fontSize = textSpan.size.sp)
            }
        }

        // The end offset is exclusive, so a span with start 0 and end 5 styles the first five
        // characters.
        builder.addStyle(
            style = spanStyle,
            start = textSpan.start,
            end = textSpan.end
        )
    }
    return builder.toAnnotatedString()
}

@Composable
fun ComponentText.toComposable(): AnnotatedString {
    // With no spans, the builder is skipped and a plain, unstyled string is returned.
    return if (spans.isNotEmpty()) spans.toComposable(text = value) else AnnotatedString(
        text = value
    )
}
@Composable
fun ColorParams.toComposable(): ComposeColorParams {
    // Each state is resolved from its own resource here, so the fallback defaults of
    // ComposeColorParams never apply on this path.
    return ComposeColorParams(
        default = defaultColor.asComposeColor(),
        disabled = disabled.asComposeColor(),
        selected = selected.asComposeColor(),
        checked = checked.asComposeColor(),
        pressedDefault = pressedDefault.asComposeColor(),
        pressedSelected = pressedSelected.asComposeColor(),
        loading = loading.asComposeColor(),
    )
}

@Composable
fun ColorParams.toComposableColorParams(): ComposeColorParams = toComposable()

/**
 * Without this JvmName, this function and the extension below would compile to the same JVM
 * signature: a static method taking ComponentText and returning AnnotatedString.
 */
@Composable
@JvmName("toComposableTextOf")
fun toComposableText(text: ComponentText): AnnotatedString = text.toComposable()

@Composable
fun ComponentText.toComposableText(): AnnotatedString = toComposable()

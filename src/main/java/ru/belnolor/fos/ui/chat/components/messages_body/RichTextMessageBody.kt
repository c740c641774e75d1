/*
 * Renders chat message bodies as markdown with the compose-richtext library, using the app theme's
 * text color and a link click handler that the caller supplies. RichTextMessageBody sets the style
 * to bodyMedium and hands off to the private RichTextMarkdown. RichTextMarkdown wraps
 * BasicRichText in the theme provider and a custom URI handler.
 */
package ru.belnolor.fos.ui.chat.components.messages_body

import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.ui.platform.LocalUriHandler
import androidx.compose.ui.platform.UriHandler
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.text.TextStyle
import com.halilibo.richtext.commonmark.Markdown
import com.halilibo.richtext.ui.BasicRichText
import com.halilibo.richtext.ui.RichTextThemeProvider
import ru.belnolor.design_system.compose.theme.AppTheme

/** Renders markdown with the given text style and content color. */
@Composable
private fun RichTextMarkdown(
    markdown: String,
    modifier: Modifier = Modifier,
    style: TextStyle = AppTheme.typography.bodyLarge,
    color: Color = AppTheme.color.text,
    onLinkClick: (url: String) -> Unit = {},
) {
    RichTextThemeProvider(
        textStyleProvider = { style },
        contentColorProvider = { color },
    ) {
        // Overrides the ambient UriHandler for the rendered markdown so that openUri calls go to
        // onLinkClick; with the default empty lambda, a link click does nothing.
        CompositionLocalProvider(LocalUriHandler provides object : UriHandler {
            override fun openUri(uri: String) = onLinkClick(uri)
        }) {BasicRichText(
            modifier = modifier,
        ) {Markdown(markdown)}
        }
    }
}

/** Chat message body rendered as markdown. */
@Composable
fun RichTextMessageBody(
    markdown: String,
    modifier: Modifier = Modifier,
    onLinkClick: (url: String) -> Unit = {},
) {
    RichTextMarkdown(
        markdown = markdown,
        modifier = modifier,
        style = AppTheme.typography.bodyMedium,
        color = AppTheme.color.text,
        onLinkClick = onLinkClick,
    )
}

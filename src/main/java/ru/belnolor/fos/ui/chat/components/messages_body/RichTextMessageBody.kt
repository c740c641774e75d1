package ru.belnolor.fos.ui.chat.components.messages_body

import androidx.compose.runtime.Composable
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
    // The theme provider takes style and color as lambdas, so whatever values the caller passes
    // become the base for all markdown text inside.
    RichTextThemeProvider(
        textStyle = { style },
        contentColor = { color },
    ) {BasicRichText(
            modifier = modifier,
            linkClickHandler = onLinkClick,
        ) {Markdown(markdown)}
    }
}

/** Chat message body rendered as markdown. */
@Composable
fun RichTextMessageBody(
    markdown: String,
    modifier: Modifier = Modifier,
    onLinkClick: (url: String) -> Unit = {},
) {
    // Uses bodyMedium instead of the bodyLarge default, matching TextMessageBody so plain and
    // markdown messages share one text size.
    RichTextMarkdown(
        markdown = markdown,
        modifier = modifier,
        style = AppTheme.typography.bodyMedium,
        color = AppTheme.color.text,
        onLinkClick = onLinkClick,
    )
}

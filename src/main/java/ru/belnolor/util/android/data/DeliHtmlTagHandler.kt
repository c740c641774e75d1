package ru.belnolor.util.android.data

import android.text.Html

/**
 * The tag handler given to Html.fromHtml for the app's texts: tags that Html does not know are
 * dropped and their text is kept as it is.
 */
object DeliHtmlTagHandler {
    val tagHandler: Html.TagHandler = Html.TagHandler { _, _, _, _ -> }
}

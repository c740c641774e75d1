package ru.belnolor.components.plugins

import android.content.Context
import android.content.Intent
import java.io.File
import ru.belnolor.util.android.extensions.FileHelper
import ru.belnolor.util.android.plugins.ScreenPlugin

/**
 * Shares text through the system share sheet of the screen's context.
 */
class ShareScreenPlugin(
    private val contextProvider: () -> Context?,
) : ScreenPlugin {

    /**
     * Does nothing while the screen has no context.
     */
    fun share(text: String) {
        val context = contextProvider() ?: return
        val intent = Intent(Intent.ACTION_SEND)
            .setType("text/plain")
            .putExtra(Intent.EXTRA_TEXT, text)
        context.startActivity(Intent.createChooser(intent, null))
    }

    /**
     * Opens the file through the app's file provider; a failure goes to onError.
     */
    fun share(file: File, onError: (Throwable) -> Unit) {
        val context = contextProvider() ?: return
        runCatching { FileHelper.shareFile(context, file) }.onFailure(onError)
    }
}

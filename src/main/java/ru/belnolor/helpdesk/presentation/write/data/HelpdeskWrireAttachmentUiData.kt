package ru.belnolor.helpdesk.presentation.write.data

import java.io.File
import ru.belnolor.util.android.utils.recycler.UiData

/** A photo attached to the ticket. */
data class HelpdeskWrireAttachmentUiData(
    val fileName: String,
    val file: File,
) : UiData {
    override val itemId: Any get() = file.path
}

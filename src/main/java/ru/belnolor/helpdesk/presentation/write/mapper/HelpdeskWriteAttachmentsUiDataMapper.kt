/*
 * Turns picked files into recycler rows, with one attachment row per file and a fixed-size spacer
 * only between neighbours, never before the first or after the last file.
 */
package ru.belnolor.helpdesk.presentation.write.mapper

import java.io.File
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.helpdesk.R
import ru.belnolor.helpdesk.presentation.write.data.HelpdeskWrireAttachmentUiData
import ru.belnolor.util.android.extensions.addLazy
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

class HelpdeskWriteAttachmentsUiDataMapper(private val resourceManager: ResourceManager) {

    /**
     * The dimension is resolved to pixels once, on first use, and reused for every spacer.
     */
    private val getSpaceSize by lazy { resourceManager.getDimensionPixelSize(R.dimen.a) }

    fun mapAttachments(attachments: List<File>): List<UiData> = buildMutableList {
        // Example: three files give file, space, file, space, file, which is five rows; an empty
        // list gives no rows at all.
        attachments.forEachIndexed { index, file ->
            if (index != 0) addLazy { createSpaceUiData() }
            addLazy { createAttachmentUiData(file) }
        }
    }

    private fun createSpaceUiData(): UiData = SpaceUiData(space = getSpaceSize)

    private fun createAttachmentUiData(file: File): UiData =
        HelpdeskWrireAttachmentUiData(fileName = file.name, file = file)

}

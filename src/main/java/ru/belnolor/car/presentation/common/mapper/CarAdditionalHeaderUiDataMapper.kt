/*
 * Maps header additional data and its copy state into the header's additional block in one call to
 * map, with no state of its own. The copy state only changes the subtitle and the action icon.
 * Whether a copy action exists at all depends only on the text to copy being non-empty.
 */
package ru.belnolor.car.presentation.common.mapper

import ru.belnolor.car.R
import ru.belnolor.car.domain.entity.CopyAction
import ru.belnolor.car.presentation.common.data.CarHeaderUiData
import ru.belnolor.common.domain.entity.header.HeaderAdditionalData
import ru.belnolor.common.domain.entity.header.HeaderAdditionalState
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.design_system.components.label.LabelData
import ru.belnolor.design_system.components.label.LabelStyle
import ru.belnolor.design_system.components.label.delegate.LabelUiData
import ru.belnolor.design_system.components.label_group.LabelGroupData
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.utils.recycler.ClickData

/**
 * The additional block of a car header: title, subtitle, icon and labels, plus a copy action while
 * there is text to copy. After a copy ([HeaderAdditionalState.COPIED]) the action shows a check
 * and the subtitle tells the copy succeeded.
 */
class CarAdditionalHeaderUiDataMapper {

    fun map(
        additionalData: HeaderAdditionalData,
        additionalState: HeaderAdditionalState,
    ): CarHeaderUiData.Additional {
        // Only COPIED counts here; every other state shows the plain subtitle and the copy icon.
        val copied = additionalState == HeaderAdditionalState.COPIED
        val canCopy = additionalData.textToCopy.isNotEmpty()
        return CarHeaderUiData.Additional(
            title = additionalData.title.toCharSequenceString(),
            subTitle = (if (copied && additionalData.copySuccessText.isNotEmpty()) {
                // The success text replaces the subtitle only when it is non-empty, so a copied
                // header with an empty success text keeps its subtitle.
                additionalData.copySuccessText
            } else {
                additionalData.subTitle
            }).toCharSequenceString(),
            labelGroupData = additionalData.labels.takeIf { it.isNotEmpty() }?.let { labels ->
                LabelGroupData(
                    uiItems = labels.mapIndexed { index, label ->
                        LabelUiData(
                            id = "${label.title}_$index",
                            labelData = LabelData(style = LabelStyle.BlueGrey, title = label.title.toComponentText()),
                        )
                    }
                )
            },
            icon = additionalData.iconUrl.takeIf { it.isNotEmpty() }?.let { Icon.Url(it, width = 0, height = 0) },
            actionIcon = if (canCopy) {
                // Once copied, the check replaces the copy icon, but the click data below is still
                // set, so a tap copies again.
                Icon.Drawable(if (copied) R.drawable.ic_check else R.drawable.ic_copy, width = 0, height = 0)
            } else {
                // With no text to copy, both the icon and the click data are null, so the block
                // has no action.
                null
            },
            actionData = if (canCopy) ClickData(payload = CopyAction(additionalData.textToCopy)) else null,
        )
    }
}

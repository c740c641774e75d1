/*
 * Builds two pieces of UI data: a toast notification drawn from one string resource and one
 * drawable, and list block changes produced by handing the blocks to the shared component state
 * mapper. Beyond its two injected collaborators the class keeps no state, so each call stands on
 * its own.
 */
package ru.belnolor.wallet.presentation.bonus.old.mapper

import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.components.presentation.mapper.delikit_optimized.ComponentStateUiMapper
import ru.belnolor.components.presentation.mapper.delikit_optimized.list_item.ListUiBlockChanges
import ru.belnolor.design_system.components.toast_notification.ToastNotificationData
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.wallet.R

@Deprecated("")
class OldWalletBonusUiDataMapper(
    private val resourceManager: ResourceManager,
    private val componentStateUiMapper: ComponentStateUiMapper
) {

    fun createToastUiData() : ToastNotificationUiData {

        // The resource id turned into text serves as the toast's identifier, while the same id
        // resolved by the resource manager supplies the shown text, so both stay tied to one
        // resource.
        return ToastNotificationUiData(
            R.string.d.toString(),
            ToastNotificationData(
                icon = ComponentIcon.Image.Drawable(R.drawable.a),
                primaryText = resourceManager.getString(R.string.d).toComponentText()
            )
        )
    }

    /**
     * Blocks and action id pass through unchanged; any conversion into list changes happens inside
     * ComponentStateUiMapper.
     */
    fun mapBlockChanges(uiBlocks: List<UiBlock>, actionId: String): ListUiBlockChanges {
        return componentStateUiMapper.mapUiBlocks(uiBlocks, actionId)
    }
}

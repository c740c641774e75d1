/*
 * Shows a modal bottom sheet listing attachment sources and reports the user's choice to the
 * caller through onAction. The composable builds a titled header and passes deliSheetCompose a
 * content builder. addMenuItems fills the sheet's lazy list with a file-and-photo block, a spacer
 * and a camera block, in that order. The two blocks deliver their clicks differently, but both end
 * up as ChatAction.SourceSelected. Back navigation sends ChatAction.CloseMenu.
 */
package ru.belnolor.fos.ui.chat.components.menu

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material3.SheetState
import androidx.compose.material3.rememberModalBottomSheetState
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.design_system.compose.bottom_sheet.deliSheetCompose
import ru.belnolor.design_system.compose.common.CommonUiActions
import ru.belnolor.design_system.compose.common.clickActionHandler
import ru.belnolor.design_system.compose.list_item.ListItemBlock
import ru.belnolor.design_system.compose.list_item.ListItemComposeUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.fos.presentation.chat.SourceMenuItem
import ru.belnolor.fos.ui.chat.ChatAction
import ru.belnolor.resources.R
import ru.belnolor.util.android.utils.recycler.ClickData

@Composable
fun AttachmentSourceSelectMenu(
    modifier: Modifier = Modifier,
    state: SheetState = rememberModalBottomSheetState(),
    onAction: (ChatAction) -> Unit
) {
    val title = stringResource(R.string.attachment_source_menu_title)
    // remember has no keys, so the header is built once from the title read on first composition
    // and then reused on every recomposition.
    val headerData = remember {
        BottomSheetHeaderData(
            title = BottomSheetHeaderText.Value(text = title.toComponentText())
        )
    }

    // The 20 dp bottom padding is added after whatever the caller's modifier already holds, so the
    // caller cannot drop it.
    deliSheetCompose(
        sheetState = state,
        header = headerData,
        modifier = modifier.padding(bottom = 20.dp),
        onBackClick = { closeMenu(onAction) },
        addContentItems = { addMenuItems(onAction, it) }
    )
}

/**
 * Called by deliSheetCompose with the sheet's LazyListScope, and adds three items whose order sets
 * the on-screen layout. stringResource is read inside each item lambda because those lambdas are
 * composable content.
 */
private fun addMenuItems(
    onAction: (ChatAction) -> Unit,
    scope: LazyListScope
) {
    scope.item {
        ListItemBlock(
            items = listOf(
                ListItemComposeUiData(
                    iconStart = ComponentIcon.Image.Drawable(R.drawable.ic_file),
                    leftConfiguration = ListItemComposeUiData.LeftConfiguration(
                        title = stringResource(R.string.attachment_source_file)
                    ),
                    uiAction = CommonUiActions.Click(ClickData(payload = SourceMenuItem.FILE))
                ),
                ListItemComposeUiData(
                    iconStart = ComponentIcon.Image.Drawable(R.drawable.ic_photo),
                    leftConfiguration = ListItemComposeUiData.LeftConfiguration(
                        title = stringResource(R.string.attachment_source_photo),
                        subtitle = ListItemComposeUiData.LeftConfiguration.Subtitle(
                            text = stringResource(R.string.attachment_source_photo_description)
                        )
                    ),
                    uiAction = CommonUiActions.Click(ClickData(payload = SourceMenuItem.PHOTO))
                )
            ),
            modifier = Modifier.padding(horizontal = 20.dp),
            // The click payload carries the selected source
            actionHandler = clickActionHandler<Any> {
                // Both rows in this block put a SourceMenuItem in their ClickData payload, so for
                // them this cast matches what was stored.
                onAction(ChatAction.SourceSelected(it as SourceMenuItem))
            }
        )
    }

    // This spacer separates the file-and-photo block from the camera block.
    scope.item { Spacer(modifier = Modifier.size(20.dp)) }

    scope.item {
        // The camera row stores a finished ChatAction as its uiAction rather than a ClickData
        // payload, so its handler only casts the action and forwards it.
        ListItemBlock(
            items = listOf(
                ListItemComposeUiData(
                    iconStart = ComponentIcon.Image.Drawable(R.drawable.ic_camera),
                    leftConfiguration = ListItemComposeUiData.LeftConfiguration(
                        title = stringResource(R.string.attachment_source_camera)
                    ),
                    uiAction = ChatAction.SourceSelected(SourceMenuItem.CAMERA)
                )
            ),
            modifier = Modifier.padding(horizontal = 20.dp),
            actionHandler = { onAction(it as ChatAction) }
        )
    }
}

/**
 * Used as the sheet's onBackClick, and its only effect is to emit CloseMenu.
 */
private fun closeMenu(
    onAction: (ChatAction) -> Unit
) {
    onAction(ChatAction.CloseMenu)
}

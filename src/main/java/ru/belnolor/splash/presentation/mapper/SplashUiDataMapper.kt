package ru.belnolor.splash.presentation.mapper

import ru.belnolor.components.data.TextStyle
import ru.belnolor.components.data.ui.DeliKitActionUiData
import ru.belnolor.components.data.ui.DelikitActionMintUiData
import ru.belnolor.components.data.ui.TextUiData
import ru.belnolor.settings.domain.entity.UpdateAppDialog
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData

/**
 * Builds the required-update dialog: the server's text, then the button that opens the store. The
 * button keeps the dialog open, because the app can't be used until it is updated.
 */
class SplashUiDataMapper {

    fun toUiItems(updateAppDialog: UpdateAppDialog): List<UiData> = buildMutableList {
        addItem {
            TextUiData(
                text = updateAppDialog.text.toCharSequenceString(),
                style = TextStyle.createMedium()
            )
        }
        addItem {
            DelikitActionMintUiData(
                DeliKitActionUiData(
                    id = ACCEPT,
                    title = updateAppDialog.okButtonText,
                    clickData = ClickData(ACCEPT, shouldDismiss = false)
                )
            )
        }
    }

    private companion object {
        const val ACCEPT = "accept"
    }
}

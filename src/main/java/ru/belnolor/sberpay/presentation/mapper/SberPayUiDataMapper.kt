/*
 * Turns a payment failure into a cancelable error dialog description. mapError picks a subtitle
 * string by exception type, and buildErrorDialog pairs the shared error title with that subtitle
 * in a toolbar. buildButtons then supplies one cancel button whose click dismisses the dialog. All
 * text comes from the injected ResourceManager, and the mapper keeps no other state.
 */
package ru.belnolor.sberpay.presentation.mapper

import androidx.annotation.StringRes
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.error.UiError
import ru.belnolor.design_system.components.secondary_button_main.SecondaryButtonMainData
import ru.belnolor.design_system.components.secondary_button_main.delegate.SecondaryButtonMainUiData
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.sberpay.R
import ru.belnolor.sberpay.domain.entity.SberPaymentNoInternetException
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

class SberPayUiDataMapper(
    private val resourceManager: ResourceManager
) {

    fun mapError(error: Throwable): UiError {
        // A no-internet exception gets its own subtitle; every other throwable, including any
        // other subclass, falls back to the generic error subtitle.
        val subTitleResId = when (error) {
            is SberPaymentNoInternetException -> R.string.sberpay_no_internet_subtitle
            else -> R.string.sberpay_error_subtitle
        }
        // The first argument is left empty, and only the dialog is filled.
        return UiError(
            emptyList(),
            isCancelable = true,
            dialog = buildErrorDialog(subTitleResId)
        )
    }

    private fun buildErrorDialog(@StringRes subtitleResId: Int): TitledDialogUiData {
        val toolbar = ToolbarUiData(
            title = resourceManager.getString(R.string.sberpay_error_title).toCharSequenceString(),
            subTitle = resourceManager.getString(subtitleResId).toCharSequenceString(),
        )
        return TitledDialogUiData(
            toolbar,
            divider = false,
            items = buildButtons(),
        )
    }

    private fun buildButtons(): List<UiData> {
        return buildMutableList {
            // The list holds exactly one item, the cancel button.
            addItem { createCancelButton() }
        }
    }

    private fun createCancelButton(): UiData {
        // The widget, the button and its click data all share the id "cancel", so a click handler
        // receiving the click id sees "cancel". The fragment forwards this id to the command's
        // click action. shouldDismiss is set so the click also closes the dialog.
        return ActionButtonWidgetUiData(
            id = "cancel",
            buttonData = SecondaryButtonMainUiData(
                id = "cancel",
                content = SecondaryButtonMainData.Content(
                    title = resourceManager.getString(R.string.sberpay_cancel).toComponentText()
                ),
                padding = ComponentPadding.defaultPadding(),
                onClickAction = ClickData(id = "cancel", shouldDismiss = true)
            ),
            sidePadding = Spaces.sidePadding
        )
    }
}

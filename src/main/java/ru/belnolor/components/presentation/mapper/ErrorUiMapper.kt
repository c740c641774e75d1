/*
 * Maps throwables into UiError models for screens. mapError first replaces the error with its
 * cause when that cause is an ApplicationDataException, then buildUiError picks one form by
 * testing conditions in a fixed order: a modular dialog, a no-internet or bad-connection dialog,
 * inline reason items, inline SSL text, a VPN dialog, or a default dialog. Dialog forms carry an
 * empty genericItems list and put their content in the dialog, most of it built by
 * ModularErrorDialogMapper from a ModularError. Inline forms return item lists followed by retry
 * and cancel buttons whose click ids the screen reacts to.
 */
package ru.belnolor.components.presentation.mapper

import javax.net.ssl.SSLHandshakeException
import javax.net.ssl.SSLPeerUnverifiedException
import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.common.domain.entity.ModularError
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlockStyle
import ru.belnolor.common.domain.entity.error.ErrorReason
import ru.belnolor.common.domain.exceptions.ApplicationDataException
import ru.belnolor.common.domain.exceptions.DataFetchingException
import ru.belnolor.common.domain.exceptions.ModularErrorException
import ru.belnolor.common.domain.exceptions.NotificationErrorException
import ru.belnolor.common.domain.exceptions.ReasonedDataFetchingException
import ru.belnolor.common.domain.exceptions.VpnErrorException
import ru.belnolor.components.R
import ru.belnolor.components.data.TextStyle
import ru.belnolor.components.data.ui.DeliKitActionUiData
import ru.belnolor.components.data.ui.DelikitActionMintLegacyUiData
import ru.belnolor.components.data.ui.DelikitActionSmokyLegacyUiData
import ru.belnolor.components.data.ui.TextUiData
import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.data.ui.action_button.ActionButtonUiData
import ru.belnolor.components.data.ui.list_item.BaseListItemUiData
import ru.belnolor.components.data.ui.list_item.ListIcon
import ru.belnolor.components.data.ui.list_item.ListSection
import ru.belnolor.components.data.ui.list_item.ListText
import ru.belnolor.components.data.ui.list_item.OldListItemUiData
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.error.UiError
import ru.belnolor.components.view.base.DialogData
import ru.belnolor.components.view.base.Sizes
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.deli_ui_kit.action.DeliActionState
import ru.belnolor.deli_ui_kit.base.Icon
import ru.belnolor.deli_ui_kit.button.ActionButtonStyleProvider
import ru.belnolor.deli_ui_kit.list_item.ListItemSection
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.util.android.data.CharSequenceString
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.InternetConnection
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.isBadConnection

/**
 * internetConnection is read each time an error is mapped, so the same throwable can map to a
 * different UI depending on connectivity at that moment.
 */
class ErrorUiMapper(
    private val internetConnection: InternetConnection,
    private val resourceManager: ResourceManager,
    private val modularErrorDialogMapper: ModularErrorDialogMapper,
    private val actionButtonStyleProvider: ActionButtonStyleProvider,
    private val toastNotificationUiMapper: ToastNotificationUiMapper
) {

    /**
     * Selects only the title and subtitle texts of buildNoConnectionDialog. Both values get the
     * same item list.
     */
    enum class NoConnectionType {
        NO_INTERNET,
        BAD_CONNECTION,
    }

    /**
     * Переводит [error] в [UiError], того что ожидается на экране
     *
     * Если причина ошибки - [ApplicationDataException], отображается она.
     */
    fun mapError(
        error: Throwable,
        isRetryable: Boolean = true,
        isCancelable: Boolean = false,
        forStyle: DialogStyle = DialogStyle.Modal
    ): UiError =
        buildUiError(
            error = error.cause?.takeIf { it is ApplicationDataException } ?: error,
            isCancelable = isCancelable,
            isRetryable = isRetryable,
            forStyle = forStyle
        )

    /**
     * Both vals are assigned in every branch of the when. That is required before they are read
     * below, so any new enum value must set both.
     */
    fun buildNoConnectionDialog(type: NoConnectionType): TitledDialogUiData {
        val title: CharSequenceString
        val subtitle: CharSequenceString

        when (type) {
            NoConnectionType.NO_INTERNET -> {
                title = resourceManager.getString(R.string.no_internet_title).toCharSequenceString()
                // Only the no-internet subtitle is trimmed, which drops leading and trailing
                // whitespace from that resource string.
                subtitle = resourceManager.getString(R.string.no_internet_subtitle).trim().toCharSequenceString()
            }

            NoConnectionType.BAD_CONNECTION -> {
                title = resourceManager.getString(R.string.bad_connection_title).toCharSequenceString()
                subtitle = resourceManager.getString(R.string.bad_connection_subtitle).toCharSequenceString()
            }
        }

        // The item list does not depend on type: a manual close row, a call us row, a space, a
        // retry button and a final space.
        return TitledDialogUiData(
            toolbar = ToolbarUiData(title = title, subTitle = subtitle),
            false,
            items = buildMutableList { fillNoConnectionItems() }
        )
    }

    fun toModularDialog(error: ModularError): TitledDialogUiData {
        return modularErrorDialogMapper.toDialogData(error)
    }

    /**
     * Wraps a finished dialog with no inline items. The caller's isCancelable is passed through
     * unchanged.
     */
    fun wrapInUiError(uiData: TitledDialogUiData, isCancelable: Boolean): UiError {
        return UiError(
            genericItems = emptyList(),
            isCancelable = isCancelable,
            dialog = uiData
        )
    }

    /**
     * Maps only the notification carried by the exception into a toast model.
     */
    fun createToast(error: NotificationErrorException): ToastNotificationUiData {
        return toastNotificationUiMapper.map(error.notification)
    }

    /**
     * The first matching branch wins, so order matters. A ModularErrorException shows its own
     * dialog even when offline. Any other error, including an SSL or reasoned one, becomes the
     * no-internet dialog while the device is disconnected.
     */
    private fun buildUiError(
        error: Throwable,
        isCancelable: Boolean,
        isRetryable: Boolean,
        forStyle: DialogStyle,
    ): UiError =
        when {
            error is ModularErrorException -> wrapInUiError(
                toModularDialog(error.modularError),
                isCancelable
            )

            !internetConnection.isConnected -> wrapInUiError(
                buildNoConnectionDialog(NoConnectionType.NO_INTERNET),
                isCancelable
            )

            // This runs only when connected. isBadConnection is tested on the possibly unwrapped
            // error passed in.
            error.isBadConnection() -> wrapInUiError(
                buildNoConnectionDialog(NoConnectionType.BAD_CONNECTION),
                isCancelable
            )

            // The reason text comes first and the action buttons follow. This form is always
            // non-cancelable, whatever the caller asked for.
            error is ReasonedDataFetchingException -> UiError(
                genericItems = createReasonItems(error) + createActionItems(isRetryable, forStyle),
                isCancelable = false
            )

            // SSL failures never offer retry: passing false leaves only the cancel button and the
            // style's trailing space.
            error is SSLPeerUnverifiedException || error is SSLHandshakeException -> UiError(
                genericItems = createGenericErrorItems() + createActionItems(false, forStyle),
                isCancelable = false
            )

            // Both remaining dialog forms are always cancelable and ignore the caller's
            // isCancelable. isRetryable only decides whether a retry action exists.
            error is VpnErrorException -> UiError(
                genericItems = emptyList(),
                isCancelable = true,
                dialog = createVpnModularError(error, isRetryable).let(::toModularDialog)
            )

            else -> UiError(
                genericItems = emptyList(),
                isCancelable = true,
                dialog = createDefaultModularError(error, isRetryable).let(::toModularDialog)
            )
        }

    /**
     * The ModularError id is the error's toString(). The title resource has its first character
     * uppercased, so a string starting with "e" starts with "E".
     */
    private fun createVpnModularError(error: Throwable, isRetryable: Boolean): ModularError {
        return ModularError(
            id = error.toString(),
            title = HeaderUiBlock(
                title = resourceManager.getString(R.string.error_title).replaceFirstChar(Char::uppercaseChar),
                subTitle = resourceManager.getString(R.string.vpn_error_subtitle)
            ),
            content = emptyList(),
            actions = if (isRetryable) {
                // A single retry action with UiBlockAction.Ok("retry"). When retry is not allowed,
                // the actions list is empty.
                listOf(
                    ActionButtonUiBlock(
                        id = "retry",
                        title = resourceManager.getString(R.string.error_retry),
                        style = ActionButtonUiBlockStyle.DAY_PRIMARY,
                        action = UiBlockAction.Ok("retry")
                    )
                )
            } else emptyList()
        )
    }

    /**
     * Same shape as the VPN error, except for the subtitle source.
     */
    private fun createDefaultModularError(error: Throwable, isRetryable: Boolean): ModularError {
        return ModularError(
            id = error.toString(),
            title = HeaderUiBlock(
                title = resourceManager.getString(R.string.error_title).replaceFirstChar(Char::uppercaseChar),
                subTitle = (error as? DataFetchingException)?.errorText
                    ?.takeUnless(String::isBlank)
                    ?: resourceManager.getString(R.string.error_default_subtitle)
            ),
            content = emptyList(),
            actions = if (isRetryable) {
                listOf(
                    ActionButtonUiBlock(
                        id = "retry",
                        title = resourceManager.getString(R.string.error_retry),
                        style = ActionButtonUiBlockStyle.DAY_PRIMARY,
                        action = UiBlockAction.Ok("retry")
                    )
                )
            } else emptyList()
        )
    }

    /**
     * The inline SSL block: a default space, large SSL error text, then a space20.
     */
    private fun createGenericErrorItems(): List<UiData> = buildMutableList {
        fillGenericErrorItems()
    }

    private fun MutableList<UiData>.fillGenericErrorItems() {
        addItem { createLeadingDivider() }

        addItem { createTitleText() }

        addItem { createTitleSpace() }
    }

    private fun createLeadingDivider(): UiData {
        return DialogData.createDefaultSpace()
    }

    private fun createTitleText(): UiData {
        return TextUiData(
            text = resourceManager.getString(R.string.ssl_error_text)
                .toCharSequenceString(),
            style = TextStyle.createLarge()
        )
    }

    private fun createTitleSpace(): UiData {
        return SpaceUiData(
            size = Spaces.space20
        )
    }

    private fun createReasonItems(error: ReasonedDataFetchingException): List<UiData> =
        buildMutableList {
            fillReasonItems(error)
        }

    /**
     * Представление ошибки в виде [TextUiData]
     */
    private fun MutableList<UiData>.fillReasonItems(error: ReasonedDataFetchingException) {
        addItem { createReasonDivider() }

        addItem { createReasonTitleText(error) }

        addItem { createReasonTitleSpace() }

        // The index becomes the item id, so reason texts get distinct ids "0", "1" and so on.
        error.reason.items.forEachIndexed { index, reason ->
            addItem { createReasonItemText(index, reason) }
            addItem { createReasonItemSpace() }
        }

        // The message text is a fallback used only when the reason lists no items, so both are
        // never shown together.
        if (error.reason.items.isEmpty()) {
            addItem { createReasonMessageText(error) }
            addItem { createReasonEndSpace() }
        }
    }

    private fun createReasonDivider(): UiData {
        return DialogData.createDefaultSpace()
    }

    private fun createReasonTitleText(error: ReasonedDataFetchingException): UiData {
        return TextUiData(
            text = error.reason.title
                .lowercase()
                .toCharSequenceString(),
            style = TextStyle.createMedium()
        )
    }

    private fun createReasonTitleSpace(): UiData {
        return SpaceUiData(size = Spaces.space20)
    }

    /**
     * Reason names are shown uppercased in the small style. For the third item the id is "2".
     */
    private fun createReasonItemText(index: Int, item: ErrorReason.ReasonItem): UiData {
        return TextUiData(
            id = index.toString(),
            text = item.name
                .uppercase()
                .toCharSequenceString(),
            style = TextStyle.createSmall()
        )
    }

    private fun createReasonItemSpace(): UiData {
        return SpaceUiData(size = Spaces.space15)
    }

    private fun createReasonMessageText(error: ReasonedDataFetchingException): UiData {
        return TextUiData(
            text = error.errorText.uppercase().toCharSequenceString(),
            style = TextStyle.createSmall()
        )
    }

    private fun createReasonEndSpace(): UiData {
        return SpaceUiData(size = Spaces.space20)
    }

    private fun createActionItems(isRetryable: Boolean, forStyle: DialogStyle): List<UiData> =
        buildMutableList {
            fillActionItems(isRetryable, forStyle)
        }

    /**
     * Retry and its space10 are added only when retryable, and cancel is always added. The
     * trailing space depends on style: Modal adds space10, Sheet adds space20 and Titled adds
     * nothing. So a retryable Modal gives retry, space10, cancel, space10.
     */
    private fun MutableList<UiData>.fillActionItems(
        isRetryable: Boolean,
        forStyle: DialogStyle
    ) {

        if (isRetryable) {
            addItem { createRetryButton() }
            addItem { createRetrySpace() }
        }

        addItem { createCancelButton() }

        when (forStyle) {
            is DialogStyle.Modal -> addItem { createModalSpace() }
            is DialogStyle.Sheet -> addItem { createSheetSpace() }
            is DialogStyle.Titled -> Unit
        }
    }

    /**
     * The click id matches the item id "retry", and the button dismisses the dialog on tap.
     */
    private fun createRetryButton(): UiData {
        return DelikitActionMintLegacyUiData(
            deliAction = DeliKitActionUiData(
                id = "retry",
                title = resourceManager.getString(R.string.error_retry),
                state = DeliActionState.Sausage,
                clickData = ClickData(
                    id = "retry",
                    shouldDismiss = true
                )
            )
        )
    }

    private fun createRetrySpace(): UiData {
        return SpaceUiData(
            size = Spaces.space10
        )
    }

    /**
     * Both cancel ids are "cancel", and the button dismisses the dialog on tap.
     */
    private fun createCancelButton(): UiData {
        return DelikitActionSmokyLegacyUiData(
            deliAction = DeliKitActionUiData(
                id = "cancel",
                title = resourceManager.getString(R.string.error_cancel),
                state = DeliActionState.Sausage,
                clickData = ClickData(
                    id = "cancel",
                    shouldDismiss = true
                )
            )
        )
    }

    private fun createModalSpace(): UiData {
        return SpaceUiData(
            size = Spaces.space10
        )
    }

    private fun createSheetSpace(): UiData {
        return SpaceUiData(
            size = Spaces.space20
        )
    }

    /**
     * The two rows use the Top and Bottom list sections, so they render as one grouped block above
     * the retry button.
     */
    private fun MutableList<UiData>.fillNoConnectionItems() {
        addItem { createManualCloseItem() }

        addItem { createCallUsItem() }

        addItem { createCallUsSpace() }

        addItem { createRetryActionButton() }

        addItem { createFinalSpace() }
    }

    /**
     * shouldDismiss is false for this row and the call us row, so tapping them leaves the dialog
     * open.
     */
    private fun createManualCloseItem(): UiData {
        return OldListItemUiData(
            id = "manual_close",
            clickData = ClickData(
                id = "manual_close",
                shouldDismiss = false
            ),
            baseData = BaseListItemUiData(
                title = ListText(
                    text = resourceManager.getString(R.string.error_manual_close).toCharSequenceString()
                ),
                section = ListSection(
                    section = ListItemSection.Top()
                ),
                paddingVertical = Spaces.space20
            ),
            param = OldListItemUiData.ListParam(
                icon = ListIcon(
                    icon = Icon.Drawable(
                        resId = R.drawable.ic_error_list_item,
                        width = Sizes.dp16,
                        height = Sizes.dp16
                    )
                )
            )
        )
    }

    private fun createCallUsItem(): UiData {
        return OldListItemUiData(
            id = "call_us",
            clickData = ClickData(
                id = "call_us",
                shouldDismiss = false
            ),
            baseData = BaseListItemUiData(
                title = ListText(
                    text = resourceManager.getString(R.string.error_call_us).toCharSequenceString()
                ),
                section = ListSection(
                    section = ListItemSection.Bottom()
                ),
                paddingVertical = Spaces.space20
            ),
            param = OldListItemUiData.ListParam(
                icon = ListIcon(
                    icon = Icon.Drawable(
                        resId = R.drawable.ic_error_list_item,
                        width = Sizes.dp16,
                        height = Sizes.dp16
                    )
                )
            )
        )
    }

    private fun createCallUsSpace(): UiData {
        return SpaceUiData(size = Spaces.space20)
    }

    /**
     * This retry button uses ActionButtonUiData with the default provider style, unlike the legacy
     * mint retry button used in inline errors. It dismisses the dialog on tap.
     */
    private fun createRetryActionButton(): UiData {
        return ActionButtonUiData(
            id = "retry",
            title = resourceManager.getString(R.string.no_connection_retry).toCharSequenceString(),
            style = actionButtonStyleProvider.defaultStyle(),
            clickData = ClickData(
                id = "retry",
                shouldDismiss = true
            )
        )
    }

    private fun createFinalSpace(): UiData {
        return SpaceUiData(
            size = Spaces.space20
        )
    }
}

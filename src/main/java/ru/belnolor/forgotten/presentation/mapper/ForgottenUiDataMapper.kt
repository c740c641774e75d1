/*
 * Builds the main form's recycler items, plus the header, toasts and send button shown around
 * them. createItems assembles an ordered list from the loaded ForgottenData (tabs, title, comment
 * limit), the user's ForgottenCollectedData (comment, attached files) and the current text input
 * payload. The public ids inputId, sendButtonId and attachmentDeleteId are the ids placed in the
 * items' ClickData, so the caller can tell which item raised an event. The delete ClickData also
 * carries the File being removed. createSendButton sits outside the item list and depends only on
 * the collected data and a sending flag.
 */
package ru.belnolor.forgotten.presentation.mapper

import java.io.File
import ru.belnolor.components.data.ui.ActionButtonWidgetUiData
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderData
import ru.belnolor.design_system.components.bottom_sheet_header.data.BottomSheetHeaderText
import ru.belnolor.design_system.components.photo_preview.PhotoPreviewData
import ru.belnolor.design_system.components.photo_preview.PhotoPreviewStyle
import ru.belnolor.design_system.components.photo_preview.delegate.PhotoPreviewUiData
import ru.belnolor.design_system.components.photo_preview_group.PhotoPreviewGroupData
import ru.belnolor.design_system.components.photo_preview_group.delegate.PhotoPreviewGroupUiData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonData
import ru.belnolor.design_system.components.primary_button.PrimaryButtonStyle
import ru.belnolor.design_system.components.primary_button.delegate.PrimaryButtonUiData
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.design_system.components.tabs.TabData
import ru.belnolor.design_system.components.tabs.TabsData
import ru.belnolor.design_system.components.tabs.TabsStyle
import ru.belnolor.design_system.components.tabs.delegate.TabsUiData
import ru.belnolor.design_system.components.text_area.helper.TextAreaUiDataMapper
import ru.belnolor.design_system.components.text_input_holder.data.TextInputPayload
import ru.belnolor.design_system.components.title.TitleData
import ru.belnolor.design_system.components.title.delegate.TitleUiData
import ru.belnolor.design_system.components.toast_notification.ToastNotificationData
import ru.belnolor.design_system.components.toast_notification.ToastNotificationStyle
import ru.belnolor.design_system.components.toast_notification.delegate.ToastNotificationUiData
import ru.belnolor.design_system.data.ComponentIcon
import ru.belnolor.design_system.data.ComponentPadding
import ru.belnolor.design_system.extensions.toComponentText
import ru.belnolor.forgotten.R
import ru.belnolor.forgotten.domain.enitity.ForgottenData
import ru.belnolor.forgotten.presentation.ForgottenCollectedData
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

class ForgottenUiDataMapper(
    private val resourceManager: ResourceManager,
    private val textAreaUiDataMapper: TextAreaUiDataMapper
) {

    @Suppress("PrivatePropertyName")
    private companion object {
        /**
         * createTabToast compares a selected tab id with these two values. A success toast appears
         * only when the tab ids delivered in ForgottenData use exactly "my" or "other".
         */
        const val ID_TAB_SUCCESS_MY = "my"
        const val ID_TAB_SUCCESS_OTHER = "other"
    }

    val inputId = "id_input"
    val sendButtonId = "id_send"
    /**
     * All photo previews share this id in their top-right icon ClickData. The File in that
     * ClickData is what distinguishes one preview from another.
     */
    val attachmentDeleteId = "id_attachment_delete"

    fun createItems(
        currentData: ForgottenData,
        collectedData: ForgottenCollectedData,
        inputPayload: TextInputPayload
    ): List<UiData> {
        // Each call returns a newly built list, so no item state carries over from an earlier
        // call.
        return buildMutableList { appendItems(currentData, collectedData, inputPayload) }
    }

    /**
     * Only a title is set, and it is taken as-is from the loaded data. No subtitle is produced.
     */
    fun createSheetHeader(data: ForgottenData): BottomSheetHeaderData {
        return BottomSheetHeaderData(
            title = BottomSheetHeaderText.Value(
                text = data.title.toComponentText()
            )
        )
    }

    /**
     * The toast id is the same for every call, and maxPhotos only chooses the plural form of the
     * title.
     */
    fun createLimitToast(maxPhotos: Int): ToastNotificationUiData {
        return ToastNotificationUiData(
            id = "id_toast_limit",
            data = ToastNotificationData(
                style = ToastNotificationStyle.Default(R.color.b),
                title = resourceManager.getQuantityString(R.plurals.b, maxPhotos).toComponentText(),
                subTitle = resourceManager.getString(R.string.m).toComponentText(),
                icon = ComponentIcon.Image.Drawable(R.drawable.d)
            )
        )
    }

    /**
     * Both success variants share the id "id_toast_success" and differ in color, strings and icon.
     * For example, "my" gives the first toast and "other" gives the second. Any other id,
     * including a tab not listed here, returns null, so the caller must handle the case where no
     * toast is shown.
     */
    fun createTabToast(selectedTabId: String): ToastNotificationUiData? {
        return when (selectedTabId) {
            ID_TAB_SUCCESS_MY -> ToastNotificationUiData(
                id = "id_toast_success",
                data = ToastNotificationData(
                    style = ToastNotificationStyle.Default(R.color.c),
                    title = resourceManager.getString(R.string.o).toComponentText(),
                    subTitle = resourceManager.getString(R.string.n).toComponentText(),
                    icon = ComponentIcon.Image.Drawable(R.drawable.a)
                )
            )

            ID_TAB_SUCCESS_OTHER -> ToastNotificationUiData(
                id = "id_toast_success",
                data = ToastNotificationData(
                    style = ToastNotificationStyle.Default(R.color.a),
                    title = resourceManager.getString(R.string.q).toComponentText(),
                    subTitle = resourceManager.getString(R.string.p).toComponentText(),
                    icon = ComponentIcon.Image.Drawable(R.drawable.c)
                )
            )

            else -> null
        }
    }

    fun createSendButton(
        data: ForgottenCollectedData,
        isDataSending: Boolean
    ): List<ActionButtonWidgetUiData> {
        // While sending, the button shows the Loading state with no title. In that state the
        // enabled rule below is not evaluated at all.
        val buttonData = if (isDataSending) {
            PrimaryButtonData.Loading(style = PrimaryButtonStyle.primaryStyle)
        } else {
            // Sending is allowed once there is a comment or at least one attachment
            val buttonEnabled =
                data.typedComment.isNullOrEmpty().not() || data.attachedFiles.isNullOrEmpty().not()
            // For example, a typedComment of "" with attachedFiles null leaves the button
            // disabled. A null comment with one attached file enables it.
            PrimaryButtonData.Content(
                style = PrimaryButtonStyle.primaryStyle,
                title = resourceManager.getString(R.string.a).toComponentText(),
                enabled = buttonEnabled
            )
        }
        // Returned as a one-element list, which is the same shape the other mappers' createButtons
        // produce.
        return listOf(
            ActionButtonWidgetUiData(
                id = sendButtonId,
                buttonData = PrimaryButtonUiData(
                    id = sendButtonId,
                    primaryButtonData = buttonData,
                    padding = ComponentPadding.zero,
                    clickData = ClickData(sendButtonId)
                ),
                sidePadding = 0
            )
        )
    }

    /**
     * Items are appended in a fixed order: tabs and their spacer only when data.tabs is non-empty,
     * then the disclaimer title always, then the photo group and its spacer only when
     * attachedFiles is non-null and non-empty, then the text input and its trailing spacer. With
     * no tabs and no files this gives 3 items. With tabs and two files it gives 7, and the two
     * files share a single group item.
     */
    private fun MutableList<UiData>.appendItems(
        data: ForgottenData,
        data1: ForgottenCollectedData,
        inputPayload: TextInputPayload
    ) {
        data.tabs.takeIf { it.isNotEmpty() }?.let { tabs ->
            var selectedTabId = ""
            val tabItems = tabs.map {
                if (it.selected) selectedTabId = it.id
                TabData(id = it.id, text = it.title.toComponentText())
            }
            addItem { createTabs(tabItems, selectedTabId) }
            addItem { createSpacerAfterTabs() }
        }
        addItem { createDisclaimerTitle() }
        data1.attachedFiles?.takeIf { it.isNotEmpty() }?.let { files ->
            addItem { createPhotoGroup(files) }
            addItem { createSpacerAfterPhotos() }
        }
        addItem { createTextInput(data, inputPayload) }
        addItem { createSpacerAfterInput() }
    }

    private fun createSpacerAfterInput(): UiData {
        return SpaceUiData(Dimens.sectionSpacing)
    }

    private fun createTextInput(
        data: ForgottenData,
        payload: TextInputPayload
    ): UiData {
        // When the data gives no maxCommentLength, the input length limit falls back to 500.
        return textAreaUiDataMapper.createUiData(
            id = inputId,
            hint = resourceManager.getString(R.string.l).toComponentText(),
            maxInputLength = data.maxCommentLength ?: 500,
            icon = ComponentIcon.Image.Drawable(R.drawable.b),
            payload = payload
        )
    }

    private fun createSpacerAfterPhotos(): UiData {
        return SpaceUiData(Dimens.sectionSpacing)
    }

    /**
     * Each preview's id is the file's name alone, not its path. Each delete ClickData carries the
     * File object itself, so the handler receives the exact file to remove.
     */
    private fun createPhotoGroup(list: List<File>): UiData {
        val uiDataList = list.map {
            PhotoPreviewUiData(
                id = it.name,
                photoPreviewData = PhotoPreviewData(
                    style = PhotoPreviewStyle.createDefault(),
                    photo = ComponentIcon.Image.File(it)
                ),
                topRightIconClickData = ClickData(attachmentDeleteId, it)
            )
        }
        // All previews are wrapped in a single group item with horizontal padding. A list with one
        // file and a list with many files both produce one item.
        return PhotoPreviewGroupUiData(
            id = "id_attachments",
            data = PhotoPreviewGroupData(
                items = uiDataList
            ),
            padding = ComponentPadding.horizontal
        )
    }

    /**
     * Uses tab spacing instead of the section spacing that follows the photos and the input.
     */
    private fun createSpacerAfterTabs(): UiData {
        return SpaceUiData(Dimens.tabsSpacing)
    }

    private fun createTabs(
        tabs: List<TabData>,
        selectedTabId: String
    ): UiData {
        return TabsUiData(
            id = "id_tabs",
            data = TabsData(
                tabs = tabs,
                selectedTabId = selectedTabId
            ),
            style = TabsStyle.createDefault()
        )
    }

    /**
     * The title and left subtitle are fixed resource strings that do not depend on the loaded
     * data.
     */
    private fun createDisclaimerTitle(): UiData {
        return TitleUiData(
            id = "id_disclaimer",
            data = TitleData(
                title = resourceManager.getString(R.string.c).toComponentText(),
                subtitleLeft = resourceManager.getString(R.string.b).toComponentText()
            )
        )
    }
}

/*
 * Builds the item lists and TitledDialogUiData models for dialogs. Each small list builder returns
 * exactly two items, the content followed by its own space item, so text blocks and action buttons
 * stay evenly spaced. Action items carry a ClickData whose id is what the click handler receives:
 * "accept" by default for mint actions and "cancel" for smoky ones, and smoky actions always
 * request dismissal. The composite builders only concatenate the small lists. The default OK and
 * Cancel labels are read from the ResourceManager in Koin's global context, so Koin must be
 * started before those defaults are used.
 */
package ru.belnolor.components.view.base

import org.koin.core.context.GlobalContext
import ru.belnolor.components.data.TextStyle
import ru.belnolor.components.data.ui.DeliKitActionUiData
import ru.belnolor.components.data.ui.DelikitActionMintLegacyUiData
import ru.belnolor.components.data.ui.DelikitActionSmokyLegacyUiData
import ru.belnolor.components.data.ui.TextUiData
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.design_system.components.space.delegate.SpaceUiData
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.extensions.addItem
import ru.belnolor.util.android.extensions.addItems
import ru.belnolor.util.android.extensions.buildMutableList
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

object DialogData {

    /**
     * Two items: the text in capitals with the large style, then a large space; used for the text
     * of createActionsList and the title of createDialogItems.
     */
    fun createTextList(text: String) = buildMutableList<UiData> {
        addUpperCaseTextBlock(text)
    }

    private fun MutableList<UiData>.addUpperCaseTextBlock(text: String) {
        addItem { createUpperCaseText(text) }
        addItem { createLargeSpace() }
    }

    /**
     * uppercase() uses the invariant locale, so the capitals do not follow the device language.
     */
    private fun createUpperCaseText(text: String) = TextUiData(
        text = text.uppercase().toCharSequenceString(),
        style = TextStyle.createLarge(),
    )

    private fun createLargeSpace() = SpaceUiData(Spaces.space30)

    /**
     * Two items: the text in the small style, then a medium space; createMessageDialog and
     * createDialogItems use it for body text under a title.
     */
    fun createSpacedTextList(text: String) = buildMutableList<UiData> {
        addTextBlock(text)
    }

    private fun MutableList<UiData>.addTextBlock(text: String) {
        addItem { createText(text) }
        addItem { createMediumSpace() }
    }

    private fun createText(text: String) = TextUiData(
        text = text.toCharSequenceString(),
        style = TextStyle.createSmall(),
    )

    private fun createMediumSpace() = SpaceUiData(Spaces.space15)

    /**
     * Accepts any CharSequence, unlike the String builders above; gives the text in the medium
     * style plus a medium space, and is the message block of createStyledList, create and
     * createTitledDialog.
     */
    fun createSequenceBlockList(text: CharSequence) = buildMutableList<UiData> {
        addSequenceBlock(text)
    }

    private fun MutableList<UiData>.addSequenceBlock(sequence: CharSequence) {
        addItem { createSequenceText(sequence) }
        addItem { createSequenceSpace() }
    }

    private fun createSequenceText(sequence: CharSequence) = TextUiData(
        text = sequence.toCharSequenceString(),
        style = TextStyle.createMedium(),
    )

    private fun createSequenceSpace() = SpaceUiData(Spaces.space15)

    /**
     * Two items: a smoky action and a small space. The id is used both as the item id and as the
     * ClickData id, and shouldDismiss is always true.
     */
    fun createActionList(text: CharSequence, id: String = "cancel") = buildMutableList<UiData> {
        addSmokyActionBlock(id, text)
    }

    private fun MutableList<UiData>.addSmokyActionBlock(id: String, text: CharSequence) {
        addItem { createSmokyAction(id, text) }
        addItem { createSmokyActionSpace() }
    }

    private fun createSmokyAction(id: String, text: CharSequence) = DelikitActionSmokyLegacyUiData(
        DeliKitActionUiData(
            id = id,
            title = text,
            clickData = ClickData(id = id, shouldDismiss = true),
        )
    )

    private fun createSmokyActionSpace() = SpaceUiData(Spaces.space10)

    /**
     * Same shape as createActionList, but the action is mint with the id "accept" by default, and
     * the caller controls dismissal; pass dismiss = false to keep the dialog open after the tap.
     */
    fun createMintActionList(
        text: CharSequence,
        id: String = "accept",
        dismiss: Boolean = true,
    ) = buildMutableList<UiData> {
        addMintActionBlock(id, text, dismiss)
    }

    private fun MutableList<UiData>.addMintActionBlock(
        id: String,
        text: CharSequence,
        dismiss: Boolean,
    ) {
        addItem { createMintAction(id, text, dismiss) }
        addItem { createMintActionSpace() }
    }

    private fun createMintAction(
        id: String,
        text: CharSequence,
        dismiss: Boolean,
    ) = DelikitActionMintLegacyUiData(
        DeliKitActionUiData(
            id = id,
            title = text,
            clickData = ClickData(id = id, shouldDismiss = dismiss),
        )
    )

    private fun createMintActionSpace() = SpaceUiData(Spaces.space10)

    /**
     * Example: Modal with both actions gives 7 items (header space, message, medium space, mint
     * positive, space, smoky negative, space). Sheet with only a positive action gives 6 (sheet
     * space, message, medium space, mint, space, trailing space).
     */
    fun createStyledList(
        text: CharSequence,
        positiveAction: String? = null,
        negativeAction: String? = null,
        forStyle: DialogStyle = DialogStyle.Modal,
    ) = buildMutableList<UiData> {
        addStyledContent(forStyle, positiveAction, negativeAction, text)
    }

    private fun MutableList<UiData>.addStyledContent(
        style: DialogStyle,
        positiveAction: String?,
        negativeAction: String?,
        text: CharSequence,
    ) {
        // These are type checks, so Modal gets the default header space, Sheet a Spaces.space20
        // one, and any other DialogStyle gets no leading item.
        if (style is DialogStyle.Modal) {
            addItem {
                createModalHeader()
            }
        } else if (style is DialogStyle.Sheet) {
            addItem {
                createSheetSpace()
            }
        }
        addItems {
            createSequenceList(text)
        }
        // Each action is added only when its label is non-null, and the positive one comes first
        // in the list.
        positiveAction?.let {
            addItems {
                createPositiveActions(positiveAction)
            }
        }
        negativeAction?.let {
            addItems {
                createNegativeActions(negativeAction)
            }
        }
        // Only sheets end with a trailing space after the last action.
        if (style is DialogStyle.Sheet) {
            addItem {
                createTrailingSpace()
            }
        }
    }

    /**
     * Neither wrapper passes an id, so these actions click with "accept" and "cancel", and the
     * mint one dismisses because its dismiss flag defaults to true.
     */
    private fun createPositiveActions(positiveAction: String): List<UiData> =
        createMintActionList(positiveAction)

    private fun createNegativeActions(negativeAction: String): List<UiData> =
        createActionList(negativeAction)

    private fun createTrailingSpace() = SpaceUiData(Spaces.space10)

    private fun createModalHeader() = createDefaultSpace()

    private fun createSheetSpace() = SpaceUiData(Spaces.space20)

    private fun createSequenceList(text: CharSequence) = createSequenceBlockList(text)

    /**
     * Unlike createStyledList, the header space is always added and the text is capitalised with a
     * large space after it. Example: ("Delete?", "Yes", "No") gives header space, DELETE?, large
     * space, mint Yes, space, smoky No, space, which is 7 items; with both actions null only the
     * first 3 remain.
     */
    fun createActionsList(
        text: String,
        acceptAction: String? = null,
        cancelAction: String? = null,
    ) = buildMutableList<UiData> {
        addActionsBlock(acceptAction, cancelAction, text)
    }

    private fun MutableList<UiData>.addActionsBlock(
        acceptAction: String?,
        cancelAction: String?,
        text: String,
    ) {
        addItem {
            createDefaultHeader()
        }
        addItems {
            createAcceptTextList(text)
        }
        // Accept comes before cancel; a null label drops that action together with its space.
        acceptAction?.let {
            addItems {
                createAcceptAction(acceptAction)
            }
        }
        cancelAction?.let {
            addItems {
                createCancelAction(cancelAction)
            }
        }
    }

    private fun createDefaultHeader(): UiData = createDefaultSpace()

    private fun createAcceptTextList(text: String) = createTextList(text)

    private fun createAcceptAction(acceptAction: String) = createMintActionList(acceptAction)

    private fun createCancelAction(cancelAction: String) = createActionList(cancelAction)

    /**
     * A titled dialog: the title as its text (a modal dialog draws no toolbar) and subTitle as its
     * mint "accept" action.
     */
    fun createTitledDialog(title: CharSequence, subTitle: CharSequence) = TitledDialogUiData(
        toolbar = ToolbarUiData(),
        divider = false,
        items = createSequenceBlockList(title) + createMintActionList(subTitle),
    )

    /** A titled dialog with a message and, when given, a mint "accept" action. */
    fun create(
        uiTitle: CharSequence,
        uiMessage: CharSequence,
        uiPositiveButtonText: CharSequence? = null,
    ) = TitledDialogUiData(
        toolbar = ToolbarUiData(title = uiTitle.toCharSequenceString()),
        divider = false,
        items = createSequenceBlockList(uiMessage) + uiPositiveButtonText?.let(::createMintActionList).orEmpty(),
    )

    /** An untitled dialog: the message, a mint "accept" action and, when given, a smoky "cancel" one. */
    fun createDialog(
        message: CharSequence,
        positiveText: String,
        negativeText: String? = null,
    ) = TitledDialogUiData(
        toolbar = ToolbarUiData(),
        divider = false,
        items = createStyledList(message, positiveText, negativeText),
    )

    /**
     * Single space item used as the header of createStyledList (Modal) and createActionsList; it
     * uses the same Spaces value as the space after capitalised text.
     */
    fun createDefaultSpace(): UiData = SpaceUiData(Spaces.space30)

    /** A title and its message, with no actions. */
    fun createMessageDialog(title: CharSequence, message: CharSequence): List<UiData> =
        createSequenceBlockList(title) + createSpacedTextList(message.toString())

    /**
     * A confirmation: the title in capitals, the subtitle, the mint [yText] action (id "accept";
     * "OK" unless given) and the smoky "Cancel" action (id "cancel"), in the app's language.
     */
    fun createDialogItems(
        title: String,
        subtitle: String,
        yText: String = GlobalContext.get().get<ResourceManager>().getString(android.R.string.ok),
    ): List<UiData> = createTextList(title) +
        createSpacedTextList(subtitle) +
        createMintActionList(yText) +
        createActionList(GlobalContext.get().get<ResourceManager>().getString(android.R.string.cancel))
}

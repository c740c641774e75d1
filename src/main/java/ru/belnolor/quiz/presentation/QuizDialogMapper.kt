/*
 * Builds the recycler items of the three quiz dialogs from QuizDialogStartParams. Each dialog
 * opens with the same large title and medium message, then adds its own buttons. The required
 * dialog offers start and cancel, the warning dialog offers retry and a coloured skip button, and
 * the blocked dialog adds the time left, when it has any, and a close button. Click handlers tell
 * the buttons apart by the companion's ids.
 */
package ru.belnolor.quiz.presentation

import ru.belnolor.components.data.TextStyle
import ru.belnolor.components.data.ui.DeliKitActionUiData
import ru.belnolor.components.data.ui.DelikitActionMintLegacyUiData
import ru.belnolor.components.data.ui.DelikitActionSmokyLegacyUiData
import ru.belnolor.components.data.ui.TextUiData
import ru.belnolor.deli_ui_kit.action.DeliActionState
import ru.belnolor.quiz.R
import ru.belnolor.quiz.navigation.param.QuizDialogStartParams
import ru.belnolor.util.android.data.toCharSequenceString
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.domain.ResourceManager

/**
 * Items of the quiz dialogs: the server's title and text, then the buttons. "Next" carries the
 * quiz to open as its payload.
 */
class QuizDialogMapper(private val resourceManager: ResourceManager) {

    /**
     * These getters expose the same constants as the companion, for callers that hold a mapper
     * instance.
     */
    fun getNextButtonId() = NEXT_ID

    fun getSkipButtonId() = SKIP_ID

    fun getCloseButtonId() = CLOSE_BUTTON_ID

    /**
     * The cancel button's id is the literal "cancel" rather than a companion constant, and its
     * click carries no payload.
     */
    fun mapRequiredDialog(params: QuizDialogStartParams): List<UiData> =
        texts(params) + mint(NEXT_ID, R.string.quiz_dialog_start, params.description) + smoky("cancel", R.string.quiz_dialog_cancel)

    /**
     * Skip is a QuizColoredButtonUiData, not a dialog action, so its tap arrives as the key
     * SKIP_ID through the coloured-button delegate rather than as ClickData.
     */
    fun mapWarningDialog(params: QuizDialogStartParams): List<UiData> =
        texts(params) + mint(NEXT_ID, R.string.quiz_dialog_retry, params.description) +
            QuizColoredButtonUiData(SKIP_ID, resourceManager.getString(R.string.quiz_dialog_skip))

    /**
     * The time-left line is added only when timeLeft is non-null and non-empty; for example, null
     * or "" yields just the texts and the close button. Close carries a null payload.
     */
    fun mapBlockedDialog(params: QuizDialogStartParams): List<UiData> =
        texts(params) + listOfNotNull(params.dialog.timeLeft?.takeIf { it.isNotEmpty() }?.let { text(it, TextStyle.createSmall()) }) +
            mint(CLOSE_BUTTON_ID, R.string.quiz_dialog_close, null)

    private fun texts(params: QuizDialogStartParams): List<UiData> = listOf(
        text(params.dialog.title, TextStyle.createLarge()),
        text(params.dialog.message, TextStyle.createMedium()),
    )

    private fun text(value: String, style: TextStyle) = TextUiData(text = value.toCharSequenceString(), style = style)

    /**
     * A mint-styled action whose ClickData id matches the button id. It carries the given payload
     * and dismisses the dialog when tapped.
     */
    private fun mint(id: String, title: Int, payload: Any?) = DelikitActionMintLegacyUiData(
        deliAction = DeliKitActionUiData(
            id = id,
            title = resourceManager.getString(title),
            state = DeliActionState.Sausage,
            clickData = ClickData(id = id, payload = payload, shouldDismiss = true),
        )
    )

    /**
     * Same shape as mint, but smoky-styled and without a payload.
     */
    private fun smoky(id: String, title: Int) = DelikitActionSmokyLegacyUiData(
        deliAction = DeliKitActionUiData(
            id = id,
            title = resourceManager.getString(title),
            state = DeliActionState.Sausage,
            clickData = ClickData(id = id, shouldDismiss = true),
        )
    )

    /**
     * QuizDialogFragment also reports a dismiss made without a button as CLOSE_BUTTON_ID, so
     * "close" stands for both cases.
     */
    companion object {
        const val NEXT_ID = "next"
        const val SKIP_ID = "skip"
        const val CLOSE_BUTTON_ID = "close"
    }
}

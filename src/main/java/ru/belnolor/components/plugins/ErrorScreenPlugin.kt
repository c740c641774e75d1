/*
 * Shows a UiError in one of two lazily created dialog plugins: a titled one when the error carries
 * dialog data, a modal one otherwise. Every click goes through handleAction. Two ids open screens
 * through the context, and the rest go to dispatchAction. There, processable payloads go to
 * CommonActionProcessor, while other clicks send analytics and invoke a caller callback. Callbacks
 * stored by showError and the two dialog references are shared state, wiped by reset when the
 * current dialog stack ends and by clear. In Single mode each showError clears first, and
 * onDestroy marks the plugin destroyed so reset stops calling onDismiss.
 */
package ru.belnolor.components.plugins

import android.content.Context
import androidx.lifecycle.LifecycleOwner
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.belnolor.analytics_events_api.data.interactor.CommonAnalyticsSender
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.dialog.DialogOpenMode
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.error.UiError
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.utils.openConfiguredLink
import ru.belnolor.components.utils.openFaqScreen
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.util.android.utils.recycler.ClickData

class ErrorScreenPlugin(
    private val onDismiss: () -> Unit = ::doNothing,
    private val style: DialogStyle = DialogStyle.Modal,
    private val dialogOpenMode: DialogOpenMode = DialogOpenMode.Multiple,
    private val contextProvider: () -> Context?,
) : ScreenPlugin, KoinComponent {
    private var actionClickCallback: ((String?) -> Unit)? = null
    private var actionOkClickCallback: ((UiBlockAction.Ok) -> Unit)? = null

    private val commonActionProcessor by inject<CommonActionProcessor>()
    private val analyticsSender by inject<CommonAnalyticsSender>()

    private var modalDialog: DialogScreenPlugin? = null
    private var titledDialog: DialogScreenPlugin? = null

    private var destroyed = false

    // Bumped by clear so that dialogs dropped earlier no longer reach reset.
    private var generation = 0

    /**
     * Captures the generation when a dialog is built. For example, a dialog made at generation 0
     * keeps 0, clear raises the counter to 1, and the old callback then compares 0 with 1 and
     * skips reset.
     */
    private fun resetFor(gen: Int): () -> Unit = {
        if (gen == generation) {
            reset()
        }
    }

    private fun handleAction(data: ClickData) {
        when (data.id) {
            "manual_close" -> contextProvider()?.openFaqScreen()
            "call_us" -> contextProvider()?.openConfiguredLink()
            else -> {
                dispatchAction(data)
            }
        }
    }

    /**
     * Keeps one modal dialog across repeated errors; only the first call after reset or clear
     * builds a new one, tagged with the current generation.
     */
    private fun showModalDialog() = with(this) {
        if (modalDialog == null) {
            modalDialog = DialogScreenPlugin(
                contextProvider = contextProvider,
                style = style,
                onReachedStackEnd = resetFor(generation),
            )
        }
    }

    private fun showTitledDialog() = with(this) {
        if (titledDialog == null) {
            titledDialog = DialogScreenPlugin(
                contextProvider = contextProvider,
                style = DialogStyle.Titled,
                onReachedStackEnd = resetFor(generation),
            )
        }
    }

    private fun dispatchAction(data: ClickData) {
        val payload = data.payload
        // Payloads the common processor accepts are handled there alone, with no analytics and no
        // caller callback.
        if (commonActionProcessor.isProcessable(payload)) {
            commonActionProcessor.processAction(payload as? UiBlockAction)
            return
        }

        val actionOk = payload as? UiBlockAction.Ok
        // A payload of Ok with actionId "retry" yields "retry"; any other payload falls back to
        // the click id.
        val actionId = actionOk?.actionId ?: data.id
        (payload as? UiBlockAction.Ok)?.data?.let {
            analyticsSender.sendAnalytics(it)
        }
        val widgetData = actionOk?.params

        // The Ok callback takes precedence, so actionClickCallback is ignored whenever both are
        // set; missing params become an empty value through orEmpty.
        if (actionOkClickCallback != null) {
            UiBlockAction.Ok(actionId, widgetData.orEmpty())
                .let { actionOkClickCallback?.invoke(it) }
        } else {
            actionClickCallback?.invoke(actionId)
        }
    }

    private fun showErrorDialog(
        uiError: UiError,
        dismissAction: ((ClickData?) -> Unit)?
    ) {
        // Presence of dialog data picks the titled dialog; without it the generic items go to the
        // modal one.
        val data = uiError.dialog
        if (data == null) {
            showModalDialog()
            modalDialog?.showItems(
                data = uiError.genericItems,
                clickAction = ::handleAction,
                cancelable = uiError.isCancelable,
                dismissAction = dismissAction,
            )
        } else {
            showTitledDialog()
            titledDialog?.showDialog(
                data = data,
                clickAction = ::handleAction,
                cancelable = uiError.isCancelable,
                dismissAction = dismissAction,
            )
        }
    }

    /**
     * Reached only through resetFor from a dialog of the current generation; the destroyed check
     * keeps onDismiss from firing once the owner is gone.
     */
    private fun reset() {
        actionClickCallback = null
        actionOkClickCallback = null
        modalDialog = null
        titledDialog = null
        if (!destroyed) {
            onDismiss()
        }
    }

    fun clear() {
        // Bumped before dismissing, so any stack-end callback from the dialogs dropped here sees a
        // stale generation and does not run reset or onDismiss.
        generation++
        modalDialog?.dismissDialog()
        titledDialog?.dismissDialog()
        modalDialog = null
        titledDialog = null
        actionClickCallback = null
        actionOkClickCallback = null
    }

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Set before clear so later resets never report dismissal.
        destroyed = true
        clear()
    }

    fun showError(
        uiError: UiError,
        onActionClick: ((String?) -> Unit)? = null,
        onActionOkClick: ((UiBlockAction.Ok) -> Unit)? = null,
        dismissAction: ((ClickData?) -> Unit)? = null,
    ) {
        if (dialogOpenMode is DialogOpenMode.Single) {
            clear()
        }
        // These fields are shared, so in Multiple mode clicks in earlier open dialogs also reach
        // the newest callbacks.
        actionClickCallback = onActionClick
        actionOkClickCallback = onActionOkClick
        showErrorDialog(uiError, dismissAction)
    }
}

private fun doNothing() {
}

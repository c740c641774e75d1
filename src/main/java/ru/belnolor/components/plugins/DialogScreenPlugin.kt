/*
 * Shows list-based dialogs (sheet, modal or titled, picked by the constructor style) in the
 * context that the provider returns, and routes item clicks either to the injected action
 * processor or to the caller's click callback. showDialog builds a dialog through createDialog,
 * attaches a dismiss listener, makes the dialog current through pushDialog and then fills and
 * shows it. Only one dialog is current at a time, and pushing a new one dismisses the old one.
 * When allowBackStack is set, every shown dialog is also kept on dialogStack, so the dismiss
 * listener can bring back the previous dialog or report the end of the stack. lastClickData
 * carries the click that closed a dialog on to that dialog's dismiss callback.
 */
package ru.belnolor.components.plugins

import android.app.Activity
import android.content.Context
import android.content.DialogInterface
import androidx.annotation.StyleRes
import androidx.lifecycle.LifecycleOwner
import androidx.recyclerview.widget.RecyclerView
import java.util.Stack
import org.koin.core.component.KoinComponent
import org.koin.core.component.inject
import ru.belnolor.analytics_events_api.data.interactor.CommonAnalyticsSender
import ru.belnolor.common.domain.entity.UiBlockAction
import ru.belnolor.components.data.ui.TitledDialogUiData
import ru.belnolor.components.data.ui.ToolbarUiData
import ru.belnolor.components.decoration.DialogDecoratorProvider
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.dialog.ModalDialog
import ru.belnolor.components.dialog.SheetDialog
import ru.belnolor.components.dialog.TitledDialog
import ru.belnolor.components.presentation.action.CommonActionProcessor
import ru.belnolor.components.view.base.DialogDecorator
import ru.belnolor.components.view.base.DialogDelegates
import ru.belnolor.deli_components.dialog.DeliBaseDialog
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.util.android.utils.recycler.AdapterDelegate
import ru.belnolor.util.android.utils.recycler.ClickData
import ru.belnolor.util.android.utils.recycler.UiData
import ru.belnolor.util.extensions.orFalse

/**
 * contextProvider is called on every show, and a null result means nothing is shown.
 * onReachedStackEnd runs when a dismissal leaves no earlier dialog to return to.
 */
class DialogScreenPlugin(
    private val contextProvider: () -> Context?,
    private val style: DialogStyle,
    private val viewDelegates: List<AdapterDelegate> = emptyList(),
    private val viewDecorators: List<RecyclerView.ItemDecoration>? = null,
    private val allowBackStack: Boolean = false,
    private val cancelable: Boolean = true,
    private val onDialogShowed: (DeliBaseDialog) -> Unit = ::ignoreDialog,
    private val onReachedStackEnd: () -> Unit = ::noop,
    @StyleRes private val theme: Int? = null
) : ScreenPlugin, KoinComponent {
    private val decoratorProvider: DialogDecoratorProvider by inject()
    private val actionProcessor: CommonActionProcessor by inject()
    private val analyticsSender: CommonAnalyticsSender by inject()

    /**
     * Click callback of the current dialog; pushDialog replaces it and dismissDialog clears it.
     */
    private var clickAction: ((ClickData) -> Unit)? = null
    /**
     * Set before handleClick may dismiss, so that onDialogDismiss can pass it to the dismiss
     * callback; reset after that callback.
     */
    private var lastClickData: ClickData? = null
    private var currentDialog: DeliBaseDialog? = null
    /**
     * Filled only when allowBackStack is true, and the top entry is the dialog shown last.
     */
    private val dialogStack = Stack<StackedDialog>()
    private var extraDelegates: List<AdapterDelegate> = emptyList()

    /** Обёртка для [DeliBaseDialog] и его обработчика кликов, хранится в стеке диалогов */
    inner class StackedDialog(
        val dialog: DeliBaseDialog,
        val action: ((ClickData) -> Unit)?
    )

    private fun getDelegates(): List<AdapterDelegate> {
        // Caller delegates come first, followed by the shared dialog delegates wired to
        // handleClick, so clicks from those delegates reach handleClick.
        return viewDelegates + DialogDelegates.createDelegates(::handleClick)
    }

    private fun handleClick(data: ClickData) {
        val payload = data.payload
        lastClickData = data

        // An explicit shouldDismiss wins; when it is null, the dialog closes on a null payload or
        // an Ok payload. For example, Ok with shouldDismiss = false keeps the dialog open.
        if (data.shouldDismiss ?: (payload == null || payload is UiBlockAction.Ok)) {
            currentDialog?.dismiss()
            currentDialog = null
        }

        // Processable clicks stop here: they send no analytics and do not reach clickAction.
        if (actionProcessor.isProcessable(data)) {
            actionProcessor.processAction(payload as? UiBlockAction)
            return
        }

        if (payload is UiBlockAction.Ok) {
            payload.data?.let(analyticsSender::sendAnalytics)
        }

        clickAction?.invoke(data)
    }

    /** Посмотреть на диалог на вершине стека, если он есть */
    private fun peekDialog(stack: Stack<StackedDialog>): StackedDialog? {
        // Stack.peek throws on an empty stack, hence the check.
        return if (stack.empty()) null else stack.peek()
    }

    /** Достать диалог из стека, если он есть */
    private fun popDialog(stack: Stack<StackedDialog>): StackedDialog? {
        // Stack.pop throws on an empty stack, hence the check.
        return if (stack.empty()) null else stack.pop()
    }

    /**
     * Each style adds extraDelegates in front of getDelegates. Sheet uses the custom decorators in
     * place of the large-spacing defaults, Modal appends them after small spacing, and Titled puts
     * them before the provider's decoration. Only Sheet receives the theme.
     */
    private fun createDialog(context: Context): DeliBaseDialog = when (style) {
        is DialogStyle.Sheet -> {
            val delegates: List<AdapterDelegate> = extraDelegates + getDelegates()
            val decorators: List<RecyclerView.ItemDecoration> = viewDecorators
                ?: DialogDecorator.createLargeSpacingDecorators()

            SheetDialog(
                context,
                delegates,
                decorators,
                cancelable,
                theme = theme
            )
        }

        is DialogStyle.Modal -> {
            val delegates: List<AdapterDelegate> = extraDelegates + getDelegates()
            val decorators: List<RecyclerView.ItemDecoration> =
                DialogDecorator.createSmallSpacingDecorators() +
                        (viewDecorators ?: emptyList())

            ModalDialog(
                context,
                delegates,
                decorators,
                cancelable
            )
        }

        is DialogStyle.Titled -> {
            val delegates: List<AdapterDelegate> = extraDelegates + getDelegates()
            val decorators: List<RecyclerView.ItemDecoration> =
                (viewDecorators ?: emptyList()) + decoratorProvider.getItemDecoration()

            TitledDialog(
                context,
                delegates,
                decorators,
                cancelable
            )
        }
    }

    private fun pushDialog(dialog: DeliBaseDialog, clickAction: ((ClickData) -> Unit)?) {
        // Dismiss previous dialog when pushing new one
        currentDialog?.dismiss()

        currentDialog = dialog
        this.clickAction = clickAction

        // The entry keeps the callback, so returning to this dialog restores its click handling.
        if (allowBackStack) {
            dialogStack.push(StackedDialog(dialog, clickAction))
        }
    }

    fun setUiData(uiData: UiData) {
        currentDialog?.updateItem(uiData)
    }

    fun dismissDialog() {
        currentDialog?.dismiss()
        currentDialog = null
        clickAction = null
    }

    fun getContext(): Context? {
        return contextProvider()
    }

    /**
     * False when there is no current dialog.
     */
    val isShowing: Boolean
        get() = currentDialog?.isShowing.orFalse()

    override fun onDestroy(owner: LifecycleOwner) {
        super.onDestroy(owner)
        // Closing the dialog with the owner's lifecycle keeps it from outliving the screen.
        dismissDialog()
    }

    fun setItems(data: List<UiData>) {
        currentDialog?.setItems(data)
    }

    fun setCancelable(cancelable: Boolean) {
        currentDialog?.setCancelable(cancelable)
    }

    fun setClickable(clickable: Boolean) {
        currentDialog?.setTargetClickable(clickable)
    }

    fun updateToolbar(data: ToolbarUiData, divider: Boolean, cancelable: Boolean) {
        (currentDialog as? TitledDialog)?.apply {
            setToolbarData(data)
            setDividerVisible(divider)
            setClickAction(this@DialogScreenPlugin.clickAction)
            setDismissOnCancel(cancelable)
            setCloseButtonEnabled(cancelable)
        }
    }

    fun showItems(
        data: List<UiData>,
        clickAction: ((ClickData) -> Unit)? = null,
        cancelable: Boolean = this.cancelable,
        dismissAction: ((ClickData?) -> Unit)? = null
    ) {
        // Wraps the items in titled data with an empty toolbar and no divider.
        showDialog(
            TitledDialogUiData(ToolbarUiData(), false, data),
            clickAction, cancelable, dismissAction
        )
    }

    fun showDialog(
        data: TitledDialogUiData,
        clickAction: ((ClickData) -> Unit)? = null,
        cancelable: Boolean = this.cancelable,
        dismissAction: ((ClickData?) -> Unit)? = null
    ) {
        val context = getContext()
        // Without a context the call is silently ignored.
        if (context == null) return

        val dialog = createDialog(context)
        // The listener captures this dialog instance, so onDialogDismiss can compare it with the
        // top of the stack.
        dialog.setOnDismissListener { di ->
            onDialogDismiss(context, dialog, dismissAction, di)
        }

        // pushDialog must come first, because updateToolbar and setCancelable act on
        // currentDialog.
        pushDialog(dialog, clickAction)
        updateToolbar(data.toolbar, data.divider, cancelable)
        setCancelable(cancelable)

        dialog.setItemsAndShow(data.items)
        onDialogShowed(dialog)
    }

    /** После закрытия диалогового окна показать предыдущее из стека, если есть */
    private fun onDialogDismiss(
        context: Context,
        dialog: DeliBaseDialog,
        actionAfterDismiss: ((ClickData?) -> Unit)?,
        di: DialogInterface?
    ) {
        // Assumes the context is an Activity. While it is finishing, the stack handling, the
        // dismiss callback and the lastClickData reset are all skipped.
        if ((context as Activity).isFinishing) {
            return
        }
        val stackedDialog = peekDialog(dialogStack)
        val stackedDialogDialog = stackedDialog?.dialog
        // If the stack top is some other dialog, for example one pushed while this dialog was
        // being replaced, nothing is restored.
        when (stackedDialogDialog) {
            // Empty stack: the end is reported when this dialog is still current or when
            // currentDialog was cleared, for example by handleClick or dismissDialog. A dialog
            // that a newer current one has replaced reports nothing.
            null -> {
                if (currentDialog != null) {
                    if (currentDialog == dialog) {
                        onReachedStackEnd()
                    }
                } else {
                    onReachedStackEnd()
                }
            }

            // Example: stack [A, B] and B is dismissed. Both entries are popped, then pushDialog
            // puts A back as the single top entry with its own callback, and A is shown again.
            // Popping A first keeps it from being stored twice.
            dialog -> {
                popDialog(dialogStack) // remove current dialog
                val previous = popDialog(dialogStack) // remove previous dialog
                if (previous != null) {
                    pushDialog(previous.dialog, previous.action)
                    previous.dialog.show()
                    onDialogShowed(previous.dialog)
                } else {
                    onReachedStackEnd()
                }
            }
        }
        // Runs for every dismissal outside a finishing Activity, passing the click that caused it,
        // or null.
        actionAfterDismiss?.invoke(lastClickData)
        lastClickData = null
    }

    companion object {
        /**
         * Default callbacks that do nothing.
         */
        private fun ignoreDialog(dialog: DeliBaseDialog) {}
        private fun noop() {}
    }
}

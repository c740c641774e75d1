/*
 * Displays a quiz dialog through a DialogScreenPlugin and passes the user's choices to
 * QuizDialogViewModel, which is built from the fragment's QuizDialogStartParams. onFirstRestore
 * starts the view model, whose ShowDialog commands hand the items and the click action to the
 * plugin. Coloured-button taps arrive through onColoredButtonClick instead.
 */
package ru.belnolor.quiz.ui.dialogs

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.fragment.app.Fragment
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.quiz.navigation.param.QuizDialogStartParams
import ru.belnolor.quiz.presentation.QuizDialogMapper
import ru.belnolor.quiz.presentation.dialogs.QuizDialogViewCommand
import ru.belnolor.quiz.presentation.dialogs.QuizDialogViewModel
import ru.belnolor.quiz.ui.view.QuizColoredButtonViewDelegate
import ru.belnolor.util.android.extensions.getParams

/**
 * Shows the quiz dialog of the start params as a sheet; closing it without a button closes the
 * quiz.
 */
class QuizDialogFragment : BaseFragment() {

    /**
     * Created lazily, so getParams reads the arguments that newInstance set. The view model is
     * added as a lifecycle observer once, on first access.
     */
    private val viewModel: QuizDialogViewModel by lazy {
        val model = viewModel<QuizDialogViewModel> { parametersOf(getParams<QuizDialogStartParams>()) }.value
        lifecycle.addObserver(model)
        model
    }

    /**
     * Shows a sheet-style dialog. Its one extra delegate draws QuizColoredButtonUiData and routes
     * taps to onColoredButtonClick.
     */
    private val dialogPlugin by lazy {
        DialogScreenPlugin(
            contextProvider = { context },
            style = DialogStyle.Sheet,
            viewDelegates = listOf(QuizColoredButtonViewDelegate(::onColoredButtonClick)),
        )
    }

    override val screenPlugins by lazy { listOf(dialogPlugin) }

    // An empty view: without one the fragment's view state is never restored, so the dialog never shows.
    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View =
        FrameLayout(inflater.context)

    override fun onViewRestored() {
        super.onViewRestored()
        // Observing with viewLifecycleOwner ties the subscription to the current view, so a
        // recreated view subscribes again.
        viewModel.commands.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        // Called only on the first restore, so the view model's onInit is not repeated when the
        // fragment is recreated.
        viewModel.onInit()
    }

    /**
     * The dismiss action receives the id of the button that closed the dialog, or null. Only null,
     * a close made without any button, is reported as CLOSE_BUTTON_ID.
     */
    private fun handleCommand(command: QuizDialogViewCommand) = when (command) {
        is QuizDialogViewCommand.ShowDialog -> dialogPlugin.showItems(
            data = command.uiData,
            clickAction = command.clickAction,
            dismissAction = { if (it == null) viewModel.handleAction(QuizDialogMapper.CLOSE_BUTTON_ID, null) },
        )
    }

    private fun onColoredButtonClick(key: String) {
        // The coloured button is not a dialog action, so the dialog is closed by hand. The key
        // then reaches the view model with no payload.
        dialogPlugin.dismissDialog()
        viewModel.handleAction(key, null)
    }

    companion object {
        /**
         * The params travel as fragment arguments, so they are still there after the fragment is
         * recreated.
         */
        fun newInstance(params: QuizDialogStartParams): Fragment =
            QuizDialogFragment().apply { arguments = params.paramsToBundle() }
    }
}

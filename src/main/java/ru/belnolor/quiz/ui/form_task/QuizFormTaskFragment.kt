/*
 * Renders the form task and passes its input to QuizFormTaskViewModel, which is built from the
 * QuizFormTaskStartParams in the arguments. onPreRestore sets up the four-column grid and the
 * close and submit buttons. onViewRestored subscribes to state and one-off events, and
 * onFirstRestore starts the view model once. Each state replaces the grid's items and shows either
 * the progress bar or the submit button.
 */
package ru.belnolor.quiz.ui.form_task

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.toBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.quiz.R
import ru.belnolor.quiz.databinding.FragmentQuizFormTaskBinding
import ru.belnolor.quiz.navigation.param.QuizFormTaskStartParams
import ru.belnolor.quiz.presentation.form_task.state.QuizFormTaskViewCommand
import ru.belnolor.quiz.presentation.form_task.state.QuizFormTaskViewModel
import ru.belnolor.quiz.presentation.form_task.state.QuizFormTaskViewState
import ru.belnolor.quiz.ui.form_task.adapter.FormAdapter
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.extensions.setVisible

/**
 * The form task: a timed grid of forms; each tap is an answer, the bottom button sends the result.
 */
internal class QuizFormTaskFragment : BaseFragment(R.layout.fragment_quiz_form_task) {

    private val viewBinding by viewBinding(FragmentQuizFormTaskBinding::bind)

    /**
     * Created lazily from the arguments set by newInstance, and registered as a lifecycle observer
     * on first access.
     */
    private val viewModel: QuizFormTaskViewModel by lazy {
        val model = viewModel<QuizFormTaskViewModel> { parametersOf(getParams<QuizFormTaskStartParams>()) }.value
        lifecycle.addObserver(model)
        model
    }

    /**
     * Shows the error commands; it takes the context through a provider, so the context is
     * required only when it is called.
     */
    private val errorScreenPlugin by lazy { ErrorScreenPlugin { requireContext() } }

    override val screenPlugins by lazy { listOf(errorScreenPlugin) }

    /**
     * A tapped cell hands the view model only its option's isCorrect and its adapter position.
     */
    private val formAdapter by lazy { FormAdapter { option, position -> viewModel.onAnswered(option.isCorrect, position) } }

    override fun onPreRestore() {
        super.onPreRestore()
        with(viewBinding) {
            // With four columns, a grid of 16 cells fills four rows.
            formsRecycler.layoutManager = GridLayoutManager(requireContext(), SPAN_COUNT)
            formsRecycler.adapter = formAdapter
            // Close cancels the quiz, and the bottom button submits the result.
            toolbar.closeButton.onThrottledClick { viewModel.cancelQuiz() }
            bottomButtonLayout.button.onThrottledClick { viewModel.submitQuizResult() }
        }
    }

    override fun onViewRestored() {
        super.onViewRestored()
        viewModel.stateData.observeNotNull(viewLifecycleOwner, ::bindState)
        viewModel.event.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    private fun bindState(state: QuizFormTaskViewState) = with(viewBinding) {
        progressBar.setVisible(state.isLoading)
        // The progress bar and the submit button always show opposite visibility, so a result
        // cannot be sent while loading.
        bottomButtonLayout.button.setVisible(state.isLoading.not())
        // The whole list is replaced on each state, so every state must carry all the cells.
        formAdapter.replaceItems(state.forms)
    }

    /**
     * StartTimer hands the timer view the time in seconds, both callbacks, and the fragment's
     * lifecycleScope. For ShowError, the chosen action reaches command.action only when it is not
     * null.
     */
    private fun handleCommand(command: QuizFormTaskViewCommand) {
        when (command) {
            is QuizFormTaskViewCommand.StartTimer -> viewBinding.timerView.setupAndStartTimer(
                command.time, command.onTimeEnd, command.onTick, lifecycleScope
            )
            QuizFormTaskViewCommand.CancelTimer -> viewBinding.timerView.cancelTimer()
            is QuizFormTaskViewCommand.ShowError ->
                errorScreenPlugin.showError(command.uiError, { action -> action?.let(command.action) })
        }
    }

    companion object {
        /**
         * Number of columns in the form grid.
         */
        private const val SPAN_COUNT = 4

        fun newInstance(params: QuizFormTaskStartParams): Fragment =
            QuizFormTaskFragment().apply { arguments = params.toBundle() }
    }
}

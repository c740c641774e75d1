/*
 * Fragment for a number-entry quiz task. It renders view-model state into a progress bar, two
 * recyclers and a bottom button, and carries out one-shot commands: starting or cancelling the
 * timer, vibrating and showing an error screen. onPreRestore wires the recyclers and the button.
 * onViewRestored applies insets and subscribes to state and events, and onFirstRestore calls
 * viewModel.onInit. Digits entered in the grid go to submitAnswer, and the bottom button goes to
 * cancelQuiz.
 */
package ru.belnolor.quiz.ui.number_task

import android.view.View
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.utils.ContentInsetManager
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.toBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.quiz.R
import ru.belnolor.quiz.databinding.FragmentQuizNumberTaskBinding
import ru.belnolor.quiz.domain.interactor.number_task.QuizNumberTaskInteractor
import ru.belnolor.quiz.navigation.param.QuizNumberTaskStartParams
import ru.belnolor.quiz.presentation.number_task.state.QuizNumberTaskViewCommand
import ru.belnolor.quiz.presentation.number_task.state.QuizNumberTaskViewModel
import ru.belnolor.quiz.presentation.number_task.state.QuizNumberTaskViewState
import ru.belnolor.quiz.ui.number_task.adapter.CorrectAnswerAdapter
import ru.belnolor.quiz.ui.number_task.adapter.NumberAdapter
import ru.belnolor.util.android.extensions.disableAnimations
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.service.VibratorService

internal class QuizNumberTaskFragment : BaseFragment(R.layout.fragment_quiz_number_task) {

    private val viewBinding by viewBinding(FragmentQuizNumberTaskBinding::bind)

    // The view model is bound to the fragment lifecycle as an observer once it is created
    private val viewModel: QuizNumberTaskViewModel by lazy {
        // The view model receives the start params that newInstance stored in the arguments
        // bundle.
        val model = viewModel<QuizNumberTaskViewModel>(parameters = { parametersOf(getParams()) }).value
        // Because this sits inside lazy, the view model is added as a lifecycle observer only
        // once, on first access.
        lifecycle.addObserver(model)
        model
    }

    /**
     * The error plugin is exposed to BaseFragment through this list; handleCommand also drives it
     * directly for ShowError.
     */
    override val screenPlugins by lazy { listOf(errorScreenPlugin) }

    private val errorScreenPlugin by lazy { ErrorScreenPlugin { requireContext() } }

    private val vibratorService: VibratorService by inject()

    private val correctAnswerAdapter by lazy { CorrectAnswerAdapter() }

    /**
     * Each digit entered in the grid is forwarded with its position to onNumberEntered.
     */
    private val numberAdapter by lazy { NumberAdapter(::onNumberEntered) }

    private val contentInsetManager by lazy { ContentInsetManager { viewBinding.root } }

    private fun bindState(state: QuizNumberTaskViewState) = with(viewBinding) {
        // While loading, only the progress bar shows; the content and the bottom button are hidden
        // until isLoading is false.
        progressBar.setVisible(state.isLoading)
        contentContainer.setVisible(state.isLoading.not())
        bottomButtonLayout.button.setVisible(state.isLoading.not())

        with(correctAnswerAdapter) {
            setItems(state.correctAnswers)
            // The correct-answers row is hidden when the list is empty, so an empty list leaves no
            // gap.
            correctAnswersRecycler.setVisible(state.correctAnswers.isNotEmpty())
        }

        with(numberAdapter) {
            setItems(state.uiNumbers)
            numbersRecycler.setVisible(state.uiNumbers.isNotEmpty())
        }
    }

    private fun handleCommand(command: QuizNumberTaskViewCommand) {
        when (command) {
            is QuizNumberTaskViewCommand.StartTimer -> {
                // The fragment's lifecycleScope is passed in; coroutines in that scope are
                // cancelled when the fragment is destroyed.
                viewBinding.timerView.setupAndStartTimer(
                    command.duration,
                    command.sendResult,
                    command.onTick,
                    lifecycleScope
                )
            }

            is QuizNumberTaskViewCommand.VibrationEffect -> {
                vibratorService.vibrate2(command.effect)
            }

            is QuizNumberTaskViewCommand.ShowError -> {
                errorScreenPlugin.showError(command.command, command.action)
            }

            is QuizNumberTaskViewCommand.CancelTimer -> {
                viewBinding.timerView.cancelTimer()
            }
        }
    }

    private fun setupRecyclerViews() = with(viewBinding) {
        correctAnswersRecycler.apply {
            layoutManager = LinearLayoutManager(requireContext(), RecyclerView.HORIZONTAL, false)
            adapter = correctAnswerAdapter
            disableAnimations()
        }

        numbersRecycler.apply {
            layoutManager = GridLayoutManager(
                requireContext(),
                get<QuizNumberTaskInteractor>().spanCount
            )
            adapter = numberAdapter
            disableAnimations()
        }
    }

    private fun onCheckClick(view: View) {
        // Bottom-button taps end the quiz; answers are not sent here but through onNumberEntered.
        viewModel.cancelQuiz()
    }

    private fun onNumberEntered(number: Int, char: String) {
        viewModel.submitAnswer(number, char)
    }

    override fun onPreRestore() {
        super.onPreRestore()

        setupRecyclerViews()

        viewBinding.bottomButtonLayout.button.onThrottledClick(action = ::onCheckClick)
    }

    override fun onViewRestored() {
        super.onViewRestored()

        contentInsetManager.applyInsets(top = true, bottom = true)

        with(viewModel) {
            // Both streams are observed with viewLifecycleOwner, so their observers are tied to
            // the current view rather than to the fragment.
            viewStateLiveData.observeNotNull(viewLifecycleOwner, ::bindState)
            eventLiveData.observeNotNull(viewLifecycleOwner, ::handleCommand)
        }
    }

    override fun onFirstRestore() {
        super.onFirstRestore()

        viewModel.onInit()
    }

    companion object {

        fun newInstance(startParams: QuizNumberTaskStartParams): Fragment {
            return QuizNumberTaskFragment().apply {
                // The params travel as the arguments bundle, which survives fragment re-creation
                // and is read back by getParams.
                arguments = startParams.toBundle()
            }
        }
    }
}

/*
 * Shows a quiz description screen as a vertical list of description items, with a proceed button
 * whose label comes from view model state. The view model is built by Koin from the start params
 * that newInstance stores in the fragment arguments. The close and proceed buttons send throttled
 * clicks to it, and each non-null state replaces the adapter items.
 */
package ru.belnolor.quiz.ui.description

import androidx.fragment.app.Fragment
import androidx.recyclerview.widget.LinearLayoutManager
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.quiz.R
import ru.belnolor.quiz.databinding.FragmentQuizDescriptionBinding
import ru.belnolor.quiz.navigation.param.QuizDescriptionStartParams
import ru.belnolor.quiz.presentation.description.state.QuizDescriptionViewModel
import ru.belnolor.quiz.ui.description.adapter.QuizDescriptionAdapter
import ru.belnolor.util.android.extensions.getParams

class QuizDescriptionFragment : BaseFragment(R.layout.fragment_quiz_description) {

    private val viewBinding: FragmentQuizDescriptionBinding by viewBinding(FragmentQuizDescriptionBinding::bind)

    // Koin view model, registered as an observer of the fragment lifecycle
    private val viewModel: QuizDescriptionViewModel by lazy {
        // The params that newInstance put into the arguments bundle are read back here and passed
        // to the Koin factory. Because this lazy block runs once, the observer is added only once.
        val model = viewModel<QuizDescriptionViewModel> { parametersOf(getParams()) }.value
        lifecycle.addObserver(model)
        model
    }

    /**
     * The adapter is lazy so that the same instance is attached to the RecyclerView and later
     * filled by the state observer.
     */
    private val adapter by lazy { createAdapter() }

    override fun onPreRestore() {
        super.onPreRestore()
        viewBinding.run {
            recyclerView.layoutManager = LinearLayoutManager(requireContext())
            recyclerView.adapter = adapter
            toolbar.closeButton.onThrottledClick {
                viewModel.cancel()
            }
            proceedButton.onThrottledClick {
                viewModel.proceed()
            }
        }
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // The observer is tied to viewLifecycleOwner, so updates stop when the view is destroyed.
        // Each state replaces the whole list and sets the button text.
        viewModel.stateLiveData.observeNotNull(viewLifecycleOwner) { state ->
            adapter.setItems(state.items)
            viewBinding.proceedButton.text = state.title
        }
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        // The view model's onInit is triggered from onFirstRestore, not from onViewRestored, which
        // also registers the observer.
        viewModel.onInit()
    }

    private fun createAdapter(): QuizDescriptionAdapter =
        QuizDescriptionAdapter()

    companion object {
        // The params are written into arguments so that the lazy view model can fetch them with
        // getParams.
        fun newInstance(params: QuizDescriptionStartParams): Fragment =
            QuizDescriptionFragment().apply { arguments = params.paramsToBundle() }
    }
}

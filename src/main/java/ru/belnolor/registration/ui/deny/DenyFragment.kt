/*
 * Shows the refusal screen, with the title, subtitle and button text all taken from the view
 * model's state. A button tap only calls onContinue, so where the user goes next is decided in the
 * view model. The click listener is attached in onPreRestore and the state is observed in
 * onViewRestored, bound to the view's lifecycle.
 */
package ru.belnolor.registration.ui.deny

import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.viewmodel.extensions.observeNullable
import ru.belnolor.registration.R
import ru.belnolor.registration.databinding.FragmentDenyBinding
import ru.belnolor.registration.presentation.deny.DenyViewModel
import ru.belnolor.registration.presentation.deny.DenyViewState

/**
 * Tells the user the account was refused, with the reason; the button goes on to the map or logs
 * out, as the view model decides.
 */
class DenyFragment : BaseFragment(R.layout.fragment_deny) {

    private val viewBinding by viewBinding(FragmentDenyBinding::bind)
    private val viewModel by viewModel<DenyViewModel>()

    override fun onPreRestore() {
        super.onPreRestore()
        // Each tap is forwarded unchanged; the fragment itself never navigates.
        viewBinding.button.onThrottledClick { viewModel.onContinue() }
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // A null state is skipped, so the views keep whatever they last showed.
        viewModel.state.observeNullable(viewLifecycleOwner) { it?.let(::renderState) }
    }

    private fun renderState(state: DenyViewState) {
        viewBinding.title.text = state.title
        viewBinding.subtitle.text = state.subtitle
        viewBinding.button.text = state.buttonText
    }

    companion object {
        fun newInstance(): Fragment = DenyFragment()
    }
}

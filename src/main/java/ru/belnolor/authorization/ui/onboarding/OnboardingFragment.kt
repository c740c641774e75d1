/*
 * Onboarding screen driven by BaseFragment hooks. onPreRestore sets the image and routes both
 * buttons to the view model. onFirstRestore asks the view model to load. onViewRestored subscribes
 * to view state, which toggles the primary button and fills the list container.
 */
package ru.belnolor.authorization.ui.onboarding

import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.androidx.viewmodel.ext.android.viewModel
import ru.belnolor.authorization.R
import ru.belnolor.authorization.databinding.FragmentOnboardingBinding
import ru.belnolor.authorization.presentation.onboarding.OnboardingViewModel
import ru.belnolor.components.view.delegate.bindOldListItem
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.util.android.extensions.setVisible

class OnboardingFragment : BaseFragment(R.layout.fragment_onboarding) {
    private val viewModel by viewModel<OnboardingViewModel>()
    private val viewBinding: FragmentOnboardingBinding by viewBinding(FragmentOnboardingBinding::bind)

    override fun onPreRestore() {
        super.onPreRestore()
        with(viewBinding) {
            image.setImageResource(R.drawable.onboarding_image)
            primaryButton.onThrottledClick { viewModel.onPrimaryClick() }
            secondaryButton.onThrottledClick { viewModel.onSecondaryClick() }
        }
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.load()
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // Scoped to viewLifecycleOwner, so the subscription follows the view's lifecycle rather
        // than the fragment's.
        viewModel.viewState().observeNotNull(viewLifecycleOwner) { state ->
            viewBinding.run {
                primaryButton.setVisible(state.isPrimaryVisible)
                // Every item tap calls onItemClick with no arguments, so the view model cannot
                // tell which item was tapped.
                listContainer.bindOldListItem(state.items) { viewModel.onItemClick() }
            }
        }
    }

    companion object {
        /**
         * Takes no arguments, so the fragment carries no bundle state.
         */
        fun newInstance(): Fragment = OnboardingFragment()
    }
}

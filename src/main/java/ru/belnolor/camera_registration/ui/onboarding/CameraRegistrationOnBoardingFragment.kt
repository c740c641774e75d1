/*
 * Shows an onboarding screen whose image, title, description and button label all come from the
 * view model's state, and forwards button clicks and back presses to that view model. newInstance
 * stores the start params as fragment arguments, and createParametersHolder passes the result of
 * getParams to Koin as the view model's parameter. onViewRestored subscribes to state and
 * onPreRestore sets the listeners, both bound to viewLifecycleOwner so they stop with the view.
 */
package ru.belnolor.camera_registration.ui.onboarding

import androidx.fragment.app.Fragment

import by.kirich1409.viewbindingdelegate.viewBinding

import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

import ru.belnolor.camera_registration.R
import ru.belnolor.camera_registration.databinding.FragmentRegistrationCameraOnboardingBinding
import ru.belnolor.camera_registration.navigation.params.CameraRegistrationStartParams
import ru.belnolor.camera_registration.presentation.onboarding.CameraRegistrationOnBoardingViewModel
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.extensions.handleBackPress

class CameraRegistrationOnBoardingFragment :
    BaseFragment(R.layout.fragment_registration_camera_onboarding) {

    private val viewBinding by viewBinding(FragmentRegistrationCameraOnboardingBinding::bind)

    /**
     * The parameters lambda runs only when Koin first creates this view model, so the holder is
     * built lazily on first access to viewModel.
     */
    private val viewModel: CameraRegistrationOnBoardingViewModel by viewModel(
        parameters = { createParametersHolder() }
    )

    companion object {

        fun newInstance(
            params: CameraRegistrationStartParams
        ): Fragment = CameraRegistrationOnBoardingFragment().apply {
            arguments = params.paramsToBundle()
        }
    }

    override fun onViewRestored() {
        super.onViewRestored()
        // Every field is written on each emission, so a newer state fully replaces what an earlier
        // one showed.
        viewModel.viewState.observeNotNull(viewLifecycleOwner) { state ->
            viewBinding.image.setImageResource(state.imageRes)
            viewBinding.title.setText(state.title)
            viewBinding.description.setText(state.description)
            viewBinding.button.setText(state.buttonText)
        }
    }

    override fun onPreRestore() {
        super.onPreRestore()
        viewBinding.button.onThrottledClick {
            viewModel.onButtonClick()
        }

        // The back press is always consumed here and handed to the view model
        activity?.handleBackPress(viewLifecycleOwner) {
            viewModel.onBackPressed()
            true
        }
    }

    /**
     * Wraps the result of getParams as the single Koin parameter handed to the view model.
     */
    private fun createParametersHolder(): ParametersHolder = parametersOf(getParams())
}

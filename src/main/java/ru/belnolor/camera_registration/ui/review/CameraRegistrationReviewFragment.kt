/*
 * Shows a photo for review with a title, a grid of actions and an empty or non-empty layout chosen
 * by state, and opens an error screen when the view model emits ShowError. onFirstRestore calls
 * onInit on the view model. The state observer pushes actions into a lazily created
 * GridActionsView, and onPreRestore attaches that view into container, so both hooks share
 * actionsView and container. Action clicks go to onActionClick, and back presses discard the
 * photo.
 */
package ru.belnolor.camera_registration.ui.review

import android.view.ViewGroup
import androidx.fragment.app.Fragment

import by.kirich1409.viewbindingdelegate.viewBinding

import org.koin.android.ext.android.inject
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.ParametersHolder
import org.koin.core.parameter.parametersOf

import ru.belnolor.camera_registration.R
import ru.belnolor.camera_registration.databinding.FragmentRegistrationCameraReviewBinding
import ru.belnolor.camera_registration.navigation.params.CameraRegistrationReviewStartParams
import ru.belnolor.camera_registration.presentation.review.CameraRegistrationReviewViewCommand
import ru.belnolor.camera_registration.presentation.review.CameraRegistrationReviewViewModel
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.utils.ContentInsetManager
import ru.belnolor.components.view.actions_group.ActionsView
import ru.belnolor.components.view.actions_group.GridActionsView
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.design_system.Corner
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.extensions.setVisibleOrGone
import ru.belnolor.util.android.utils.image_loader.ImageLoader
import ru.belnolor.util.android.utils.image_loader.transformations.ImageTransformation

class CameraRegistrationReviewFragment :
    BaseFragment(R.layout.fragment_registration_camera_review) {

    private val viewModel: CameraRegistrationReviewViewModel by viewModel(
        parameters = { createParametersHolder() }
    )

    private val viewBinding by viewBinding(FragmentRegistrationCameraReviewBinding::bind)

    private val imageLoader: ImageLoader by inject()

    /**
     * Created once per fragment instance and kept across view recreation, which is why
     * onPreRestore detaches it from any old parent before adding it again.
     */
    private val actionsView: ActionsView by lazy {
        GridActionsView(requireContext())
    }

    private val contentInsetManager: ContentInsetManager by lazy {
        // The container is supplied through a lambda, so it is resolved from the current binding
        // when the manager needs it, not at construction.
        ContentInsetManager { viewBinding.container }
    }

    /**
     * Read once per fragment. The later toInt drops any fraction, so 12.7 becomes 12.
     */
    private val cornerRadius by lazy { Corner.defaultRadius }

    private val errorScreenPlugin: ErrorScreenPlugin by lazy {
        // Context is requested only when the plugin needs it, and requireContext throws if the
        // fragment is detached at that moment.
        ErrorScreenPlugin(contextProvider = { requireContext() })
    }

    companion object {

        fun newInstance(
            params: CameraRegistrationReviewStartParams
        ): Fragment = CameraRegistrationReviewFragment().apply {
            arguments = params.paramsToBundle()
        }
    }

    override fun onViewRestored() {
        super.onViewRestored()

        viewModel.state.observeNotNull(viewLifecycleOwner) { state ->

            actionsView.submitItems(state.actions)
            // Actions are still submitted when the list is empty. Only the container is hidden
            // then.
            viewBinding.container.setVisibleOrGone(state.actions.isNotEmpty())
            viewBinding.title.applyText(state.title)

            // The photo is center-cropped first, then its corners are rounded with the
            // design-system radius.
            imageLoader.load(
                target = viewBinding.image,
                data = state.photo,
                transformations = listOf(
                    ImageTransformation.CenterCrop,
                    ImageTransformation.RounderCorners(cornerRadius.toInt())
                )
            )

            // These two flags are always opposite, so exactly one of the two layouts is visible.
            viewBinding.emptyView.setVisibleOrGone(state.isEmpty)
            viewBinding.nonEmptyView.setVisibleOrGone(!state.isEmpty)
        }

        // Only ShowError is handled here. Any other command is ignored.
        viewModel.events.observeNotNull(viewLifecycleOwner) { command ->
            if (command is CameraRegistrationReviewViewCommand.ShowError) {
                // The command carries the error data along with the action and dismiss callbacks,
                // so the view model decides what those buttons do.
                errorScreenPlugin.showError(
                    uiError = command.errorUiDto,
                    onActionClick = command.handleActionClick,
                    dismissAction = command.handleDismiss
                )
            }
        }
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        // Placed in onFirstRestore so that, going by its name, loading starts once rather than on
        // each view restore.
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()

        contentInsetManager.applyInsets(false, true)

        viewBinding.apply {

            actionsView.setOnActionClickListener {
                viewModel.onActionClick(it)
            }

            // The container is cleared, and actionsView is removed from any parent it still holds,
            // such as a previous view's container. Android throws if a view that already has a
            // parent is added to another.
            container.removeAllViews()
            (actionsView.parent as? ViewGroup)?.removeView(actionsView)
            container.addView(actionsView)
        }

        // The back press is always consumed here and handed to the view model
        activity?.handleBackPress(viewLifecycleOwner) {
            // Back press discards the photo instead of navigating directly.
            viewModel.discardPhoto()
            true
        }
    }

    private fun createParametersHolder(): ParametersHolder = parametersOf(getParams())
}

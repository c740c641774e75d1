/*
 * Runs a photo-taking camera screen in which the view model makes the decisions and the fragment
 * carries them out. Clicks, back presses, permission results and camera feature changes go to the
 * view model. The commands it emits are run against the camera widget and the permission, dialog
 * and brightness plugins. State updates only set the torch icon and the title, and the view
 * model's start-up call, onInit, is made from onFirstRestore.
 */
package ru.belnolor.camera_registration.ui.take_picture

import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import by.kirich1409.viewbindingdelegate.viewBinding
import kotlinx.coroutines.flow.launchIn
import kotlinx.coroutines.flow.onEach
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.belnolor.camera_registration.R
import ru.belnolor.camera_registration.databinding.FragmentRegistrationCameraTakePictureBinding
import ru.belnolor.camera_registration.navigation.params.CameraRegistrationStartParams
import ru.belnolor.camera_registration.presentation.take_picture.CameraRegistrationTakePictureViewCommand
import ru.belnolor.camera_registration.presentation.take_picture.CameraRegistrationTakePictureViewModel
import ru.belnolor.camera_registration.presentation.take_picture.CameraRegistrationTakePictureViewState
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.components.view.extensions.showListDialog
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.getParamsFromFragment
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.deli_camera_x.domain.DeliCameraXFeature
import ru.belnolor.deli_camera_x.domain.DeliCameraXFeatureAvailability
import ru.belnolor.design_system.extensions.applyText
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.plugins.BrightnessScreenPlugin
import ru.belnolor.util.android.plugins.PermissionsScreenPlugin
import ru.belnolor.util.android.plugins.ScreenPlugin
import timber.log.Timber

class CameraRegistrationTakePictureFragment :
    BaseFragment(R.layout.fragment_registration_camera_take_picture) {

    companion object {
        /**
         * Packs the params into the fragment arguments, where the view model factory reads them
         * back through getParamsFromFragment.
         */
        fun newInstance(params: CameraRegistrationStartParams): Fragment {
            return CameraRegistrationTakePictureFragment().apply {
                arguments = params.paramsToBundle()
            }
        }
    }

    private val viewBinding by viewBinding(FragmentRegistrationCameraTakePictureBinding::bind)

    // The view model is resolved through Koin and then observes the fragment lifecycle
    private val viewModel: CameraRegistrationTakePictureViewModel by lazy {
        // Reading value inside the lazy block resolves the model at once, so the lifecycle
        // observer below is added a single time, on first access.
        val model = viewModel<CameraRegistrationTakePictureViewModel>(
            parameters = { parametersOf(getParamsFromFragment()) }
        ).value
        lifecycle.addObserver(model)
        model
    }

    /**
     * A non-cancelable modal dialog host, used here only for the camera-permission-denied prompt.
     */
    private val dialogScreenPlugin by lazy {
        DialogScreenPlugin(
            contextProvider = { context },
            style = DialogStyle.Modal,
            cancelable = false
        )
    }

    /**
     * Each permission result goes straight back to viewModel.onPermissionResult, which decides
     * whether to start the camera or ask again.
     */
    private val permissionsScreenPlugin by lazy {
        PermissionsScreenPlugin(
            activity = { requireActivity() },
            resultCaller = this,
            permissionsChecker = get<PermissionsChecker>()
        ) { permission ->
            viewModel.onPermissionResult(permission)
        }
    }

    /**
     * This plugin is left out of screenPlugins, so it acts only through the explicit maximize and
     * restore calls in the ShowMaxScreenBrightness branch.
     */
    private val brightnessScreenPlugin by lazy {
        BrightnessScreenPlugin(activityProvider = { requireActivity() })
    }

    /**
     * The getter builds a new list on each read, but the lazy delegates keep the plugin instances
     * the same.
     */
    override val screenPlugins: List<ScreenPlugin>
        get() = listOf(dialogScreenPlugin, permissionsScreenPlugin)

    override fun onViewRestored() {
        super.onViewRestored()

        viewModel.state.observeNotNull(viewLifecycleOwner, ::renderState)

        viewModel.commands.observeNotNull(viewLifecycleOwner) { command ->
            when (command) {
                is CameraRegistrationTakePictureViewCommand.StartCamera -> {
                    // The camera starts with the flash and lens chosen by the view model. The
                    // layout helper is attached to the container only after the camera has
                    // started.
                    viewBinding.cameraWidget.startCamera(this, command.flash, command.lens)
                    viewBinding.cameraLayoutHelper.attach(viewBinding.cameraContainer)
                    Unit
                }
                is CameraRegistrationTakePictureViewCommand.RequestPermission -> {
                    permissionsScreenPlugin.requestPermission(command.permission)
                }
                is CameraRegistrationTakePictureViewCommand.MakePhoto -> {
                    // A capture failure is only logged, so the view model hears back from a photo
                    // request only when onPhotoReady fires with a file.
                    viewBinding.cameraWidget.takePhoto(onPhotoReady = { photoFile ->
                        viewModel.onPhotoReady(photoFile)
                    }, onError = { throwable ->
                        Timber.e(throwable)
                    })
                }
                is CameraRegistrationTakePictureViewCommand.ShowCameraPermissionDeniedDialog -> {
                    // The second and third callbacks both route to onPermissionCancelled, so those
                    // two outcomes are handled the same way. Only the first one leads to app
                    // settings.
                    dialogScreenPlugin.showListDialog(
                        { context },
                        viewModel::onAppSettingsClicked,
                        viewModel::onPermissionCancelled,
                        viewModel::onPermissionCancelled
                    )
                }
                is CameraRegistrationTakePictureViewCommand.SwitchCamera -> {
                    viewBinding.cameraWidget.switchCamera(command.front)
                }
                is CameraRegistrationTakePictureViewCommand.SwitchTorch -> {
                    viewBinding.cameraWidget.switchTorch(command.enabled)
                }
                is CameraRegistrationTakePictureViewCommand.ShowSwitchCameraButton -> {
                    viewBinding.switchCameraButton.setVisible(command.show)
                    Unit
                }
                is CameraRegistrationTakePictureViewCommand.ShowMaxScreenBrightness -> {
                    // Brightness and the brightness button move together: when enabled, the screen
                    // is maximized and the button shown; when disabled, the brightness is restored
                    // and the button hidden.
                    if (command.enabled) {
                        brightnessScreenPlugin.maximizeBrightness()
                    } else {
                        brightnessScreenPlugin.restoreBrightness()
                    }
                    viewBinding.brightnessButton.setVisible(command.enabled)
                    Unit
                }
            }
        }

        // The feature flow is collected in the view lifecycle scope, so collection is cancelled
        // when the fragment's view is destroyed.
        viewBinding.cameraWidget.cameraFeatures()
            .onEach(::onFeatureChanged)
            .launchIn(viewLifecycleOwner.lifecycleScope)
    }

    /**
     * Only the torch icon and title come from state. The visibility of buttons is set by commands
     * and feature changes instead.
     */
    private fun renderState(state: CameraRegistrationTakePictureViewState): Unit = with(viewBinding) {
        torchButton.setImageResource(state.torchIconRes)

        titleView.applyText(state.text)
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()

        // The back press leads to the same onCloseClick as the close button, so the view model
        // decides how the screen closes in both cases.
        activity?.handleBackPress(this) {
            viewModel.onCloseClick()
            true
        }

        with(viewBinding) {

            closeButton.onThrottledClick {
                viewModel.onCloseClick()
            }

            switchCameraButton.onThrottledClick {
                viewModel.onSwitchCameraClick()
            }

            torchButton.onThrottledClick {
                viewModel.onTorchClick()
            }

            makePhotoButton.onThrottledClick {
                viewModel.onMakePhotoClick()
            }
        }
    }

    private fun onFeatureChanged(feature: DeliCameraXFeature) {
        // Torch availability sets the torch button's visibility directly. Front-camera
        // availability goes through the view model, which can answer with a ShowSwitchCameraButton
        // command. Every other availability is ignored.
        when (val availability = feature.availability) {
            is DeliCameraXFeatureAvailability.Torch -> {
                viewBinding.torchButton.setVisible(feature.isEnabled)
                Unit
            }
            is DeliCameraXFeatureAvailability.Front -> {
                viewModel.setSwitchCameraAvailable(feature.isEnabled)
            }
            else -> Unit
        }
    }
}

package ru.belnolor.qr_scanner.ui

import by.kirich1409.viewbindingdelegate.viewBinding
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.getParamsFromFragment
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.qr_scanner.R
import ru.belnolor.qr_scanner.databinding.FragmentQrScannerBinding
import ru.belnolor.qr_scanner.di.QrScannerFeatureModule
import ru.belnolor.qr_scanner.navigation.QrScannerStartParams
import ru.belnolor.qr_scanner.presentation.QrScannerViewCommand
import ru.belnolor.qr_scanner.presentation.QrScannerViewModel
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.plugins.PermissionsScreenPlugin
import ru.belnolor.util.android.plugins.ScreenPlugin

/**
 * The scanner screen: the camera preview with the hint, a back and a torch button. The first code
 * decoded from the camera frames goes to the view model.
 */
class QrScannerFragment : BaseFragment(R.layout.fragment_qr_scanner) {

    private val viewBinding by viewBinding(FragmentQrScannerBinding::bind)

    private val viewModel: QrScannerViewModel by lazy {
        viewModel<QrScannerViewModel>(
            parameters = { parametersOf(getParamsFromFragment<QrScannerStartParams>()) }
        ).value
    }

    private val permissionsScreenPlugin by lazy {
        PermissionsScreenPlugin(
            activity = { requireActivity() },
            resultCaller = this,
            permissionsChecker = get<PermissionsChecker>()
        ) { permission -> viewModel.onPermissionResult(permission) }
    }

    override val screenPlugins: List<ScreenPlugin>
        get() = listOf(permissionsScreenPlugin)

    override val screenModules = listOf(QrScannerFeatureModule.createModule())

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    override fun onPreRestore() {
        super.onPreRestore()
        activity?.handleBackPress(this) {
            viewModel.onBackPressed()
            true
        }
        with(viewBinding) {
            backButton.onThrottledClick { viewModel.onBackClick() }
            flashButton.onThrottledClick { viewModel.onFlashToggle() }
            scanView.setOnResult(viewModel::onCodeScanned)
        }
    }

    override fun onViewRestored() {
        super.onViewRestored()
        viewModel.screenState.observeNotNull(viewLifecycleOwner) { state ->
            viewBinding.hintView.text = state.hint
            viewBinding.flashButton.setImageResource(state.flashIconRes)
        }
        viewModel.commands.observeNotNull(viewLifecycleOwner) { command ->
            when (command) {
                is QrScannerViewCommand.RequestPermission ->
                    permissionsScreenPlugin.requestPermission(command.permission)
                is QrScannerViewCommand.StartCamera ->
                    viewBinding.scanView.getCamera().startCamera(viewLifecycleOwner, command.flash, command.lens)
                is QrScannerViewCommand.ToggleFlash ->
                    viewBinding.scanView.getCamera().switchTorch(command.flash)
                // Without the camera nothing can be scanned here.
                QrScannerViewCommand.ShowCameraPermissionDeniedDialog,
                QrScannerViewCommand.Exit -> activity?.finish()
            }
        }
    }

    override fun onResume() {
        super.onResume()
        // Back from the system settings with the permission now granted.
        viewModel.startCameraIfPermitted()
    }
}

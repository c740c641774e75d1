/*
 * Hosts the liveness check as a fragment. The view model is built from the start params stored in
 * the fragment's arguments. Four screen plugins handle dialogs, errors, permissions and
 * navigation, and the view model's commands are dispatched to the matching plugin on the view
 * lifecycle. Back presses go to the view model for as long as the view exists.
 */
package ru.belnolor.kyc.ui

import androidx.activity.OnBackPressedCallback
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.DialogScreenPlugin
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.components.view.extensions.showListDialog
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.getParamsFromFragment
import ru.belnolor.core.navigation.paramsToBundle
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.kyc.R
import ru.belnolor.kyc.navigation.KycPath
import ru.belnolor.kyc.navigation.KycRouter
import ru.belnolor.kyc.navigation.KycStartParams
import ru.belnolor.kyc.presentation.KycViewCommand
import ru.belnolor.kyc.presentation.KycViewModel
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.android.plugins.PermissionsScreenPlugin
import ru.belnolor.util.android.plugins.ScreenPlugin

/**
 * The liveness check over its host's screen: a progress while the check runs, and the dialogs the
 * view model asks for.
 */
class KycFragment : BaseFragment(R.layout.fragment_kyc) {

    /**
     * requireNotNull makes the fragment fail at once when its arguments lack the params that
     * newInstance stores there.
     */
    private val viewModel: KycViewModel by viewModel { parametersOf(requireNotNull(getParamsFromFragment<KycStartParams>())) }

    private val dialogPlugin by lazy { DialogScreenPlugin(contextProvider = { context }, style = DialogStyle.Modal) }

    private val errorPlugin by lazy { ErrorScreenPlugin(contextProvider = { context }) }

    /**
     * Permission results go straight back to the view model's onPermissionResult.
     */
    private val permissionsPlugin by lazy {
        PermissionsScreenPlugin(
            activity = { requireActivity() },
            resultCaller = this,
            permissionsChecker = get<PermissionsChecker>()
        ) { viewModel.onPermissionResult(it) }
    }

    /**
     * The dispatcher is looked up under the same KycPath type qualifier the module registers the
     * coordinator with, and each path it emits is carried out by a KycRouter bound to this
     * fragment.
     */
    private val routerPlugin by lazy {
        RouterScreenPlugin(
            { get<PathDispatcher<KycPath>>(TypeQualifier(KycPath::class)) },
            { KycRouter(this, get()) }
        )
    }

    override val screenPlugins: List<ScreenPlugin>
        get() = listOf(dialogPlugin, errorPlugin, permissionsPlugin, routerPlugin)

    override fun onPreRestore() {
        super.onPreRestore()
        // The callback is enabled from the start and tied to viewLifecycleOwner, so while the view
        // lives every back press goes to the view model instead of popping the host.
        requireActivity().onBackPressedDispatcher.addCallback(viewLifecycleOwner, object : OnBackPressedCallback(true) {
            override fun handleOnBackPressed() = viewModel.onBackPressedInVerification()
        })
    }

    override fun onViewRestored() {
        super.onViewRestored()
        viewModel.commands.observeNotNull(viewLifecycleOwner) { command ->
            when (command) {
                is KycViewCommand.RequestPermission -> permissionsPlugin.requestPermission(command.permission)
                is KycViewCommand.ShowDialog -> dialogPlugin.showDialog(command.data, command.onClick)
                is KycViewCommand.ShowError -> errorPlugin.showError(command.data, command.onClick)
                // Dismissing this dialog is treated the same as a back press.
                KycViewCommand.ShowCameraPermissionRequiredDialog ->
                    dialogPlugin.showListDialog({ context }, dismissAction = viewModel::onBackPressedInVerification)
            }
        }
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    companion object {
        fun newInstance(params: KycStartParams): Fragment = KycFragment().apply {
            // The arguments carry the params that the viewModel delegate reads back.
            arguments = params.paramsToBundle()
        }
    }
}

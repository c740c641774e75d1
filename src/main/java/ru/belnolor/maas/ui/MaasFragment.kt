/*
 * Shows a vehicle's MaaS offer and sends the booking tap and back presses to MaasViewModel, which
 * replies with states to render and one-off commands to run. The fragment supplies its own Koin
 * module, built around itself, and three plugins for errors, permissions and routing. BaseFragment
 * calls the hooks: onPreRestore wires input, onFirstRestore calls onInit, and onViewRestored
 * subscribes to state and events.
 */
package ru.belnolor.maas.ui

import android.Manifest
import android.app.Activity
import android.view.View
import android.widget.Button
import android.widget.ProgressBar
import android.widget.TextView
import androidx.core.view.ViewCompat
import androidx.fragment.app.Fragment
import org.koin.android.ext.android.get
import org.koin.core.parameter.parametersOf
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.dialog.DialogStyle
import ru.belnolor.components.plugins.ErrorScreenPlugin
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.navigation.toBundle
import ru.belnolor.core.viewmodel.extensions.lifecycleViewModel
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.maas.R
import ru.belnolor.maas.di.MaasFeatureModule
import ru.belnolor.maas.navigation.MaasPath
import ru.belnolor.maas.navigation.MaasRouter
import ru.belnolor.maas.navigation.MaasStartParams
import ru.belnolor.maas.presentation.MaasViewModel
import ru.belnolor.maas.presentation.data.MaasViewCommand
import ru.belnolor.maas.presentation.data.MaasViewState
import ru.belnolor.util.android.domain.PermissionsChecker
import ru.belnolor.util.android.extensions.getParams
import ru.belnolor.util.android.extensions.handleBackPress
import ru.belnolor.util.android.extensions.setVisible
import ru.belnolor.util.android.plugins.PermissionsScreenPlugin
import ru.belnolor.util.android.plugins.ScreenPlugin

/** The MaaS (multi-modal) offer of a vehicle, with the button that books it. */
class MaasFragment : BaseFragment(R.layout.fragment_maas) {

    /**
     * Resolved lazily. The params read back from the arguments become the Koin parameter that the
     * module's view model factory destructures, so the arguments must be set first, as
     * createFragment does.
     */
    private val viewModel: MaasViewModel by lifecycleViewModel {
        parametersOf(getParams<MaasStartParams>())
    }

    /**
     * Built once with this fragment, so the module's router navigates from this screen and
     * screenModules returns the same list on each read.
     */
    private val featureModules = listOf(MaasFeatureModule.createModule { this })

    override val screenModules get() = featureModules

    /**
     * The context is given as a provider, so it is read only when an error is shown, and it is
     * null if the fragment is detached by then.
     */
    private val errorPlugin by lazy { ErrorScreenPlugin(style = DialogStyle.Sheet, contextProvider = { context }) }
    private val permissionsPlugin by lazy {
        PermissionsScreenPlugin(
            activity = ::permissionsActivity,
            resultCaller = this,
            permissionsChecker = get<PermissionsChecker>(),
            onPermissionResult = {},
        )
    }
    /**
     * Fetches both the MaasPath-qualified coordinator and the MaasRouter through lambdas, from the
     * module this fragment supplies.
     */
    private val routerPlugin by lazy {
        RouterScreenPlugin<MaasPath>({ get(TypeQualifier(MaasPath::class)) }, { get<MaasRouter>() })
    }
    private val plugins by lazy { listOf<ScreenPlugin>(errorPlugin, permissionsPlugin, routerPlugin) }

    override val screenPlugins: List<ScreenPlugin> get() = plugins

    /**
     * Passed as a reference, so the activity is fetched only when the plugin asks for it.
     * requireActivity throws if the fragment is detached.
     */
    private fun permissionsActivity(): Activity = requireActivity()

    /**
     * Finds the view on each call instead of keeping a binding, and throws if the id is not in the
     * view.
     */
    private fun <T : View> child(id: Int): T = ViewCompat.requireViewById(requireView(), id)

    override fun onPreRestore() {
        super.onPreRestore()
        child<Button>(R.id.maas_action).setOnClickListener { viewModel.onBookingClick() }
        activity?.handleBackPress(viewLifecycleOwner) { viewModel.onBackClicked(); true }
    }

    override fun onFirstRestore() {
        super.onFirstRestore()
        viewModel.onInit()
    }

    override fun onViewRestored() {
        super.onViewRestored()
        viewModel.state.observeNotNull(viewLifecycleOwner, ::render)
        viewModel.event.observeNotNull(viewLifecycleOwner, ::handleCommand)
    }

    private fun render(state: MaasViewState) {
        // Loading shows only the loader, Loaded shows only the content, and LoadFailed hides both.
        child<ProgressBar>(R.id.maas_loader).setVisible(state is MaasViewState.Loading)
        val loaded = state as? MaasViewState.Loaded
        child<View>(R.id.maas_content).setVisible(loaded != null)
        // States other than Loaded stop here, so the hidden texts keep their last values.
        loaded ?: return
        child<TextView>(R.id.maas_title).text = loaded.title
        child<TextView>(R.id.maas_subtitle).text = loaded.subtitle
        child<TextView>(R.id.maas_description).text = loaded.description
        child<TextView>(R.id.maas_footer).text = loaded.footer
        child<TextView>(R.id.maas_hint).text = loaded.hint
        child<Button>(R.id.maas_action).text = loaded.actionButton
    }

    private fun handleCommand(command: MaasViewCommand) {
        when (command) {
            // Only fine location is requested, and the empty onPermissionResult means the outcome
            // is not passed back.
            MaasViewCommand.GeoPermissionRequired ->
                permissionsPlugin.requestPermission(Manifest.permission.ACCESS_FINE_LOCATION)
            is MaasViewCommand.ShowError -> errorPlugin.showError(command.styleParams, command.onActionClick)
        }
    }

    companion object {
        /**
         * The params go into the arguments bundle, where getParams reads them when the view model
         * is created.
         */
        fun createFragment(params: MaasStartParams): Fragment =
            MaasFragment().apply { arguments = params.toBundle() }
    }
}

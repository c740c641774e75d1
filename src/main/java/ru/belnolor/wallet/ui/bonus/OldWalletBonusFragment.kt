/*
 * Sets up the bonus wallet screen on top of OldWalletCommonFragment. It hands the base class a
 * Koin feature module, a router plugin and a toast plugin, and it provides a view model that
 * observes the fragment lifecycle. The plugins and the view model are created lazily on first
 * access. The module reaches the host activity only through a function reference. After the view
 * is restored, the view model's event flow is collected, but every command it emits is dropped.
 */
package ru.belnolor.wallet.ui.bonus

import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import org.koin.android.ext.android.getKoinScope
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.Router
import ru.belnolor.core.viewmodel.extensions.collectWithLifecycle
import ru.belnolor.design_system.components.toast_notification.builder.ToastNotification
import ru.belnolor.design_system.plugins.ToastNotificationScreenPlugin
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.wallet.di.WalletBonusFeatureModule
import ru.belnolor.wallet.navigation.bonus.WalletBonusPath
import ru.belnolor.wallet.navigation.bonus.WalletBonusRouter
import ru.belnolor.wallet.presentation.bonus.old.OldWalletBonusViewCommand
import ru.belnolor.wallet.presentation.bonus.old.OldWalletBonusViewModel
import ru.belnolor.wallet.ui.common.OldWalletCommonFragment

@Deprecated("")
internal class OldWalletBonusFragment : OldWalletCommonFragment() {

    // Koin view model, registered as an observer of the fragment lifecycle
    override val viewModel: OldWalletBonusViewModel by lazy {
        // Because this runs inside lazy, the observer is added once, on the first read of
        // viewModel, not when the fragment is constructed.
        val model = viewModel<OldWalletBonusViewModel>().value
        lifecycle.addObserver(model)
        model
    }

    /**
     * This list is built when the fragment is constructed, before it is attached. Passing
     * ::getHostActivity instead of an activity delays requireActivity until the module calls it.
     */
    override val screenModules: List<Module> = listOf(
        WalletBonusFeatureModule.createModule(::getHostActivity)
    )

    private val routerPlugin by lazy(::createRouterPlugin)
    private val toastPlugin by lazy(::createToastPlugin)

    /**
     * The getter returns a new list on each read, but the list always holds the same two lazily
     * created plugin instances.
     */
    override val extraPlugins: List<ScreenPlugin> get() = listOf<ScreenPlugin>(routerPlugin, toastPlugin)

    override fun onViewRestored() {
        super.onViewRestored()
        // viewLifecycleOwner is passed as the owner, so the collection follows the current view
        // rather than the fragment instance.
        viewModel.eventFlow.collectWithLifecycle(viewLifecycleOwner, ::onViewCommand)
    }

    // This screen handles no commands
    private fun onViewCommand(command: OldWalletBonusViewCommand) {
    }

    private fun createRouterPlugin() = RouterScreenPlugin(::providePathDispatcher, ::provideRouter)

    private fun providePathDispatcher(): PathDispatcher<WalletBonusPath> {
        // TypeQualifier(WalletBonusPath::class) selects the dispatcher definition registered under
        // that qualifier in this fragment's Koin scope.
        return getKoinScope().get<PathDispatcher<WalletBonusPath>>(TypeQualifier(WalletBonusPath::class))
    }

    private fun provideRouter(): Router<WalletBonusPath> {
        return getKoinScope().get<WalletBonusRouter>()
    }

    /**
     * requireActivity throws IllegalStateException if the fragment is not attached when the module
     * calls this.
     */
    private fun getHostActivity(): FragmentActivity = requireActivity()

    private fun createToastPlugin() = ToastNotificationScreenPlugin(::createToastBuilder)

    private fun createToastBuilder() = ToastNotification.Builder(activity)

    companion object {

        fun createFragment(): Fragment {
            return OldWalletBonusFragment()
        }
    }
}

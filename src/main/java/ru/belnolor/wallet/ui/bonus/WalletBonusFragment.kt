/*
 * Sets up the bonus wallet screen on top of WalletCommonFragment. It gives the base class a Koin
 * feature module, plus router and toast plugins that are created lazily. It also provides a view
 * model that is registered as a lifecycle observer on first access. After the view is restored,
 * the view model's command flow is collected. ShowToastCopied commands are shown through the toast
 * plugin, and all other commands are ignored.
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
import ru.belnolor.wallet.presentation.bonus.WalletBonusViewCommand
import ru.belnolor.wallet.presentation.bonus.WalletBonusViewModel
import ru.belnolor.wallet.ui.common.WalletCommonFragment

internal class WalletBonusFragment : WalletCommonFragment() {

    // Koin view model, registered as an observer of the fragment lifecycle
    override val viewModel: WalletBonusViewModel by lazy {
        // The lazy block ensures addObserver runs only once, when viewModel is first read, not
        // during construction.
        val model = viewModel<WalletBonusViewModel>().value
        lifecycle.addObserver(model)
        model
    }

    /**
     * The module is created at construction, before the fragment is attached. The
     * ::getHostActivity reference postpones requireActivity until the module actually needs the
     * activity.
     */
    override val screenModules: List<Module> = listOf(
        WalletBonusFeatureModule.createModule(::getHostActivity)
    )

    private val routerPlugin by lazy(::createRouterPlugin)
    private val toastPlugin by lazy(::createToastPlugin)
    /**
     * Each read builds a new list, but routerPlugin and toastPlugin are the same lazy instances
     * every time.
     */
    override val extraPlugins: List<ScreenPlugin> get() = listOf<ScreenPlugin>(routerPlugin, toastPlugin)

    override fun onViewRestored() {
        super.onViewRestored()
        // Collection is bound to viewLifecycleOwner rather than the fragment itself, so it follows
        // the current view.
        viewModel.commands.collectWithLifecycle(viewLifecycleOwner, ::onViewCommand)
    }

    private fun onViewCommand(command: WalletBonusViewCommand) {
        // Only ShowToastCopied has an effect: its uiData goes to the shared toast plugin with null
        // as the second argument. Any other command reaches the empty else branch and is dropped.
        when (command) {
            is WalletBonusViewCommand.ShowToastCopied -> toastPlugin.show(command.uiData, null)
            else -> {}
        }
    }

    private fun createRouterPlugin() = RouterScreenPlugin(::providePathDispatcher, ::provideRouter)

    private fun providePathDispatcher(): PathDispatcher<WalletBonusPath> {
        // The TypeQualifier built from WalletBonusPath picks the matching qualified dispatcher
        // from this fragment's Koin scope.
        return getKoinScope().get<PathDispatcher<WalletBonusPath>>(TypeQualifier(WalletBonusPath::class))
    }

    private fun provideRouter(): Router<WalletBonusPath> {
        return getKoinScope().get<WalletBonusRouter>()
    }

    /**
     * Throws IllegalStateException if the module calls this while the fragment is detached.
     */
    private fun getHostActivity(): FragmentActivity = requireActivity()

    private fun createToastPlugin() = ToastNotificationScreenPlugin(::createToastBuilder)

    private fun createToastBuilder() = ToastNotification.Builder(activity)

    companion object {

        fun createFragment(): Fragment {
            return WalletBonusFragment()
        }
    }
}

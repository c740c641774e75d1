/*
 * Hosts the promised-payment feature, provides its Koin module and a router plugin, and puts the
 * sheet fragment into its container. The feature module is built when the host is constructed and
 * gets a lambda that returns this host as a FragmentHost. The router plugin takes factory lambdas
 * that fetch a PathDispatcher from the Koin scope by a type qualifier and a PromisedPaymentRouter
 * from the same scope. When the view is first created, PromisedPaymentFragment is added to the
 * child fragment manager as the container's content.
 */
package ru.belnolor.wallet.ui.promised_payment

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.getKoinScope
import org.koin.core.module.Module
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.HostFragment
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.Router
import ru.belnolor.core.ui.FragmentHost
import ru.belnolor.util.android.extensions.addFragmentOptionalStack
import ru.belnolor.wallet.di.PromisedPaymentFeatureModule
import ru.belnolor.wallet.navigation.promised_payment.PromisedPaymentPath
import ru.belnolor.wallet.navigation.promised_payment.PromisedPaymentRouter

class PromisedPaymentHostFragment : HostFragment() {

    private val routerPlugin by lazy { createRouterPlugin() }
    override val screenPlugins get() = listOf(routerPlugin)

    /**
     * The lambda delays the asFragmentHost call until the module invokes it, so the module doesn't
     * capture the host while it is still being constructed.
     */
    private val modules = listOf(PromisedPaymentFeatureModule.createModule { asFragmentHost() })
    override val screenModules: List<Module> get() = modules

    override fun onInitialViewCreated() {
        super.onInitialViewCreated()
        // The fragment is added without a back-stack entry, so it becomes the container's base
        // content.
        childFragmentManager.addFragmentOptionalStack(
            containerId = containerId,
            fragment = PromisedPaymentFragment.createFragment(),
            addToStack = false,
        )
    }

    private fun createRouterPlugin(): RouterScreenPlugin<*> {
        return RouterScreenPlugin(
            pathDispatcher = { createPathDispatcher() },
            consumer = { createRouter() },
        )
    }

    private fun createPathDispatcher(): PathDispatcher<PromisedPaymentPath> =
        getKoinScope().get(TypeQualifier(PromisedPaymentPath::class))

    /**
     * Because generics are erased, the cast checks only that the object is a Router, and the path
     * type argument is not verified at runtime.
     */
    private fun createRouter(): Router<PromisedPaymentPath> = getKoinScope().get<PromisedPaymentRouter>() as Router<PromisedPaymentPath>

    private fun asFragmentHost(): FragmentHost = this

    companion object {
        fun createFragment(): Fragment = PromisedPaymentHostFragment()
    }

}

/*
 * Hosts the forgotten feature flow inside a HostFragment. The fragment hands the base class one
 * router plugin and one feature module. When its view is first created, it navigates the
 * ForgottenPath coordinator to a start screen chosen from its start params. newInstance stores
 * those params as the fragment's arguments bundle, and StartParams reads them lazily through
 * getParams.
 */
package ru.belnolor.forgotten.ui

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.get
import org.koin.android.ext.android.inject
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.HostFragment
import ru.belnolor.core.navigation.Coordinator
import ru.belnolor.core.navigation.toBundle
import ru.belnolor.forgotten.di.ForgottenRootFeatureModule
import ru.belnolor.forgotten.navigation.ForgottenPath
import ru.belnolor.forgotten.navigation.ForgottenRootStartParams
import ru.belnolor.forgotten.navigation.ForgottenRouter
import ru.belnolor.util.android.extensions.getParams

class ForgottenRootFragment : HostFragment() {

  /**
   * The coordinator is resolved from Koin under the ForgottenPath type qualifier, the same
   * qualifier the router plugin's first lambda uses.
   */
  private val Coordinator: Coordinator<ForgottenPath> by inject(
    TypeQualifier(ForgottenPath::class),
    LazyThreadSafetyMode.SYNCHRONIZED
  )

  /**
   * Both lambdas defer their Koin lookups until the plugin calls them, rather than resolving them
   * when the fragment is built.
   */
  private val RouterPlugin: RouterScreenPlugin<ForgottenPath> by lazy {
    RouterScreenPlugin(
      { get(TypeQualifier(ForgottenPath::class)) },
      { get<ForgottenRouter>() }
    )
  }

  private val StartParams: ForgottenRootStartParams by lazy {
    getParams()
  }

  // Both lists are built once, when the fragment is created.
  private val plugins = listOf(RouterPlugin)
  private val modules = listOf(
    ForgottenRootFeatureModule.buildModule { this }
  )

  override val screenPlugins get() = plugins
  override val screenModules get() = modules

  override fun onInitialViewCreated() {
    super.onInitialViewCreated()
    // wasSent decides the first screen; both paths carry the same params.
    val path = if (StartParams.wasSent) {
      ForgottenPath.Disclaimer(StartParams.params)
    } else {
      ForgottenPath.Forgotten(StartParams.params)
    }
    // Only one path is pushed here, so the coordinator starts with either Disclaimer or Forgotten.
    Coordinator.navigate(path)
  }

  companion object {
    fun newInstance(params: ForgottenRootStartParams): Fragment = ForgottenRootFragment().apply {
      arguments = params.toBundle()
    }
  }
}

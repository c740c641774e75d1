/*
 * Sets up a wallet currency screen on WalletCommonFragment by supplying a view model, Koin feature
 * modules and a router plugin through three overridden properties. The model and the plugin come
 * into being only when first read. The plugin's dispatcher and router come from Koin inside
 * lambdas, so the lookup runs when the plugin calls them.
 */
package ru.belnolor.wallet.ui.currency

import androidx.fragment.app.Fragment
import org.koin.android.ext.android.get
import org.koin.androidx.viewmodel.ext.android.viewModel
import org.koin.core.qualifier.TypeQualifier
import ru.belnolor.components.plugins.RouterScreenPlugin
import ru.belnolor.core.navigation.PathDispatcher
import ru.belnolor.core.navigation.Router
import ru.belnolor.util.android.plugins.ScreenPlugin
import ru.belnolor.wallet.di.WalletCurrencyFeatureModule
import ru.belnolor.wallet.navigation.currency.WalletCurrencyPath
import ru.belnolor.wallet.navigation.currency.WalletCurrencyRouter
import ru.belnolor.wallet.presentation.currency.WalletCurrencyViewModel
import ru.belnolor.wallet.ui.common.WalletCommonFragment

internal class WalletCurrencyFragment : WalletCommonFragment() {

  companion object {

    fun newInstance(): Fragment = WalletCurrencyFragment()
  }

  // The view model also observes the fragment's lifecycle.
  private val currencyViewModel: WalletCurrencyViewModel by lazy {
    // Taking value immediately resolves the model, letting it be registered as a lifecycle
    // observer before it is returned.
    val model = viewModel<WalletCurrencyViewModel>().value
    lifecycle.addObserver(model)
    model
  }

  /**
   * requireActivity() sits inside the lambda because calling it during construction would throw
   * before the fragment is attached.
   */
  private val featureModules = listOf(WalletCurrencyFeatureModule.createModule {
    requireActivity()
  })

  private val routerPlugin: RouterScreenPlugin<*> by lazy {
    RouterScreenPlugin(
      pathDispatcher = { createPathDispatcher() },
      consumer = { createRouter() },
    )
  }

  /**
   * A fresh list on every read, always holding the one cached plugin.
   */
  override val extraPlugins: List<ScreenPlugin> get() = listOf(routerPlugin)
  override val viewModel get() = currencyViewModel
  override val screenModules get() = featureModules

  /**
   * The qualifier picks the dispatcher registered for WalletCurrencyPath.
   */
  private fun createPathDispatcher(): PathDispatcher<WalletCurrencyPath> =
    get<PathDispatcher<WalletCurrencyPath>>(qualifier = TypeQualifier(WalletCurrencyPath::class))

  /**
   * Looked up by its concrete type and exposed as a Router<WalletCurrencyPath>.
   */
  private fun createRouter(): Router<WalletCurrencyPath> = get<WalletCurrencyRouter>()
}

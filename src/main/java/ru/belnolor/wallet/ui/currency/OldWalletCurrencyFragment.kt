/*
 * Builds a wallet currency screen on top of OldWalletCommonFragment by giving it a view model, a
 * list of Koin feature modules and one router plugin. The view model and the plugin are created
 * lazily, on first read by the base class. The plugin's lambdas look up their dispatcher and
 * router from Koin only when they are invoked, not when the fragment is built.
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
import ru.belnolor.wallet.presentation.currency.old.OldWalletCurrencyViewModel
import ru.belnolor.wallet.ui.common.OldWalletCommonFragment

@Deprecated("")
internal class OldWalletCurrencyFragment : OldWalletCommonFragment() {

  companion object {

    fun newInstance(): Fragment = OldWalletCurrencyFragment()
  }

  // The view model also observes the fragment's lifecycle.
  private val currencyViewModel: OldWalletCurrencyViewModel by lazy {
    // Reading value at once creates or fetches the model right here, so the observer is attached
    // in the same step.
    val model = viewModel<OldWalletCurrencyViewModel>().value
    lifecycle.addObserver(model)
    model
  }

  /**
   * The list is built at construction, but the lambda defers requireActivity(), which throws if
   * the fragment is not attached yet.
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
   * Each read makes a new list, but it always wraps the same lazily created plugin instance.
   */
  override val extraPlugins: List<ScreenPlugin> get() = listOf(routerPlugin)
  override val viewModel get() = currencyViewModel
  override val screenModules get() = featureModules

  /**
   * The TypeQualifier selects the dispatcher bound for WalletCurrencyPath rather than one for
   * another path type.
   */
  private fun createPathDispatcher(): PathDispatcher<WalletCurrencyPath> =
    get<PathDispatcher<WalletCurrencyPath>>(qualifier = TypeQualifier(WalletCurrencyPath::class))

  /**
   * Resolved as the concrete WalletCurrencyRouter and returned through its
   * Router<WalletCurrencyPath> supertype.
   */
  private fun createRouter(): Router<WalletCurrencyPath> = get<WalletCurrencyRouter>()
}

/*
 * Shows a promo code with its bonus text and lets the user copy, share or activate it or open its
 * terms, handing every action to PromoShareViewModel. The view model's state fills the bonus text
 * and the code view. Its commands go either to the share plugin or to a toast. Click handlers are
 * set in onPreRestore and observers in onViewRestored, both BaseFragment hooks.
 */
package ru.belnolor.promocode.ui.share

import androidx.fragment.app.Fragment
import by.kirich1409.viewbindingdelegate.viewBinding
import ru.belnolor.components.plugins.ShareScreenPlugin
import ru.belnolor.components.view.extensions.onThrottledClick
import ru.belnolor.core.BaseFragment
import ru.belnolor.core.viewmodel.extensions.lifecycleViewModel
import ru.belnolor.core.viewmodel.extensions.observeNotNull
import ru.belnolor.core.viewmodel.extensions.observeNullable
import ru.belnolor.deli_ui_kit.toast.showToast
import ru.belnolor.promocode.R
import ru.belnolor.promocode.databinding.FragmentPromoShareBinding
import ru.belnolor.promocode.presentation.share.PromoShareViewCommand
import ru.belnolor.promocode.presentation.share.PromoShareViewModel

class PromoShareFragment : BaseFragment(R.layout.fragment_promo_share) {
  companion object {
    fun newInstance(): Fragment {
      return PromoShareFragment()
    }
  }

  private val viewBinding by viewBinding(FragmentPromoShareBinding::bind)

  private val viewModel by lifecycleViewModel<PromoShareViewModel>()

  /**
   * A lambda is passed instead of a value because the fragment has no context yet while its fields
   * are initialized.
   */
  private val sharePlugin = ShareScreenPlugin {
    context
  }
  /**
   * This is the same instance that handles Share commands below.
   */
  override val screenPlugins = listOf(sharePlugin)

  override fun onViewRestored() {
    super.onViewRestored()

    viewModel.state.observeNotNull(viewLifecycleOwner) { state ->
      viewBinding.bonusesText.text = state.bonuses
      viewBinding.promoCodeView.value = state.code
    }
    viewModel.commands.observeNotNull(viewLifecycleOwner) { command ->
      when (command) {
        is PromoShareViewCommand.Share -> sharePlugin.share(command.code)
        is PromoShareViewCommand.ShowToast -> showToast(command.message)
      }
    }
  }

  override fun onPreRestore() {
    super.onPreRestore()

    // Tapping the code only copies it, while the copy button also asks for a toast. Throttling
    // limits repeated taps.
    viewBinding.promoCodeView.onThrottledClick { viewModel.copyCode() }
    viewBinding.copyButton.onThrottledClick { viewModel.copyCodeAndShowToast() }
    viewBinding.shareButton.onThrottledClick { viewModel.shareCode() }
    viewBinding.activateButton.onThrottledClick { viewModel.openActivation() }
    viewBinding.termsButton.onThrottledClick { viewModel.openTerms() }
  }
}

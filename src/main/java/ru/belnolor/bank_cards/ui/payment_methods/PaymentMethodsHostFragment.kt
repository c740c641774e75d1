/*
 * Hosts the payment methods flow. newInstance stores the start params in the fragment arguments.
 * On first view creation the host reads them back and places PaymentMethodsFragment into its
 * container through the child fragment manager.
 */
package ru.belnolor.bank_cards.ui.payment_methods

import androidx.fragment.app.Fragment
import ru.belnolor.bank_cards.navigation.params.PaymentMethodsStartParams
import ru.belnolor.bank_cards.ui.payment_methods.list.PaymentMethodsFragment
import ru.belnolor.core.HostFragment
import ru.belnolor.core.navigation.toBundle
import ru.belnolor.util.android.extensions.addFragmentOptionalStack
import ru.belnolor.util.android.extensions.getParams

class PaymentMethodsHostFragment : HostFragment() {

    companion object {

        fun newInstance(
                params: PaymentMethodsStartParams
        ): Fragment {
            return PaymentMethodsHostFragment().apply {
                arguments = params.toBundle()
            }
        }
    }

    override fun onInitialViewCreated() {
        super.onInitialViewCreated()
        val params = getParams<PaymentMethodsStartParams>()
        if (params != null) {
            // With addToStack false, the child is added as the host's first screen and gets no
            // back stack entry.
            childFragmentManager.addFragmentOptionalStack(
                    containerId = containerId,
                    fragment = PaymentMethodsFragment.newInstance(params),
                    addToStack = false
            )
        } else {
            // When getParams finds no params there is nothing to open, so the host calls clear and
            // creates no child.
            clear()
        }
    }
}

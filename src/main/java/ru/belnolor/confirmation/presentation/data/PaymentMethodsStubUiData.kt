/*
 * A list item with a fixed id that marks where the payment methods stub sits in the list.
 */
package ru.belnolor.confirmation.presentation.data

import ru.belnolor.util.android.utils.recycler.UiData

class PaymentMethodsStubUiData : UiData {

  override val itemId: String
    get() = ITEM_ID

  private companion object {
    private const val ITEM_ID = "id_payment_methods_stub"
  }
}

/*
 * Adapts ViewDeliPhoneInputBinding.bind into the group-to-binding function that the viewBinding
 * delegate in DeliPhoneInputView takes.
 */
package ru.belnolor.deli_ui_kit.phone_input

import android.view.ViewGroup
import ru.belnolor.deli_ui_kit.databinding.ViewDeliPhoneInputBinding

internal class DeliPhoneInputViewBindingFactory :
    Function1<ViewGroup, ViewDeliPhoneInputBinding> {
    override fun invoke(group: ViewGroup): ViewDeliPhoneInputBinding = ViewDeliPhoneInputBinding.bind(group)
}

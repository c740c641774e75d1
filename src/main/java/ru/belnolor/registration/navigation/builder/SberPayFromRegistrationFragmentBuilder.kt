/*
 * createFragment returns the SberPay Fragment for SberPayStartParams; placing it is left to the
 * caller.
 */
package ru.belnolor.registration.navigation.builder

import androidx.fragment.app.Fragment
import ru.belnolor.sberpay.navigation.SberPayStartParams

interface SberPayFromRegistrationFragmentBuilder {
    fun createFragment(params: SberPayStartParams): Fragment
}

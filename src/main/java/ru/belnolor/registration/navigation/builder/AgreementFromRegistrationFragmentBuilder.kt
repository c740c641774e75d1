/*
 * createFragment returns the agreement Fragment for AgreementStartParams; placing it is left to
 * the caller.
 */
package ru.belnolor.registration.navigation.builder

import androidx.fragment.app.Fragment
import ru.belnolor.agreement.navigation.AgreementStartParams

interface AgreementFromRegistrationFragmentBuilder {
    fun createFragment(params: AgreementStartParams): Fragment
}

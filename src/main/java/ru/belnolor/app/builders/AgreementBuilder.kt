/*
 * Implements the registration flow's AgreementFromRegistrationFragmentBuilder by handing the
 * AgreementStartParams unchanged to AgreementFragment.createFragment and returning the fragment it
 * produces.
 */
package ru.belnolor.app.builders

import androidx.fragment.app.Fragment
import ru.belnolor.agreement.navigation.AgreementStartParams
import ru.belnolor.agreement.ui.AgreementFragment
import ru.belnolor.registration.navigation.builder.AgreementFromRegistrationFragmentBuilder

class AgreementBuilder : AgreementFromRegistrationFragmentBuilder {

  override fun createFragment(params: AgreementStartParams): Fragment {
    return AgreementFragment.createFragment(params)
  }
}

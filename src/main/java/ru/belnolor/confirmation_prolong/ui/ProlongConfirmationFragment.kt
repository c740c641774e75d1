/*
 * Reuses the shared confirmation screen and appends the prolong feature module to the modules the
 * base fragment returns. The start params reach the screen as fragment arguments.
 */
package ru.belnolor.confirmation_prolong.ui

import androidx.fragment.app.Fragment
import ru.belnolor.confirmation.ui.ConfirmationFragment
import ru.belnolor.confirmation_prolong.di.ProlongConfirmationFeatureModule
import ru.belnolor.confirmation_prolong.navigation.ProlongConfirmationStartParams
import ru.belnolor.core.navigation.paramsToBundle

class ProlongConfirmationFragment : ConfirmationFragment() {

    /**
     * Built once when the fragment is constructed, so each getModules call returns the same list.
     */
    private val featureModules = super.getModules() + ProlongConfirmationFeatureModule.createModule()

    override fun getModules() = featureModules

    companion object {
        fun createFragment(params: ProlongConfirmationStartParams): Fragment =
            ProlongConfirmationFragment().apply {
                // The params are stored as a bundle, so they survive fragment recreation.
                arguments = paramsToBundle(params)
            }
    }
}

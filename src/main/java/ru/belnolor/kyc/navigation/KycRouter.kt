package ru.belnolor.kyc.navigation

import androidx.fragment.app.Fragment
import ru.belnolor.core.navigation.Router
import ru.belnolor.kyc.navigation.starter.SupportFromKycStarter
import ru.belnolor.util.android.extensions.removeFragment

/**
 * The liveness screen is a fragment added over its host's screen, so Exit removes it from there.
 */
class KycRouter(
    private val fragment: Fragment,
    private val supportStarter: SupportFromKycStarter,
) : Router<KycPath> {

    override fun accept(path: KycPath) {
        when (path) {
            KycPath.Exit -> fragment.parentFragmentManager.removeFragment(fragment)
            is KycPath.Support -> supportStarter.startSupport(fragment.requireActivity(), path.params)
        }
    }
}

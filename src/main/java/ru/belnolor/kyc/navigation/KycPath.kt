/*
 * Navigation targets of the liveness screen, which KycRouter turns into fragment actions.
 */
package ru.belnolor.kyc.navigation

import ru.belnolor.support.navigation.SupportStartParams

sealed class KycPath {
    /** Closes the liveness screen. */
    object Exit : KycPath()

    data class Support(val params: SupportStartParams) : KycPath()
}

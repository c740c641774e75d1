/*
 * Chooses the platform rater from the resolver's answer. Service.Google gets the Play review flow,
 * and any other result falls back to a rater that fails at once.
 */
package ru.belnolor.deli_rater_gms

import ru.belnolor.deli_rater.DeliRater
import ru.belnolor.deli_rater.platform.PlatformRater
import ru.belnolor.deli_rater.platform.UnknownPlatformRater
import ru.belnolor.deli_rater_gms.platform.GooglePlatformRater
import ru.belnolor.deli_service_resolver.Service
import ru.belnolor.deli_service_resolver.ServiceResolver

class DeliRaterGms(
    private val serviceResolver: ServiceResolver
) : DeliRater() {
    override fun createPlatformRater(): PlatformRater = when (serviceResolver.resolveService()) {
        is Service.Google -> GooglePlatformRater()
        else -> UnknownPlatformRater()
    }
}

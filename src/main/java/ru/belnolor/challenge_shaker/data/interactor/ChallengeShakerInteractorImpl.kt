/*
 * Implements the shaker interactor by calling the API and passing each response through the
 * mapper. Status is kept in a cache this instance owns and is fetched again only when forced or
 * empty. Tip visibility is held in a cache passed in through the constructor.
 */
package ru.belnolor.challenge_shaker.data.interactor

import ru.belnolor.challenge_shaker.data.api.ChallengeShakerApi
import ru.belnolor.challenge_shaker.data.dto.ChallengeShakerNotificationRequest
import ru.belnolor.challenge_shaker.data.mapper.ChallengeShakerMapper
import ru.belnolor.challenge_shaker.domain.entity.ChallengeShakerPrizesData
import ru.belnolor.challenge_shaker.domain.entity.ChallengeShakerResultData
import ru.belnolor.challenge_shaker.domain.entity.ChallengeShakerStatus
import ru.belnolor.challenge_shaker.domain.entity.ShakerPrizeDetailsData
import ru.belnolor.util.domain.InMemoryCache
import ru.belnolor.util.extensions.orFalse

internal class ChallengeShakerInteractorImpl(
    private val api: ChallengeShakerApi,
    private val mapper: ChallengeShakerMapper,
    private val tipVisibleCache: InMemoryCache<Boolean>,
) : ChallengeShakerInteractor {

    /**
     * Created per instance, so a new instance always starts with no cached status.
     */
    private val statusCache = InMemoryCache<ChallengeShakerStatus>()

    override suspend fun getResult(): ChallengeShakerResultData {
        return mapper.mapResult(api.getResult())
    }

    override suspend fun getPrizes(): ChallengeShakerPrizesData {
        return mapper.mapPrizes(api.getPrizes())
    }

    override suspend fun getPrizeDetails(prizeId: String): ShakerPrizeDetailsData {
        return mapper.mapPrizeDetails(api.getPrizeDetails(prizeId))
    }

    override fun setTipVisible(visible: Boolean) {
        tipVisibleCache.value = visible
    }

    override suspend fun sendNotification(challengeId: String, switched: Boolean) {
        api.sendNotification(ChallengeShakerNotificationRequest(challengeId, switched))
    }

    override suspend fun getStatus(force: Boolean): ChallengeShakerStatus {
        val status = statusCache.value
        // For example, two plain getStatus() calls make one API request if the first succeeds,
        // while getStatus(true) always makes a new request.
        if (force || status == null) {
            // The cache is written only after the request and the mapping succeed; if either
            // throws, the previous status stays cached.
            return mapper.mapStatus(api.getStatus()).also {
                statusCache.value = it
            }
        }
        return status
    }

    override fun isTipVisible(): Boolean {
        return tipVisibleCache.value.orFalse()
    }
}

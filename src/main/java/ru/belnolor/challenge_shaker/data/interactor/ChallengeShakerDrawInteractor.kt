/*
 * Fetches a challenge draw from the API once, maps it to domain data and keeps it in memory, so
 * later calls get that same result until clear() drops it.
 */
package ru.belnolor.challenge_shaker.data.interactor

import ru.belnolor.challenge_shaker.data.api.ChallengeShakerApi
import ru.belnolor.challenge_shaker.data.dto.ChallengeShakerDrawRequest
import ru.belnolor.challenge_shaker.data.mapper.ChallengeShakerMapper
import ru.belnolor.challenge_shaker.domain.entity.ChallengeShakerDrawData

internal class ChallengeShakerDrawInteractor(
    private val api: ChallengeShakerApi,
    private val mapper: ChallengeShakerMapper,
) {

    /**
     * Null means nothing has been fetched yet or clear() was called; the cached value is not tied
     * to any challengeId.
     */
    private var drawData: ChallengeShakerDrawData? = null

    private suspend fun getPlayChallenge(challengeId: String): ChallengeShakerDrawData {
        val response = api.draw(ChallengeShakerDrawRequest(challengeId))
        val data = mapper.mapDraw(response)
        drawData = data
        return data
    }

    fun clear() {
        drawData = null
    }

    suspend fun getDrawData(challengeId: String): ChallengeShakerDrawData {
        // A cached draw is returned whatever challengeId is passed, so call clear() before asking
        // for another challenge.
        return drawData ?: getPlayChallenge(challengeId)
    }
}

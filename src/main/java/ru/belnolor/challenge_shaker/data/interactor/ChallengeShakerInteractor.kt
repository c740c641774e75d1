package ru.belnolor.challenge_shaker.data.interactor

import ru.belnolor.challenge_shaker.domain.entity.ChallengeShakerPrizesData
import ru.belnolor.challenge_shaker.domain.entity.ChallengeShakerResultData
import ru.belnolor.challenge_shaker.domain.entity.ChallengeShakerStatus
import ru.belnolor.challenge_shaker.domain.entity.ShakerPrizeDetailsData

/**
 * Data access for the shaker challenge: result, prizes, status, the notification switch and tip
 * visibility.
 */
interface ChallengeShakerInteractor {

    suspend fun getResult(): ChallengeShakerResultData

    suspend fun getPrizes(): ChallengeShakerPrizesData

    suspend fun getPrizeDetails(prizeId: String): ShakerPrizeDetailsData

    /**
     * The tip flag is stored locally and is never fetched from the server.
     */
    fun isTipVisible(): Boolean

    fun setTipVisible(visible: Boolean)

    // Отправка оповещения с параметрами: challengeId, switched
    // Запрос в data/api/ChallengeShakerApi.sendNotification
    // Тело запроса представлено в data/dto/ChallengeShakerNotificationRequest
    suspend fun sendNotification(challengeId: String, switched: Boolean)

    // Статус кэшируется; force = true запрашивает его заново
    suspend fun getStatus(force: Boolean = false): ChallengeShakerStatus

}

/*
 * Relays certificate results from the publisher to collectors through one hot shared flow.
 */
package ru.belnolor.vaccine_cert.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableSharedFlow
import ru.belnolor.vaccine_cert.domain.entity.VaccineCertResult
import ru.belnolor.vaccine_cert.domain.interactor.VaccineCertStatusObserver
import ru.belnolor.vaccine_cert.domain.interactor.VaccineCertStatusPublisher

/** One flow behind both sides; a result published with no collector is dropped. */
class VaccineCertStatusInteractor : VaccineCertStatusPublisher, VaccineCertStatusObserver {

    /**
     * There is no replay, so a collector that starts later misses earlier results. The one buffer
     * slot lets publish return at once, and a publish made while that slot is still full is
     * dropped.
     */
    private val results = MutableSharedFlow<VaccineCertResult>(extraBufferCapacity = 1)

    override fun publish(result: VaccineCertResult) {
        results.tryEmit(result)
    }

    override fun observe(): Flow<VaccineCertResult> = results
}

/*
 * Holds the selected citizenship in two injected state flows, one for each data shape, and exposes
 * each one both as a current value you can read and as a flow you can observe. Publishing assigns
 * the flow's value, so collectors receive the new selection. A StateFlow does not re-emit a value
 * equal to the current one.
 */
package ru.belnolor.registration.data.interactor.citizenship

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow
import ru.belnolor.registration.domain.entity.CitizenshipData
import ru.belnolor.registration.domain.entity.CitizenshipDataOld
import ru.belnolor.registration.domain.interactor.citizenship.SelectCitizenshipObserver
import ru.belnolor.registration.domain.interactor.citizenship.SelectCitizenshipPublisher

class SelectCitizenshipInteractor(
    publisher: MutableStateFlow<CitizenshipData?>,
    publisherOld: MutableStateFlow<CitizenshipDataOld?>
) : SelectCitizenshipObserver, SelectCitizenshipPublisher {

    private val citizenship = publisher

    private val citizenshipOld = publisherOld

    override fun publishCitizenship(data: CitizenshipData) {
        citizenship.value = data
    }

    override fun get(): CitizenshipData? = citizenship.value

    /**
     * Returns the mutable flow typed as a read-only Flow, so collectors cannot publish through it
     * and first receive whatever value it currently holds.
     */
    override val observeCitizenship: Flow<CitizenshipData?>
        get() = citizenship

    override val observeCitizenshipOld: Flow<CitizenshipDataOld?>
        get() = citizenshipOld

    override fun getCitizenshipOld(): CitizenshipDataOld? = citizenshipOld.value

    override fun publishCitizenshipOld(data: CitizenshipDataOld) {
        citizenshipOld.value = data
    }
}

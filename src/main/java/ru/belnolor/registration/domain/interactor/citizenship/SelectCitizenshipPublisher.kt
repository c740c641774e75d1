/*
 * Publishes a chosen citizenship, as CitizenshipData or in the older CitizenshipDataOld form.
 */
package ru.belnolor.registration.domain.interactor.citizenship

import ru.belnolor.registration.domain.entity.CitizenshipData
import ru.belnolor.registration.domain.entity.CitizenshipDataOld

interface SelectCitizenshipPublisher {

    fun publishCitizenship(data: CitizenshipData)

    fun publishCitizenshipOld(data: CitizenshipDataOld)
}

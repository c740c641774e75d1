/*
 * Reads the chosen citizenship in new and old forms: the getters give the current value, possibly
 * null, and the flows follow changes.
 */
package ru.belnolor.registration.domain.interactor.citizenship

import kotlinx.coroutines.flow.Flow
import ru.belnolor.registration.domain.entity.CitizenshipData
import ru.belnolor.registration.domain.entity.CitizenshipDataOld

interface SelectCitizenshipObserver {

    fun get(): CitizenshipData?

    fun getCitizenshipOld(): CitizenshipDataOld?

    val observeCitizenship: Flow<CitizenshipData?>

    val observeCitizenshipOld: Flow<CitizenshipDataOld?>
}

/*
 * Domain contract for a synchronous yes or no check on the auto-fix hold.
 */
package ru.belnolor.settings.domain.interactor.settings

interface IsNeedShowAutoFixHoldInteractor {
    fun isNeedShowAutoFixHold(): Boolean
}

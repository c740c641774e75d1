/*
 * Logs a tariffs update error at debug level through Timber, without rethrowing it.
 */
package ru.belnolor.car.presentation.info

import timber.log.Timber

internal fun logTariffsUpdateError(error: Throwable) {
    Timber.d(error)
}

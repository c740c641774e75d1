/*
 * Declares a getter for nullable advertising data and a no-argument update call.
 */
package ru.belnolor.common.domain.interactor

import ru.belnolor.common.domain.entity.AdvertisingData

interface AdvertisingDataProvider {
    fun getAdvertisingData(): AdvertisingData?
    fun update()
}

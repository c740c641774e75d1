/*
 * Supplies the store name as the string resource R.string.f, read through resourceManager on every
 * call.
 */
package ru.belnolor.app.providers

import ru.belnolor.app.R
import ru.belnolor.common.domain.interactor.StoreNameProvider
import ru.belnolor.util.domain.ResourceManager

class StoreNameProviderImpl(
    private val resourceManager: ResourceManager
) : StoreNameProvider {

    override fun getStoreName(): String = resourceManager.getString(R.string.f)
}

/*
 * Declares a single getter that returns a non-null store name string.
 */
package ru.belnolor.common.domain.interactor

interface StoreNameProvider {
    fun getStoreName(): String
}

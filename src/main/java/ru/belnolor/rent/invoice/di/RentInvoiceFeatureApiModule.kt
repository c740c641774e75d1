/*
 * Builds a Koin module with one shared trigger instance, exposed under both the trigger and the
 * observer interfaces, so values published through it reach observers through the same flow.
 */
package ru.belnolor.rent.invoice.di

import kotlinx.coroutines.flow.MutableSharedFlow
import org.koin.core.module.Module
import org.koin.dsl.binds
import org.koin.dsl.module
import ru.belnolor.rent.invoice.data.interactor.RentInvoiceTriggerImpl
import ru.belnolor.rent_invoice.domain.interactor.RentInvoiceObserver
import ru.belnolor.rent_invoice.domain.interactor.RentInvoiceTrigger

object RentInvoiceFeatureApiModule {

    fun createModule(): Module {
        return module {
            // Single, so resolving either interface returns the same object and they share one
            // publisher.
            single<RentInvoiceTriggerImpl> {
                // The publisher's extra buffer is Int.MAX_VALUE, so emitting does not have to wait
                // for slow collectors.
                RentInvoiceTriggerImpl(
                    rentObserver = get(),
                    publisher = MutableSharedFlow(
                        extraBufferCapacity = Int.MAX_VALUE
                    ),
                    coroutineRunner = get()
                )
            } binds arrayOf(RentInvoiceTrigger::class, RentInvoiceObserver::class)
        }
    }
}

/*
 * Registers one shared promised payment repository in a Koin module; its DTO mapper is built
 * inline from two injected dependencies.
 */
package ru.belnolor.wallet.di.dependencies.promised_payment

import org.koin.core.module.Module
import ru.belnolor.wallet.data.mapper.PromisedPaymentDtoMapper
import ru.belnolor.wallet.data.repo.PromisedPaymentRepository

internal object DomainDependencies {

    fun Module.declareRepository() =
        single<PromisedPaymentRepository> {
            PromisedPaymentRepository(
                get(),
                get(),
                PromisedPaymentDtoMapper(get(), get())
            )
        }
}

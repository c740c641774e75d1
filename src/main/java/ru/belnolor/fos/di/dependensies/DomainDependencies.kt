/*
 * Registers the domain classes in a Koin module, all as factories, so each get builds a new
 * instance whose constructor arguments are resolved by type from the container.
 */
package ru.belnolor.fos.di.dependensies

import org.koin.core.module.Module
import ru.belnolor.fos.domain.ChatUpdateController
import ru.belnolor.fos.domain.MessageReadInteractor
import ru.belnolor.fos.domain.MessagesManager
import ru.belnolor.fos.domain.interactor.ChatInteractor
import ru.belnolor.fos.domain.interactor.ChatListInteractor
import ru.belnolor.fos.domain.mapper.OutgoingMessageMapper

internal object DomainDependencies {

    fun register(module: Module) = with(module) {
        factory { OutgoingMessageMapper() }
        // A chat screen gets its own messages, loop and read marks.
        factory { MessagesManager(get(), get(), get(), get()) }
        factory { ChatUpdateController(get(), get()) }
        factory { MessageReadInteractor(get(), get(), get(), get()) }
        // Seven arguments, each resolved by type; a missing binding fails only when the interactor
        // is first requested.
        factory { ChatInteractor(get(), get(), get(), get(), get(), get(), get()) }
        factory { ChatListInteractor(get()) }
    }
}

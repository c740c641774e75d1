/*
 * Registers the two screen view models as Koin factories that take a runtime parameter through
 * parametersOf, so every request builds a new view model for its own chat id or start page; the UI
 * mappers are built inline for each one.
 */
package ru.belnolor.fos.di.dependensies

import org.koin.core.module.Module
import ru.belnolor.fos.presentation.chat.ChatScreenViewModel
import ru.belnolor.fos.presentation.chat.mapper.ChatUiDataMapper
import ru.belnolor.fos.presentation.chat.mapper.MessageContentMapper
import ru.belnolor.fos.presentation.chat_list.ChatListScreenViewModel
import ru.belnolor.fos.presentation.chat_list.ChatListUiDataMapper

internal object PresentationDependencies {

    fun register(module: Module) = with(module) {
        // The chat id comes with parametersOf; null opens the chat a new appeal goes to.
        factory { (chatId: String?) ->
            ChatScreenViewModel(
                chatId,
                get(),
                ChatUiDataMapper(get(), MessageContentMapper(), get()),
                get(), get(), get(), get(), get(), get(), get(), get(), get(), get(),
            )
        }
        // The caller must pass an Int through parametersOf; a missing or wrongly typed parameter
        // makes the lookup fail.
        factory { (startPageIndex: Int) ->
            ChatListScreenViewModel(startPageIndex, get(), ChatListUiDataMapper(get(), get()), get(), get())
        }
    }
}

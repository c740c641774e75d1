/*
 * Registers the data layer in a Koin module: Retrofit services, the Room database, mappers and
 * repositories. A single is built once per Koin container on first request and then shared; a
 * factory builds a new instance on each get. The repositories are assembled from the APIs and
 * database defined here, while most of their mappers are constructed inline rather than resolved
 * from Koin.
 */
package ru.belnolor.fos.di.dependensies

import androidx.room.Room
import org.koin.core.module.Module
import org.koin.dsl.binds
import retrofit2.Retrofit
import ru.belnolor.fos.data.ExternalFileDecoder
import ru.belnolor.fos.data.api.ChatApi
import ru.belnolor.fos.data.api.EventsApi
import ru.belnolor.fos.data.local.ChatDatabase
import ru.belnolor.fos.data.local.LocalImagesCache
import ru.belnolor.fos.data.local.PendingMessageContentMapper
import ru.belnolor.fos.data.mapper.ChatDtoMapper
import ru.belnolor.fos.data.mapper.ChatInfoDtoMapper
import ru.belnolor.fos.data.mapper.EventDtoMapper
import ru.belnolor.fos.data.mapper.MessageDtoMapper
import ru.belnolor.fos.data.mapper.MessagesDiffDtoMapper
import ru.belnolor.fos.data.mapper.MessagesRequestFactory
import ru.belnolor.fos.data.mapper.SendMessageRequestMapper
import ru.belnolor.fos.data.repo.ChatFileRepositoryImpl
import ru.belnolor.fos.data.repo.ChatRepositoryImpl
import ru.belnolor.fos.data.repo.EventsRepositoryImpl
import ru.belnolor.fos.data.repo.PendingMessageRepositoryImpl
import ru.belnolor.fos.domain.repo.ChatFileRepository
import ru.belnolor.fos.domain.repo.ChatRepository
import ru.belnolor.fos.domain.repo.EventsRepository
import ru.belnolor.fos.domain.repo.PendingInputRepository
import ru.belnolor.fos.domain.repo.PendingMessageRepository
import ru.belnolor.fos.domain.util.DateFormatter
import ru.belnolor.network.NetworkQualifiers

internal object DataDependencies {

    fun register(module: Module) = with(module) {
        // Each API is created from the Retrofit instance registered under its own qualifier, so
        // chat requests and event requests can use differently configured clients.
        single { get<Retrofit>(NetworkQualifiers.fosQualifier).create(ChatApi::class.java) }
        single { get<Retrofit>(NetworkQualifiers.chatEventsQualifier).create(EventsApi::class.java) }
        // One database per container; the name fixes its file on the device, so renaming it would
        // leave the saved pending messages and inputs in the old file.
        single { Room.databaseBuilder(get(), ChatDatabase::class.java, "fos_chats.db").build() }
        factory { DateFormatter() }
        // Its argument, like every bare get() here, is resolved by type from the container when
        // the instance is built.
        factory { ExternalFileDecoder(get()) }
        // One cache for the photos the user sends and the mapper that shows them.
        single { LocalImagesCache() }
        // Four dependencies resolved by type; this repository is a shared single, so all its users
        // see the same instance.
        single<ChatFileRepository> { ChatFileRepositoryImpl(get(), get(), get(), get()) }
        single<ChatRepository> {
            ChatRepositoryImpl(
                get(),
                ChatDtoMapper(get()),
                ChatInfoDtoMapper(get()),
                MessageDtoMapper(get(), get(), get()),
                MessagesRequestFactory(),
                SendMessageRequestMapper(get()),
                MessagesDiffDtoMapper(),
            )
        }
        // This MessagesRequestFactory is a separate instance from the one given to
        // ChatRepositoryImpl.
        single<EventsRepository> { EventsRepositoryImpl(get(), EventDtoMapper(), MessagesRequestFactory()) }
        // One instance serves both PendingMessageRepository and PendingInputRepository; binds adds
        // both interfaces as lookups for this single, so pending messages and inputs go through
        // the same object.
        single {
            // Both DAOs come from the single database, so they work on the same database file.
            val database = get<ChatDatabase>()
            PendingMessageRepositoryImpl(
                database.pendingMessageDao(),
                database.pendingInputDao(),
                PendingMessageContentMapper(get()),
                get(),
                get(),
            )
        } binds arrayOf(PendingMessageRepository::class, PendingInputRepository::class)
    }
}

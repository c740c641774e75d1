package ru.belnolor.support.data.interactor

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.map
import ru.belnolor.app_config.domain.interactor.AppValuesStorage
import ru.belnolor.fos_api.stats.ChatStatsObserver
import ru.belnolor.settings.domain.repo.ProfileRepo
import ru.belnolor.support.domain.entity.SupportItem

/**
 * Builds the support channels: the chat with its unread count, FAQ, helpdesk, the phone when calls
 * are allowed, and the messenger contacts of the user's profile.
 */
class SupportItemsInteractor(
    private val appValuesStorage: AppValuesStorage,
    private val profileRepo: ProfileRepo,
    private val chatStatsObserver: ChatStatsObserver,
) {

    private var unreadMessages = 0

    /** Emits the unread count each time the chat stats change; [getItemList] reads the latest one. */
    fun listenUnreadMessages(): Flow<Int> = chatStatsObserver.observe().map { stats ->
        stats.unreadMessages.also { unreadMessages = it }
    }

    fun getItemList(): List<SupportItem> = buildList {
        add(SupportItem.Fos(unreadMessages))
        add(SupportItem.Faq)
        add(SupportItem.Helpdesk)
        val phone = appValuesStorage.getPhoneNumber()
        if (appValuesStorage.isCallAllowed && phone.isNotBlank()) add(SupportItem.Call(phone))
        profileRepo.getProfile()?.userData?.settings?.supportContactList?.forEach { contact ->
            add(
                SupportItem.ExternalApp(
                    id = contact.type,
                    name = contact.label,
                    deeplink = contact.link,
                    fallbackStoreLinks = contact.storeLinks.filterNotNull(),
                )
            )
        }
    }
}

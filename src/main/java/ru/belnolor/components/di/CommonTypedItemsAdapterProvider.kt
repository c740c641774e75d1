/*
 * Lets Gson decode polymorphic module JSON: a runtime type factory maps each module label, such as
 * "listItem" or "faq", to its TypedModuleDto class. The adapter property holds one lazily built
 * shared instance, while createAdapterFactory stays public and builds a new factory on each call,
 * so callers can take either the cached copy or a fresh one. Labels are scoped to this factory, so
 * "text" and "image" here do not collide with the same labels in the bubble, icon or UI block
 * factories.
 */
package ru.belnolor.components.di

import ru.belnolor.common.data.dto.BadgesItemDto
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.CardItemDto
import ru.belnolor.common.data.dto.CopyableDto
import ru.belnolor.common.data.dto.DividerItemDto
import ru.belnolor.common.data.dto.ForgottenItemDto
import ru.belnolor.common.data.dto.GalleryItemDto
import ru.belnolor.common.data.dto.ImageItemDto
import ru.belnolor.common.data.dto.InfoTopicDto
import ru.belnolor.common.data.dto.InsuranceCollapsedDto
import ru.belnolor.common.data.dto.InsuranceExpandedDto
import ru.belnolor.common.data.dto.InsuranceGroupDto
import ru.belnolor.common.data.dto.ListItemsGroupDto
import ru.belnolor.common.data.dto.OldBadgeItemDto
import ru.belnolor.common.data.dto.OldListItemDto
import ru.belnolor.common.data.dto.SpaceItemDto
import ru.belnolor.common.data.dto.SwitcherDto
import ru.belnolor.common.data.dto.TableDto
import ru.belnolor.common.data.dto.TextItemDto
import ru.belnolor.common.data.dto.TitleItemDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.common.data.dto.delikit_optimized.components.list_item.ListItemOptimizedDto
import ru.belnolor.common.data.dto.details_list_item.DetailsListItemDoubleDto
import ru.belnolor.common.data.dto.details_list_item.DetailsListItemTripleDto
import ru.belnolor.common.data.dto.faq.FaqDto
import ru.belnolor.network.gson.RuntimeTypeAdapterFactory

object CommonTypedItemsAdapterProvider {
    /**
     * Backs adapter: the first read runs createAdapterFactory once under Kotlin's default
     * synchronized lazy, and later reads reuse that result.
     */
    private val lazyAdapter = lazy { createAdapterFactory() }

    /**
     * Old and new forms sit side by side here. "badge" decodes to OldBadgeItemDto while "badges"
     * decodes to BadgesItemDto, and "listItem" decodes to OldListItemDto while "listItemOptimized"
     * decodes to ListItemOptimizedDto. "info_topic" is the only snake case label, so incoming data
     * must spell it that way.
     */
    fun createAdapterFactory(): RuntimeTypeAdapterFactory<TypedModuleDto> {
        return RuntimeTypeAdapterFactory.InstanceBuilder.of(TypedModuleDto::class.java)
            .registerSubtype(BadgesItemDto::class.java, "badges")
            .registerSubtype(OldBadgeItemDto::class.java, "badge")
            .registerSubtype(OldListItemDto::class.java, "listItem")
            .registerSubtype(ListItemOptimizedDto::class.java, "listItemOptimized")
            .registerSubtype(ListItemsGroupDto::class.java, "additional")
            .registerSubtype(TitleItemDto::class.java, "titleItem")
            .registerSubtype(TextItemDto::class.java, "text")
            .registerSubtype(ButtonItemDto::class.java, "button")
            .registerSubtype(ImageItemDto::class.java, "image")
            .registerSubtype(DividerItemDto::class.java, "divider")
            .registerSubtype(SpaceItemDto::class.java, "space")
            .registerSubtype(InsuranceCollapsedDto::class.java, "insuranceCollapsed")
            .registerSubtype(InsuranceExpandedDto::class.java, "insuranceExpanded")
            .registerSubtype(InsuranceGroupDto::class.java, "insuranceOptionGroup")
            .registerSubtype(SwitcherDto::class.java, "switcher")
            .registerSubtype(GalleryItemDto::class.java, "gallery")
            .registerSubtype(DetailsListItemDoubleDto::class.java, "detailsListItemDouble")
            .registerSubtype(DetailsListItemTripleDto::class.java, "detailsListItemTriple")
            .registerSubtype(CardItemDto::class.java, "card")
            .registerSubtype(InfoTopicDto::class.java, "info_topic")
            .registerSubtype(TableDto::class.java, "table")
            .registerSubtype(CopyableDto::class.java, "copyable")
            .registerSubtype(ForgottenItemDto::class.java, "forgotten")
            .registerSubtype(FaqDto::class.java, "faq")
    }

    /**
     * This is the shared instance from lazyAdapter, and calling createAdapterFactory directly
     * bypasses this cache.
     */
    val adapter: RuntimeTypeAdapterFactory<TypedModuleDto> by lazyAdapter
}

/*
 * Turns the subscriptions network response into domain page data, and a status response into an
 * optional toast. mapSubscriptions maps each page, and each page's typed blocks go through
 * mapBlock. mapBlock handles four feature block types itself and hands every other block to the
 * shared module mapper. Blocks that come back null are dropped from the page. Shared mappers
 * handle buttons, actions, badges and toasts, and the mapper keeps no mutable state of its own.
 */
package ru.belnolor.account_subscriptions.data.mapper

import ru.belnolor.account_subscriptions.R
import ru.belnolor.account_subscriptions.data.dto.ActionsListItemBlockDto
import ru.belnolor.account_subscriptions.data.dto.CarouselBenefitsBlockDto
import ru.belnolor.account_subscriptions.data.dto.PaidProblemsBlockDto
import ru.belnolor.account_subscriptions.data.dto.SubscriptionStatusResponseDto
import ru.belnolor.account_subscriptions.data.dto.SubscriptionsResponse
import ru.belnolor.account_subscriptions.domain.entity.ActionsListItemUiBlock
import ru.belnolor.account_subscriptions.domain.entity.CarouselBenefitsUiBlock
import ru.belnolor.account_subscriptions.domain.entity.PaidProblemsUiBlock
import ru.belnolor.account_subscriptions.domain.entity.SubscriptionBadgesGroupUiBlock
import ru.belnolor.account_subscriptions.domain.entity.SubscriptionsData
import ru.belnolor.common.data.dto.BadgesItemDto
import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.common.domain.entity.ToastNotificationUiBlock
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.components.data.mapper.ActionDtoMapper
import ru.belnolor.components.data.mapper.ButtonDtoMapper
import ru.belnolor.components.data.mapper.ModuleDtoMapper
import ru.belnolor.components.data.mapper.OldBadgeDtoMapper
import ru.belnolor.components.data.mapper.ToastNotificationDtoMapper
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.util.android.extensions.parseColorOrDefault
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.orFalse

/**
 * Every collaborator is a constructor-injected val, so one instance can map any number of
 * responses and the calls can come in any order.
 */
internal class SubscriptionsDtoMapper(
    private val moduleDtoMapper: ModuleDtoMapper,
    private val buttonDtoMapper: ButtonDtoMapper,
    private val actionDtoMapper: ActionDtoMapper,
    private val resourceManager: ResourceManager,
    private val oldBadgeDtoMapper: OldBadgeDtoMapper,
    private val toastNotificationDtoMapper: ToastNotificationDtoMapper
) {

    /**
     * A missing item list gives an empty block rather than null, and items keep their response
     * order.
     */
    private fun mapActionsListItemBlock(dto: ActionsListItemBlockDto): ActionsListItemUiBlock {
        return ActionsListItemUiBlock(
            items = dto.items?.map { mapActionListItem(it) } ?: emptyList()
        )
    }

    /**
     * Преобразует единичный элемент списка действий из данных (DTO) в доменную модель.
     */
    private fun mapActionListItem(dto: ActionsListItemBlockDto.ActionListItemDto): ActionsListItemUiBlock.ActionListItem {
        // A missing arrow object or a missing isHidden flag both go through orFalse, so the arrow
        // is hidden only when the response says so.
        return ActionsListItemUiBlock.ActionListItem(
            isArrowHidden = dto.arrow?.isHidden.orFalse(),
            title = dto.title.orEmpty(),
            subtitle = mapSubtitle(dto.subtitle),
            action = actionDtoMapper.map(dto = dto.action)
        )
    }

    /**
     * Преобразует подзаголовок элемента списка (иконка и текст).
     * Возвращает null, если входные данные отсутствуют.
     */
    private fun mapSubtitle(subtitle: ActionsListItemBlockDto.SubtitleDto?): ActionsListItemUiBlock.Subtitle? {
        return subtitle?.let {
            ActionsListItemUiBlock.Subtitle(
                icon = it.icon?.url.toIconUrl(),
                text = it.text.orEmpty()
            )
        }
    }

    /**
     * Each badge is delegated to the shared old-badge mapper, and a null item list gives an empty
     * group.
     */
    private fun mapBadgesItem(dto: BadgesItemDto): SubscriptionBadgesGroupUiBlock {
        return SubscriptionBadgesGroupUiBlock(
            items = dto.items
                ?.map { badge -> oldBadgeDtoMapper.map(dto = badge) }
                .orEmpty()
        )
    }

    // --- Функции маппинга для бенефитов ---

    private fun mapBenefit(dto: CarouselBenefitsBlockDto.BenefitDto): CarouselBenefitsUiBlock.Benefit {
        return CarouselBenefitsUiBlock.Benefit(
            title = dto.title.orEmpty(),
            iconUrl = dto.iconUrl.toIconUrl()
        )
    }

    /**
     * This is the middle level of the carousel nesting: block, then benefit lists, then benefits.
     */
    private fun mapBenefitList(dto: CarouselBenefitsBlockDto.BenefitListDto): CarouselBenefitsUiBlock.BenefitList {
        return CarouselBenefitsUiBlock.BenefitList(
            title = dto.title.orEmpty(),
            iconUrl = dto.iconUrl.toIconUrl(),
            items = dto.items?.map { mapBenefit(it) } ?: emptyList()
        )
    }

    /**
     * Missing strings become empty, a missing item list gives no benefit lists, and a missing
     * button stays null through mapActionButton.
     */
    private fun mapCarouselBenefitsBlock(blockDto: CarouselBenefitsBlockDto): CarouselBenefitsUiBlock {
        return CarouselBenefitsUiBlock(
            title = blockDto.title.orEmpty(),
            subtitle = blockDto.subtitle.orEmpty(),
            additionalSubtitle = blockDto.additionalSubtitle.orEmpty(),
            imageUrl = blockDto.imageUrl.toIconUrl(),
            items = blockDto.items?.map { mapBenefitList(it) } ?: emptyList(),
            button = mapActionButton(blockDto.button)
        )
    }

    private fun mapPaidProblemsBlock(blockDto: PaidProblemsBlockDto): PaidProblemsUiBlock {
        // The fallback color is read from resources on every call, because named arguments are
        // evaluated before parseColorOrDefault runs, even when the string parses.
        return PaidProblemsUiBlock(
            title = blockDto.title.orEmpty(),
            subtitle = blockDto.subtitle.orEmpty(),
            backgroundColor = blockDto.backgroundColor
                .parseColorOrDefault(
                    failureColor = resourceManager
                        .getInteger(R.color.b)
                ),
            button = mapActionButton(blockDto.button)
        )
    }

    private fun mapBlock(dto: TypedModuleDto): UiBlock? {
        // Only the else branch can yield null, because the four feature mappers return non-null
        // blocks. A block type not listed here must be handled by moduleDtoMapper or it will not
        // appear on the page.
        return when (dto) {
            is ActionsListItemBlockDto -> mapActionsListItemBlock(dto)
            is CarouselBenefitsBlockDto -> mapCarouselBenefitsBlock(dto)
            is PaidProblemsBlockDto -> mapPaidProblemsBlock(dto)
            is BadgesItemDto -> mapBadgesItem(dto)
            else -> moduleDtoMapper.mapModule(dto)
        }
    }

    private fun mapPage(subscriptionDto: SubscriptionsResponse.SubscriptionDto): SubscriptionsData.Page {
        return SubscriptionsData.Page(
            title = subscriptionDto.title.orEmpty(),
            iconUrl = subscriptionDto.iconUrl.toIconUrl(),
            isSelected = subscriptionDto.isSelected.orFalse(),
            uiBlocks = subscriptionDto.blocks?.mapNotNull { mapBlock(it) } ?: emptyList(),
            buttons = buttonDtoMapper.mapList(dtoList = subscriptionDto.buttons)
        )
    }

    /**
     * This is a null-tolerant wrapper so that the optional buttons of the carousel and
     * paid-problems blocks map to null instead of being passed to buttonDtoMapper.
     */
    private fun mapActionButton(dto: ButtonItemDto?): ActionButtonUiBlock? =
        dto?.let { buttonDtoMapper.map(it) }

    /**
     * This is the public entry point, and pages keep response order. A null items list gives
     * SubscriptionsData with no pages.
     */
    fun mapSubscriptions(response: SubscriptionsResponse): SubscriptionsData {
        return SubscriptionsData(
            items = response.items?.map { mapPage(it) } ?: emptyList()
        )
    }

    /**
     * Returns null when the status response carries no notification. Otherwise the shared toast
     * mapper builds the block.
     */
    fun mapToastNotification(
        response: SubscriptionStatusResponseDto,
    ): ToastNotificationUiBlock? =
        response.notification?.let(toastNotificationDtoMapper::toUiBlock)

}

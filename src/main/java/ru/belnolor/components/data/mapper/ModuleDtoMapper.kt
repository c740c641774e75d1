/*
 * Converts server module DTOs into UI blocks, one DTO at a time, through a single type dispatch in
 * mapModule. Most branches replace missing strings with empty ones and build a fallback id when
 * the DTO has none. Some branches return null to drop a module that lacks required data or has an
 * unknown style value. Actions, buttons, sizes, backgrounds, badges and optimized list items are
 * passed to the injected mappers. The caller's optimized flag, together with feature toggles read
 * at call time, chooses between old and optimized list item layouts. Expanded insurance modules
 * call back into mapModule through the companion helper, which inserts fixed spacer blocks between
 * the nested results.
 */
package ru.belnolor.components.data.mapper

import com.google.gson.Gson
import java.util.Date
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
import ru.belnolor.common.data.dto.OldListItemDto
import ru.belnolor.common.data.dto.RentsHistoryRouteDto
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
import ru.belnolor.common.data.dto.faq.FaqItemDto
import ru.belnolor.common.data.dto.list_item.AdditionalSubtitleDto
import ru.belnolor.common.domain.OldBadgeData
import ru.belnolor.common.domain.addItem
import ru.belnolor.common.domain.buildList
import ru.belnolor.common.domain.entity.BadgeActionUiBlock
import ru.belnolor.common.domain.entity.BadgesUiBlock
import ru.belnolor.common.domain.entity.Background
import ru.belnolor.common.domain.entity.BlockIcon
import ru.belnolor.common.domain.entity.CardUiBlock
import ru.belnolor.common.domain.entity.CopyableUiBlock
import ru.belnolor.common.domain.entity.DetailsListItemDoubleUiBlock
import ru.belnolor.common.domain.entity.DetailsListItemTripleUiBlock
import ru.belnolor.common.domain.entity.ForgottenUiBlock
import ru.belnolor.common.domain.entity.GalleryUiBlock
import ru.belnolor.common.domain.entity.ImageUiBlock
import ru.belnolor.common.domain.entity.InfoTopicUiBlock
import ru.belnolor.common.domain.entity.ListItemsGroupUiBlock
import ru.belnolor.common.domain.entity.OldListItemUiBlock
import ru.belnolor.common.domain.entity.SpaceDividerUiBlock
import ru.belnolor.common.domain.entity.SpaceLegacyUiBlock
import ru.belnolor.common.domain.entity.SpaceUiBlock
import ru.belnolor.common.domain.entity.SwitcherUiBlock
import ru.belnolor.common.domain.entity.TableUiBlock
import ru.belnolor.common.domain.entity.TextUiBlock
import ru.belnolor.common.domain.entity.ThinDividerUiBlock
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.ListItemOptimizedGroupUiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.ListItemOptimizedUiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.SizeListItemUiBlock
import ru.belnolor.common.domain.entity.delikit_optimized.list_item.StyleListItemUiBlock
import ru.belnolor.common.domain.entity.faq.FaqItem
import ru.belnolor.common.domain.entity.faq.FaqTypeStyleBlock
import ru.belnolor.common.domain.entity.faq.FaqUiBlock
import ru.belnolor.common.domain.entity.insurance.InsuranceCollapsedUiBlock
import ru.belnolor.common.domain.entity.insurance.InsuranceExpandedUiBlock
import ru.belnolor.common.domain.entity.insurance.InsuranceGroupUiBlock
import ru.belnolor.common.domain.entity.insurance.InsuranceItem
import ru.belnolor.common.domain.entity.rent_route.MapRouteType
import ru.belnolor.common.domain.entity.rent_route.RentsHistoryRouteUiBlock
import ru.belnolor.common.domain.entity.rent_route.RouteParamsDate
import ru.belnolor.components.R
import ru.belnolor.components.data.mapper.delikit_optimized.ListItemDtoMapper
import ru.belnolor.components.view.base.Sizes
import ru.belnolor.components.view.base.Spaces
import ru.belnolor.core.navigation.SerializedField
import ru.belnolor.design_system.Dimens
import ru.belnolor.design_system.verticalSpacing
import ru.belnolor.feature_toggle.domain.entity.Feature
import ru.belnolor.feature_toggle.isEnabled
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.util.android.extensions.intDpToPx
import ru.belnolor.util.android.extensions.parseColorOrDefault
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.orFalse
import ru.belnolor.util.extensions.orTrue

/**
 * Holds no mutable state of its own. Each result depends only on the DTO, the injected mappers,
 * resources and the feature toggles read during the call.
 */
class ModuleDtoMapper(
    private val actionMapper: ActionDtoMapper,
    private val buttonMapper: ButtonDtoMapper,
    private val sizeMapper: SizeDtoMapper,
    private val resourceManager: ResourceManager,
    private val backgroundMapper: BackgroundDtoMapper,
    private val badgeDtoMapper: OldBadgeDtoMapper,
    private val listItemDtoMapper: ListItemDtoMapper,
    private val gson: Gson,
) {
    /**
     * Returns null for any DTO type not listed, and for listed types whose required fields are
     * missing or unrecognised, so callers must drop nulls. The isOptimizedComponentsEnabled flag
     * only affects OldListItemDto and ListItemsGroupDto, and even there the optimized path also
     * needs the PromisedPayment feature enabled.
     */
    fun mapModule(dto: TypedModuleDto, isOptimizedComponentsEnabled: Boolean = false): UiBlock? = when (dto) {
        is TitleItemDto -> {
            // The badge's action wins over the item's own action when both exist. Analytics events
            // always come from the item and are empty when absent.
            val badge = dto.badge
            // The resulting action, when non-null, also decides below whether the trailing arrow
            // icon is shown.
            val action = actionMapper.map(badge?.action ?: dto.action, dto.analyticsEventsWithParams.orEmpty())

            // The id falls back to the DTO's string form when the server sends none.
            OldListItemUiBlock(
                dto.id ?: dto.toString(),
                dto.title.orEmpty(),
                titleStyle = R.style.a,
                subTitle = dto.subTitle.orEmpty(),
                leftIcon = BlockIcon.Url(
                    url = dto.iconUrl.toIconUrl(),
                    width = Sizes.dp24,
                    height = Sizes.dp24
                ),
                rightIcon = if (action != null || badge?.arrow?.isVisible.orFalse()) {
                    // The arrow is shown when there is an action or when the badge asks for a
                    // visible arrow. Its color is taken from the badge arrow first, then from the
                    // item's arrowColor, with null passed as the default color.
                    BlockIcon.Drawable(
                        resId = R.drawable.z,
                        color = (badge?.arrow?.color ?: dto.arrowColor).parseColorOrDefault(null),
                        width = Sizes.dp16,
                        height = Sizes.dp16
                    )
                } else null,
                rightTitle = dto.additionalTitle.orEmpty(),
                rightSubTitle = dto.additionalSubtitle.orEmpty(),
                badgeSecondaryData = badge?.mapTitleBadge(),
                action = action,
                type = OldListItemUiBlock.Type.Title,
                background = Background(null, stroke = Background.Stroke(null))
            )
        }

        is OldListItemDto -> {
            // Both the caller's flag and the toggle must be on. A standalone old item then uses
            // Medium size with the default Invert style, unlike items inside a group, which use
            // Big and Main.
            if (isOptimizedComponentsEnabled && Feature.PromisedPayment.isEnabled) {
                dto.mapOptimizedListItemWithStyle(
                    size = SizeListItemUiBlock.Medium
                )
            } else {
                // The old path keeps the legacy row layout and applies the DTO's background and
                // minHeight.
                dto.mapOldListItem()
            }
        }

        is ListItemOptimizedDto -> dto.mapOptimizedListItem()

        is ListItemsGroupDto -> if (isOptimizedComponentsEnabled && Feature.PromisedPayment.isEnabled) {
            // Flattens all nested groups into one list of optimized items.
            dto.mapOptimizedListGroup()
        } else {
            // Keeps the nested groups as separate lists of blocks.
            dto.mapListItemsGroup()
        }

        is BadgesItemDto -> {
            // Without a title, groupId is the string form of the badge titles, for example "[A,
            // B]", or "null" when items is missing. Each badge id joins its title and index, so
            // "New" at index 1 gives "New1", and a null title gives "null1".
            BadgesUiBlock(
                groupId = dto.title ?: dto.items?.map { it.title.orEmpty() }.toString(),
                alignment = dto.alignment.mapAlignment(),
                spacing = dto.alignment.badgeSpacing(),
                items = dto.items.orEmpty().mapIndexed { index, badgeDto ->
                    BadgeActionUiBlock(
                        id = badgeDto.title + index.toString(),
                        title = badgeDto.title.orEmpty(),
                        arrowColor = badgeDto.arrowColor.orEmpty(),
                        action = actionMapper.map(badgeDto.action, badgeDto.analyticsEventsWithParams.orEmpty())
                    )
                }
            )
        }

        is TextItemDto -> dto.content?.takeIf { it.isNotBlank() }?.let { content ->
            TextUiBlock(
                id = dto.id ?: content,
                content = content,
                style = TextUiBlock.Style(
                    id = R.style.h,
                    color = resourceManager.getInteger(R.color.s)
                ),
                padding = TextUiBlock.Padding(
                    vertical = Spaces.space12,
                    horizontal = Spaces.space20
                ),
                alignment = when (dto.align) {
                    "center" -> TextUiBlock.Alignment.Center
                    "right" -> TextUiBlock.Alignment.End
                    else -> TextUiBlock.Alignment.Start
                }
            )
        }

        is ButtonItemDto -> buttonMapper.map(dto)

        is ImageItemDto -> ImageUiBlock(
            id = dto.id ?: dto.url.toString(),
            url = dto.url.orEmpty(),
            size = sizeMapper.toSize(dto.size),
            position = when (dto.position) {
                "left" -> ImageUiBlock.Position.LEFT
                "right" -> ImageUiBlock.Position.RIGHT
                else -> ImageUiBlock.Position.CENTER
            }
        )

        is DividerItemDto -> when (dto.style) {
            "line" -> ThinDividerUiBlock
            "space" -> SpaceDividerUiBlock
            else -> null
        }

        is SpaceItemDto -> when (val value = dto.height) {
            // Only a positive height yields a spacer. It is converted to pixels.
            null -> null
            else -> if (value > 0) SpaceUiBlock(value.intDpToPx()) else null
        }

        is InsuranceCollapsedDto -> dto.mapInsuranceCollapsed()

        is InsuranceExpandedDto -> InsuranceExpandedUiBlock(
            id = dto.id ?: dto.modules?.map { it::class.java.simpleName }.toString(),
            title = dto.title.orEmpty(),
            subTitle = dto.subtitle.orEmpty(),
            iconUrl = dto.iconUrl.toIconUrl(),
            additionalTitle = dto.additionalTitle.orEmpty(),
            additionalSubTitle = dto.additionalSubtitle.orEmpty(),
            uiBlocks = buildList { addInsuranceExpandedBlocks(dto, mapper = this@ModuleDtoMapper) }
        )

        is InsuranceGroupDto -> {
            // The toggle is read once so both badge fields below agree. When it is on, every item
            // gets the same mapped badge list and the group badge is dropped. When it is off, only
            // the group badge is mapped.
            val isUnifiedInsuranceFlowEnabled = Feature.UnifiedInsuranceFlow.isEnabled
            // The same list instance is passed to every InsuranceItem below.
            val badges = if (isUnifiedInsuranceFlowEnabled) {
                dto.badges?.map { badgeDtoMapper.map(it) }
            } else {
                null
            }
            // The id falls back to the title, and multiselect defaults to true. Item enabled is
            // the inverse of isDisabled, and hasSwitcher is the inverse of isHidden, so missing
            // flags mean an enabled item that has a switcher.
            InsuranceGroupUiBlock(
                id = dto.id ?: dto.title.orEmpty(),
                title = dto.title.orEmpty(),
                subTitle = dto.subtitle.orEmpty(),
                iconUrl = dto.iconUrl.toIconUrl(),
                listItemBadgeData = if (isUnifiedInsuranceFlowEnabled) {
                    // With the unified flow, badges live on the items instead of the group.
                    null
                } else {
                    // With the old flow, a missing group badge leaves the field null.
                    dto.badge?.let { badgeDtoMapper.map(it) }
                },
                allowMultiselect = dto.allowMultiselect.orTrue(),
                items = dto.items.orEmpty().map { itemDto ->
                    InsuranceItem(
                        id = itemDto.id.orEmpty(),
                        title = itemDto.title.orEmpty(),
                        subTitle = itemDto.subtitle.orEmpty(),
                        additionalSubTitle = itemDto.additionalSubtitle.orEmpty(),
                        selected = itemDto.isSelected.orFalse(),
                        enabled = !itemDto.isDisabled.orFalse(),
                        subTitleAction = actionMapper.map(itemDto.subtitleActionDto, itemDto.analyticsEventsWithParams.orEmpty()),
                        hasSwitcher = !itemDto.isHidden.orFalse(),
                        switchItemBadgesData = badges
                    )
                }
            )
        }

        is SwitcherDto -> SwitcherUiBlock(
            id = dto.id ?: dto.actionId ?: dto.title.orEmpty(),
            title = dto.title.orEmpty(),
            subTitle = dto.subtitle.orEmpty(),
            actionId = dto.actionId.orEmpty(),
            isSwitched = dto.isSwitched.orFalse(),
            background = backgroundMapper.map(dto.background)
        )

        is GalleryItemDto -> {
            // A return here leaves mapModule itself with null, not just this branch, so a gallery
            // without a type or URL list is dropped.
            val type = dto.gallery?.type ?: return null
            val imageUrls = dto.gallery?.imageUrls ?: return null
            // The id joins the type and the list's string form, for example type "tile" with URLs
            // a and b gives "tile [a, b]".
            val id = "$type $imageUrls"
            val urls = imageUrls.map { it.toIconUrl() }
            // An empty URL list yields no block.
            if (urls.isEmpty()) return null

            // Only the two known layouts are rendered; any other type drops the block.
            when (type) {
                "carousel" -> GalleryUiBlock.CarouselGalleryUiBlock(id, urls)
                "tile" -> GalleryUiBlock.TileGalleryUiBlock(id, urls)
                else -> null
            }
        }

        is DetailsListItemDoubleDto -> {
            // Both size and style must be recognised, or the whole block is dropped. Matching is
            // case sensitive, so "m" does not match "M".
            val size = when (dto.size) {
                "S" -> DetailsListItemDoubleUiBlock.Size.S
                "M" -> DetailsListItemDoubleUiBlock.Size.M
                "L" -> DetailsListItemDoubleUiBlock.Size.L
                else -> null
            } ?: return null
            // Only "grey" and "black" are accepted here, unlike the triple item, which also
            // accepts "red".
            val textStyle = when (dto.style) {
                "grey" -> DetailsListItemDoubleUiBlock.Style.GREY
                "black" -> DetailsListItemDoubleUiBlock.Style.BLACK
                else -> null
            } ?: return null

            // The fallback id joins the raw fields with underscores. Size "M", style "grey", start
            // "A" and end "B" give "M_grey_A_B"; if texts is null, those parts read "null".
            DetailsListItemDoubleUiBlock(
                id = dto.id ?: "${dto.size}_${dto.style}_${dto.texts?.start}_${dto.texts?.end}",
                size = size,
                style = textStyle,
                textStart = dto.texts?.start.orEmpty(),
                textEnd = dto.texts?.end.orEmpty()
            )
        }

        is DetailsListItemTripleDto -> {
            // An unknown or missing style drops the block.
            val textStyle = when (dto.style) {
                "grey" -> DetailsListItemTripleUiBlock.Style.GREY
                "black" -> DetailsListItemTripleUiBlock.Style.BLACK
                "red" -> DetailsListItemTripleUiBlock.Style.RED
                else -> null
            } ?: return null

            // The fallback id is built like the double item's, from style and the three texts, for
            // example "red_A_B_C".
            DetailsListItemTripleUiBlock(
                id = dto.id ?: "${dto.style}_${dto.texts?.start}_${dto.texts?.middle}_${dto.texts?.end}",
                style = textStyle,
                textStart = dto.texts?.start.orEmpty(),
                textMiddle = dto.texts?.middle.orEmpty(),
                textEnd = dto.texts?.end.orEmpty()
            )
        }

        is CardItemDto -> CardUiBlock(
            id = dto.id ?: dto.toString(),
            title = dto.title.orEmpty(),
            subTitle = dto.subTitle.orEmpty(),
            action = actionMapper.map(dto.action, dto.analyticsEventsWithParams.orEmpty()),
            state = when (dto.state) {
                "active" -> CardUiBlock.State.ACTIVE
                "disabled" -> CardUiBlock.State.DISABLED
                "default" -> CardUiBlock.State.DEFAULT
                else -> CardUiBlock.State.DEFAULT
            },
        )

        is InfoTopicDto -> {
            // Null title and description become empty strings before the blank check.
            val title = dto.title.orEmpty()
            val description = dto.description.orEmpty()
            // The topic is dropped only when both parts are blank; one non-blank part is enough to
            // show it.
            if (title.isBlank() && description.isBlank()) null
            else InfoTopicUiBlock(title, description)
        }

        is CopyableDto -> CopyableUiBlock(
            title = dto.title.orEmpty(),
            subtitle = dto.subtitle.orEmpty(),
            value = dto.value.orEmpty()
        )

        is TableDto -> TableUiBlock(
            rows = dto.rows?.map { rowDto ->
                TableUiBlock.Row(
                    cells = rowDto.cells?.map { cellDto ->
                        TableUiBlock.Cell(
                            title = cellDto.title.orEmpty(),
                            subtitle = cellDto.subtitle.orEmpty()
                        )
                    }.orEmpty()
                )
            }.orEmpty()
        )

        is ForgottenItemDto -> ForgottenUiBlock(
            title = dto.title.orEmpty(),
            wasSent = dto.sent.orFalse(),
            navigationPayload = SerializedField(
                json = gson.toJson(dto),
                clazz = ForgottenItemDto::class.java
            )
        )

        is RentsHistoryRouteDto -> {
            // Start and end each need a title or an address.
            val from = dto.start?.title.orEmpty()
            val fromAddress = dto.start?.location?.address.orEmpty()
            val to = dto.end?.title.orEmpty()
            val toAddress = dto.end?.location?.address.orEmpty()

            // For example, a start titled "Home" and an end with only an address is shown, while a
            // start with neither title nor address drops the block. A missing date becomes the
            // current time at mapping, so both ends then show the moment of mapping.
            if ((from.isNotEmpty() || fromAddress.isNotEmpty()) && (to.isNotEmpty() || toAddress.isNotEmpty())) {
                // The map type is derived from dto.map by MapRouteType.fromValue.
                RentsHistoryRouteUiBlock(
                    startTitle = from,
                    startAddress = fromAddress,
                    endTitle = to,
                    endAddress = toAddress,
                    params = RouteParamsDate(
                        start = dto.start?.date ?: Date(),
                        end = dto.end?.date ?: Date(),
                        mapType = MapRouteType.fromValue(dto.map)
                    )
                )
            } else {
                // Missing data on either end drops the whole route.
                null
            }
        }

        is FaqDto -> dto.mapFaq(FaqTypeStyleBlock.BlueGrey)
        else -> null
    }

    /** The FAQ block of a screen that holds its FAQ apart from its modules. */
    @JvmName("mapFaqOf")
    fun mapFaq(dto: FaqDto?, typeStyle: FaqTypeStyleBlock): FaqUiBlock = dto.mapFaq(typeStyle)

    /**
     * Never returns null: a null DTO gives a block with an empty title, no items and no button.
     * The FAQ module branch above always passes the BlueGrey style.
     */
    fun FaqDto?.mapFaq(faqTypeStyleBlock: FaqTypeStyleBlock): FaqUiBlock = FaqUiBlock(
        typeStyle = faqTypeStyleBlock,
        title = this?.title.orEmpty(),
        items = this?.items?.mapFaqItems().orEmpty(),
        button = this?.button?.let(buttonMapper::map)
    )

    /**
     * Keeps the server order. Missing question, answer or id become empty strings, so several
     * items may share an empty id.
     */
    private fun List<FaqItemDto>.mapFaqItems(): List<FaqItem> = map {
        FaqItem(
            question = it.question.orEmpty(),
            answer = it.answer.orEmpty(),
            id = it.id.orEmpty()
        )
    }

    /**
     * Shared by the standalone module branch and by old-layout list groups. The id falls back to
     * the title, and details are passed through unchanged.
     */
    private fun InsuranceCollapsedDto.mapInsuranceCollapsed(): InsuranceCollapsedUiBlock = InsuranceCollapsedUiBlock(
        id = id ?: title.orEmpty(),
        title = title.orEmpty(),
        subTitle = subtitle.orEmpty(),
        iconUrl = iconUrl.toIconUrl(),
        additionalTitle = additionalTitle.orEmpty(),
        additionalSubTitle = additionalSubtitle.orEmpty(),
        details = details,
        badgeData = badge?.let { badgeDtoMapper.map(it) },
    )

    /**
     * Any value other than "vertical", including null, gives horizontal alignment.
     */
    private fun String?.mapAlignment(): BadgesUiBlock.Alignment = when (this) {
        "vertical" -> BadgesUiBlock.Alignment.Vertical
        else -> BadgesUiBlock.Alignment.Horizontal
    }

    /**
     * Spacing follows the same rule as mapAlignment: the design system's vertical spacing for
     * "vertical" and 0 otherwise, so alignment and spacing always match.
     */
    private fun String?.badgeSpacing(): Int = when (this) {
        "vertical" -> Dimens.verticalSpacing
        else -> 0
    }

    /**
     * The nested groups are flattened, so group boundaries are lost in the result. Old items here
     * use Big size and Main style, and any type other than the two list item types is dropped.
     */
    private fun ListItemsGroupDto.mapOptimizedListGroup(): UiBlock {
        // The fallback id is the title followed by the string form of the nested item lists.
        return ListItemOptimizedGroupUiBlock(
            id = this.id ?: (this.title.orEmpty() + this.items.toString()),
            items = this.items.orEmpty().map { group ->
                group.mapNotNull { dto ->
                    when (dto) {
                        is OldListItemDto -> {
                            dto.mapOptimizedListItemWithStyle(
                                size = SizeListItemUiBlock.Big,
                                style = StyleListItemUiBlock.Main
                            )
                        }

                        is ListItemOptimizedDto -> dto.mapOptimizedListItem()
                        else -> null
                    }
                }
            }.flatten(),
        )
    }

    /**
     * Unlike the optimized group, this keeps one list per nested group and also accepts collapsed
     * insurance items. Other types are dropped from their group, and a group can end up empty.
     */
    private fun ListItemsGroupDto.mapListItemsGroup(): UiBlock = ListItemsGroupUiBlock(
        id = this.id ?: (this.title.orEmpty() + this.items.toString()),
        title = this.title.orEmpty(),
        additionalSubtitle = this.additionalSubtitle?.mapAdditionalSubtitle(),
        blocks = this.items.orEmpty().map { group ->
            group.mapNotNull { dto ->
                when (dto) {
                    is OldListItemDto -> dto.mapOldListItem()
                    is ListItemOptimizedDto -> dto.mapOptimizedListItem()
                    is InsuranceCollapsedDto -> dto.mapInsuranceCollapsed()
                    else -> null
                }
            }
        },
    )

    /**
     * The action is mapped without analytics events, unlike the list items.
     */
    fun AdditionalSubtitleDto.mapAdditionalSubtitle(): ListItemsGroupUiBlock.AdditionalSubtitle {
        return ListItemsGroupUiBlock.AdditionalSubtitle(
            text = this.text.orEmpty(),
            iconUrl = this.iconUrl.toIconUrl(),
            action = actionMapper.map(this.action),
        )
    }

    /**
     * The arrow appears only when the item has an action. minHeight is given in dp and converted
     * to pixels.
     */
    private fun OldListItemDto.mapOldListItem(): UiBlock {
        // The mapped action is reused for both the arrow decision and the block's action.
        val action = actionMapper.map(action, analyticsEventsWithParams.orEmpty())
        // The fallback id joins title and subTitle as they are, so title "Pay" with a null
        // subtitle gives "Paynull".
        return OldListItemUiBlock(
            id = id ?: (title + subTitle),
            title = title.orEmpty(),
            subTitle = subTitle.orEmpty(),
            leftIcon = BlockIcon.Url(
                url = iconUrl.toIconUrl(),
                width = Sizes.dp24,
                height = Sizes.dp24
            ),
            rightIcon = if (action != null) {
                BlockIcon.Drawable(
                    resId = R.drawable.z,
                    color = arrowColor?.parseColorOrDefault(null),
                    width = Sizes.dp16,
                    height = Sizes.dp16
                )
            } else null,
            rightTitle = additionalTitle.orEmpty(),
            rightSubTitle = additionalSubtitle.orEmpty(),
            action = action,
            background = backgroundMapper.map(dto = backgroundDto),
            minHeight = minHeight?.intDpToPx()
        )
    }

    /**
     * The defaults give the standalone layout. The group path overrides them with Big and Main.
     */
    private fun OldListItemDto.mapOptimizedListItemWithStyle(
        size: SizeListItemUiBlock = SizeListItemUiBlock.Medium,
        style: StyleListItemUiBlock = StyleListItemUiBlock.Invert
    ): ListItemOptimizedUiBlock {
        // Building the optimized item is left to the list item mapper.
        return listItemDtoMapper.mapOldListItem(
            dto = this,
            size = size,
            style = style
        )
    }

    /**
     * Optimized DTOs pass to the list item mapper with no size or style arguments, wherever they
     * appear.
     */
    private fun ListItemOptimizedDto.mapOptimizedListItem(): ListItemOptimizedUiBlock {
        return listItemDtoMapper.mapOptimizedListItem(
            dto = this
        )
    }

    /**
     * Every title badge gets the same empty id and no style resource. Only the text and background
     * color vary, and the text color comes from a fixed color resource.
     */
    private fun TitleItemDto.BadgeDto.mapTitleBadge(): OldBadgeData {
        return OldBadgeData(
            id = "",
            styleRes = null,
            text = this.title.orEmpty(),
            textColor = resourceManager.getInteger(R.color.v),
            backgroundColor = this.backgroundColor.parseColorOrDefault()
        )
    }

    /**
     * The helpers touch no instance fields, so the mapper is passed in explicitly.
     */
    companion object {
        // Maps the nested modules, adding a spacer after a thin divider and before an untitled insurance group.
        private fun MutableList<UiBlock>.addInsuranceExpandedBlocks(
            dto: TypedModuleDto,
            mapper: ModuleDtoMapper
        ) {
            // Callers must pass an InsuranceExpandedDto, or the cast fails. Null modules leave the
            // list unchanged.
            val modules = (dto as InsuranceExpandedDto).modules ?: return
            modules.forEachIndexed { index, itemDto ->
                val previousBlock = lastOrNull()
                // Trace with modules [line divider, untitled group]: the divider adds a
                // ThinDivider, and the look-ahead adds a spacer. The group then sees that spacer,
                // not the divider, so no second spacer is added. The result is [ThinDivider,
                // spacer, group].
                val isPreviousSwitcher = previousBlock is ThinDividerUiBlock

                if (isPreviousSwitcher) {
                    addItem { createLegacySpaceBlock() }
                }
                // Nested modules always use the old layouts, whatever the caller's flag. A nested
                // expanded module recurses through this same helper.
                mapper.mapModule(
                    dto = itemDto,
                    isOptimizedComponentsEnabled = false
                )?.let { block -> addItem { asBlock(block) } }

                // Looks one module ahead. A group with a null or empty title gets a spacer before
                // it, even when the current module produced no block.
                val nextGroup = modules.getOrNull(index + 1) as? InsuranceGroupDto
                if (nextGroup != null && nextGroup.title.isNullOrEmpty()) {
                    addItem { createTrailingSpaceBlock() }
                }
            }
        }

        /**
         * Both spacer builders give the same Size20 spacer.
         */
        private fun createLegacySpaceBlock(): UiBlock {
            return SpaceLegacyUiBlock(size = SpaceLegacyUiBlock.Size.Size20)
        }

        /**
         * Returns its argument unchanged.
         */
        private fun asBlock(value: UiBlock): UiBlock = value

        /**
         * Same spacer as createLegacySpaceBlock.
         */
        private fun createTrailingSpaceBlock(): UiBlock {
            return SpaceLegacyUiBlock(size = SpaceLegacyUiBlock.Size.Size20)
        }
    }
}

/*
 * Turns a DetailsDto into TitledDetails that is always expanded. Its modules are converted by the
 * caller's block provider and its buttons by the button provider. Hints reuse this path after
 * being reshaped into a DetailsDto. The header comes from the DTO's explicit header when present,
 * otherwise from its plain title and subtitle.
 */
package ru.belnolor.components.data.mapper

import ru.belnolor.common.data.dto.ButtonItemDto
import ru.belnolor.common.data.dto.DetailsDto
import ru.belnolor.common.data.dto.HintDto
import ru.belnolor.common.data.dto.TypedModuleDto
import ru.belnolor.common.domain.addItem
import ru.belnolor.common.domain.buildList
import ru.belnolor.common.domain.entity.HeaderUiBlock
import ru.belnolor.common.domain.entity.Size
import ru.belnolor.common.domain.entity.TitledDetails
import ru.belnolor.common.domain.entity.UiBlock
import ru.belnolor.common.domain.entity.action_button.ActionButtonUiBlock
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.util.extensions.orTrue

class DetailsDtoMapper(
    private val topicMapper: InfoTopicDtoMapper
) {

    /**
     * When a provider returns null, that module or button is dropped; null button entries and null
     * lists are skipped, so both lists may end up empty.
     */
    fun map(
        dto: DetailsDto,
        blockProvider: (TypedModuleDto) -> UiBlock?,
        buttonProvider: (ButtonItemDto) -> ActionButtonUiBlock?,
    ): TitledDetails = TitledDetails(
        header = mapHeader(dto),
        isExpanded = true,
        blocks = buildList {
            dto.modules?.forEach { moduleDto ->
                blockProvider(moduleDto)?.let { block -> addItem { block } }
            }
        },
        buttons = dto.buttons
            ?.mapNotNull { button -> button?.let(buttonProvider) }
            .orEmpty()
    )

    /**
     * header is set to null so mapHeader uses the hint's title and subtitle, and hasDivider is
     * true so that header shows a divider.
     */
    fun hintToDetails(hint: HintDto): DetailsDto = DetailsDto(
        title = hint.title,
        subtitle = hint.subtitle,
        header = null,
        hasDivider = true,
        modules = hint.modules,
        buttons = hint.buttons
    )

    /**
     * An explicit header gets an image sized 0x0 and no divider, with ICON for a null or
     * unrecognised image type. The fallback header shows a divider unless hasDivider is explicitly
     * false.
     */
    private fun mapHeader(dto: DetailsDto): HeaderUiBlock = dto.header?.let { header ->
        HeaderUiBlock(
            title = header.title.orEmpty(),
            subTitle = header.subtitle.orEmpty(),
            image = HeaderUiBlock.Image(
                url = header.image?.icon?.url.toIconUrl(),
                size = Size(0, 0),
                type = when (header.image?.type) {
                    IMAGE_TYPE_ILLUSTRATION -> HeaderUiBlock.Image.Type.ILLUSTRATION
                    IMAGE_TYPE_ANIMATION -> HeaderUiBlock.Image.Type.ANIMATION
                    else -> HeaderUiBlock.Image.Type.ICON
                }
            ),
            divider = false,
        )
    } ?: HeaderUiBlock(
        title = dto.title.orEmpty(),
        subTitle = dto.subtitle.orEmpty(),
        divider = dto.hasDivider.orTrue()
    )

    companion object {
        private const val IMAGE_TYPE_ILLUSTRATION = "illustration"
        private const val IMAGE_TYPE_ANIMATION = "animation"
    }
}

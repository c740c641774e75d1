/*
 * Builds an options-group UI block from its DTO. Missing text becomes an empty string and a
 * missing selection becomes false. Options stay grouped as a list of rows, and each entry becomes
 * a ConstructorOption. A badge is made only when the DTO carries one. Its colours go through
 * parseColorOrDefault and fall back to default badge colours that are read lazily from resources.
 */
package ru.belnolor.constructor.data.mapper

import ru.belnolor.constructor.R
import ru.belnolor.constructor.data.dto.ConstructorOptionGroupItemDto
import ru.belnolor.constructor.domain.entity.ConstructorOption
import ru.belnolor.constructor.domain.entity.ConstructorOptionsGroupUiBlock
import ru.belnolor.util.android.extensions.parseColorOrDefault
import ru.belnolor.util.domain.ResourceManager
import ru.belnolor.util.extensions.orFalse

class ConstructorOptionGroupDtoMapper(
    private val resourceManager: ResourceManager,
) {

  /**
   * Both default colours are read once per mapper instance. The read happens when the first badge
   * is built, because both defaults are passed as arguments to parseColorOrDefault.
   */
  private val fallbackColor: Int  by lazy {
    resourceManager.getInteger(R.color.badge_text_default)
  }

  private val badgeColor: Int by lazy {
    resourceManager.getInteger(R.color.badge_background_default)
  }

  fun toUiBlock(
      index: Int,
      item: ConstructorOptionGroupItemDto
  ): ConstructorOptionsGroupUiBlock {
    return ConstructorOptionsGroupUiBlock(
        id = item.id ?: "${item.title.orEmpty()}${index}",
        title = item.title.orEmpty(),
        additionalTitle = item.additionalTitle.orEmpty(),
        updateTitle = item.updateTitle.orEmpty(),
        options = item.options.orEmpty().map { options ->
          options.map { tariffOption ->
            ConstructorOption(
                id = tariffOption.id.orEmpty(),
                title = tariffOption.title.orEmpty(),
                subTitle = tariffOption.subtitle.orEmpty(),
                updateTitle = tariffOption.updateTitle.orEmpty(),
                updateSubtitle = tariffOption.updateSubtitle.orEmpty(),
                selected = tariffOption.isSelected.orFalse(),
                badge = tariffOption.createBadge()
            )
          }
        },
    )
  }

  private fun ConstructorOptionGroupItemDto.Option.createBadge(): ConstructorOption.Badge? {
    return badge?.let { dto ->
      ConstructorOption.Badge(
          title = dto.title.orEmpty(),
          backgroundColor = dto.backgroundColor.parseColorOrDefault(badgeColor),
          titleColor = dto.titleColor.parseColorOrDefault(fallbackColor)
      )
    }
  }
}

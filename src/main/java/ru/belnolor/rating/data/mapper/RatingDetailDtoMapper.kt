/*
 * Builds the list of rating detail entities for one details DTO. The DTO's type picks one branch,
 * which adds the main entries itself or through the action or progress mapper. Every additional
 * statistic is then appended as a Topic after them, whatever the type.
 */
package ru.belnolor.rating.data.mapper

import ru.belnolor.common.data.dto.rating.RatingDetailsDto
import ru.belnolor.common.domain.entity.rating.RatingDetail
import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.util.extensions.orFalse

import timber.log.Timber

internal class RatingDetailDtoMapper(
    private val actionMapper: RatingDetailActionDtoMapper,
    private val progressMapper: RatingDetailProgressDtoMapper,
) {

    fun toEntities(dto: RatingDetailsDto): List<RatingDetail> {
        val details = mutableListOf<RatingDetail>()
        // Only the else branch clears this, so the warning below fires for unknown types but not
        // for known types that add nothing.
        var handled = true

        when (dto.type) {
            "action" -> {
                // A null action, or a null result from the action mapper, adds nothing.
                dto.action
                    ?.let { actionMapper.toEntity(it) }
                    ?.also { details.add(it) }
            }
            "list" -> {
                dto.requirements?.forEach { item ->
                    details.add(RatingDetail.Single(
                        isDone = item.isChecked.orFalse(),
                        title = item.title.orEmpty(),
                        description = item.current.orEmpty()
                    ))
                    // Each requirement's hints follow it directly, so items A (hints h1, h2) and B
                    // yield Single A, Hint h1, Hint h2, Single B.
                    item.hints?.forEach {
                        details.add(RatingDetail.Hint(it))
                    }
                }
            }
            "text" -> {
                details.add(RatingDetail.Text(
                    text = dto.text.orEmpty()
                ))
            }
            "image" -> {
                details.add(RatingDetail.Discount(
                    name = dto.discountName.orEmpty(),
                    value = dto.discountValueText.orEmpty(),
                ))
            }
            "listWithIcons" -> {
                dto.requirements?.forEach { item ->
                    details.add(RatingDetail.SingleIcon(
                        title = item.title.orEmpty(),
                        iconUrl = item.iconUrl.toIconUrl(),
                    ))
                }
            }
            "progressBar" -> {
                details.addAll(progressMapper.toEntities(dto))
            }
            else -> handled = false
        }

        if (!handled) {
            Timber.w("Unhandled detailsType: ${dto.type}")
        }

        // These are appended for every type, unknown ones included, so an unhandled type can still
        // return a non-empty list.
        dto.additionalStatistics?.forEach {
            details.add(RatingDetail.Topic(
                title = it.title.orEmpty(),
                description = it.description.orEmpty()
            ))
        }
        return details
    }

}

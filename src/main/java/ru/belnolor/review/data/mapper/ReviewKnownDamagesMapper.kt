/*
 * Flattens the known damages into one item per photo, so a damage with three photos yields three
 * items that share type, title and category. Damages are sorted by photo count, most first, before
 * flattening.
 */
package ru.belnolor.review.data.mapper

import ru.belnolor.network.entity.toIconUrl
import ru.belnolor.review.data.dto.ReviewProblemsResponse
import ru.belnolor.review.domain.entity.ReviewKnownDamage

internal class ReviewKnownDamagesMapper {

    fun toDamages(
        damagesDto: ReviewProblemsResponse.KnownDamages?
    ): List<ReviewKnownDamage> {
        return mutableListOf<ReviewKnownDamage>().apply {
            // A null damagesDto or null items list gives an empty result. A damage with null
            // photos contributes nothing.
            val damages = damagesDto
                ?.items
                ?.sortedByDescending { it.photos.orEmpty().size }
            // The id joins type, title, damage index i and photo index j. For example, type
            // "scratch", title "Door", i 0 and j 1 give "scratch_Door_0_1", and the index pair
            // keeps each id distinct within the list.
            damages?.forEachIndexed { i, damageDto ->
                damageDto.photos?.forEachIndexed { j, photoDto ->
                    add(
                        ReviewKnownDamage(
                            id = damageDto.type?.plus("_") + damageDto.title + "_" + i + "_" + j,
                            type = damageDto.type.orEmpty(),
                            title = damageDto.title.orEmpty(),
                            subTitle = damageDto.subtitle.orEmpty(),
                            photoUrl = photoDto.url.toIconUrl(),
                            iconUrl = photoDto.icon.toIconUrl(),
                            categoryId = damageDto.categoryId.orEmpty()
                        )
                    )
                }
            }
        }
    }

}

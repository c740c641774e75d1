/*
 * Turns progress-bar items into Step entities, each holding how full its segment is for the DTO's
 * current value. Items are sorted by position. Each step's band runs from the midpoint with the
 * next item's condition up to the midpoint with the previous item's condition, and the first
 * step's band ends at its own condition. Steps whose band holds the current value are marked done
 * and partly filled, and the others are either empty or full.
 */
package ru.belnolor.rating.data.mapper

import ru.belnolor.common.data.dto.rating.RatingDetailsDto
import ru.belnolor.common.domain.entity.rating.RatingDetail
import ru.belnolor.util.extensions.orZeroFloat

internal class RatingDetailProgressDtoMapper {

    fun toEntities(dto: RatingDetailsDto): List<RatingDetail> {

        val detailProgress = dto.progressItems.orEmpty().sortedBy { it.position }
        val current = dto.currentValue.orZeroFloat()

        return detailProgress
            .sortedBy { it.position }
            .mapIndexed { index: Int, detail: RatingDetailsDto.ProgressItem ->

            val currentValue = detail.conditionValue.orZeroFloat()
            val nextValue = detailProgress.getOrNull(index + 1)?.conditionValue.orZeroFloat()
            val prevConditionValue = detailProgress.getOrNull(index - 1)?.conditionValue ?: currentValue

            // For conditions 10, 6, 2, step 0 gets band 8..10 and step 1 gets band 4..8. A band is
            // non-empty only when conditions fall as position rises.
            val nextMiddleValue = currentValue - (currentValue - nextValue) / 2.0f
            val currentMiddleValue = if (index == 0) {
                currentValue
            } else {
                (prevConditionValue - currentValue) / 2 + currentValue
            }

            val workPercentage = 50
            var percent: Int
            var isPercentDone = true

            // Current 7 in step 1: progress is 3, prevMinRange is 2 and nextMaxRange is 2. The
            // lower half is full at 50, and the upper half adds (3-2)/2*50 = 25, giving 75.
            if (current in nextMiddleValue..currentMiddleValue) {

                val progress = current - nextMiddleValue

                // When the condition is zero, both halves take half of currentMiddleValue.
                val prevMinRange = if (currentValue == 0f) currentMiddleValue / 2 else  currentValue - nextMiddleValue
                val nextMaxRange = if (currentValue == 0f) currentMiddleValue / 2 else currentMiddleValue - currentValue

                // Without a range above the step the first part covers the whole step
                val prevFirstRange = if (nextMaxRange == 0.0f) 100 else workPercentage
                val prevSecondRange = when {
                    nextMaxRange == 0f || progress == 0f -> 0
                    progress - prevMinRange <= 0f -> 0
                    progress >= nextMaxRange + prevMinRange -> workPercentage
                    else -> (progress - prevMinRange).div(nextMaxRange).times(workPercentage).toInt()
                }

                percent = when {
                    progress == 0f -> 0
                    progress < prevMinRange -> (prevFirstRange).times((progress / prevMinRange)).toInt()
                    else -> prevFirstRange
                }

                percent += prevSecondRange
            } else if (current < currentMiddleValue) {
                percent = 0
                isPercentDone = false
            } else {
                percent = 100
                isPercentDone = false
            }

            RatingDetail.Step(
                label = detail.result.orEmpty(),
                value = detail.condition.orEmpty(),
                progressPercent = percent,
                isProgressDone = isPercentDone,
            )
        }
    }

}

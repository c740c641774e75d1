/*
 * Deprecated record pairing a removed achievement's title with its goal.
 */
package ru.belnolor.rating.domain.entity

import ru.belnolor.common.domain.entity.rating.Goal

@Deprecated("")
internal data class RemovedAchievement(
    val title: String,
    val goal: Goal
)

/*
 * Wraps the view-based ComponentBadgesGroup for Compose. The factory builds the view once, and the
 * update block reruns on recomposition to pass the current list to setBadges.
 */
package ru.belnolor.design_system.compose.badge

import android.content.Context
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.viewinterop.AndroidView
import ru.belnolor.design_system.components.badge.group.ComponentBadgesGroup

@Composable
fun BadgeGroupCompose(list: List<*>, modifier: Modifier = Modifier) {
    AndroidView(
        factory = { context -> createBadgeGroup(context) },
        modifier = modifier,
        update = { group -> bindBadges(list, group) }
    )
}

private fun createBadgeGroup(
    context: Context
): ComponentBadgesGroup = ComponentBadgesGroup(context)

private fun bindBadges(
    list: List<*>,
    group: ComponentBadgesGroup
) {
    // The list is typed List<*>, so setBadges alone decides how its items are read.
    group.setBadges(list)
}

/*
 * Immutable input for ComponentBadge.setData, with every field optional and defaulting to null;
 * colors are passed to ColorStateList.valueOf.
 */
package ru.belnolor.design_system.components.badge

import ru.belnolor.util.android.data.CharSequenceString

data class ComponentBadgeData(
    val title: CharSequenceString? = null,
    val titleMaxWidth: Int? = null,
    val iconStartUrl: String? = null,
    val iconEndUrl: String? = null,
    val iconTintColor: Int? = null,
    val backgroundTintColor: Int? = null,
)
